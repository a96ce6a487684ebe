// Stand-in for the host's user information of a connection pool.
package com.ibm.db2.tools.conn;

public class UserInfo
{
    public String userid;
    public String password;
}
