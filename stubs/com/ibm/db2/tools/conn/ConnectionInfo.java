// Stand-in for the host's connection handle kept in a Context.
package com.ibm.db2.tools.conn;

import java.sql.Connection;

public class ConnectionInfo
{
    private final Connection connection;

    public ConnectionInfo(Connection connection)
    {
        this.connection = connection;
    }

    public Connection getConnection()
    {
        return connection;
    }
}
