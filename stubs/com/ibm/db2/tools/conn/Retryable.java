// Stand-in for the host's Retryable: the caller that started a piece of database work.
package com.ibm.db2.tools.conn;

public interface Retryable
{
}
