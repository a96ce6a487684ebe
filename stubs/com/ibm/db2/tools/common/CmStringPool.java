// Stand-in for the host's shared string pool: each id gives one stable placeholder text.
package com.ibm.db2.tools.common;

public class CmStringPool
{
    public static String get(int id)
    {
        return ("CmStringPool#" + id).intern();
    }
}
