// Stand-in for the host's Context: the SQL, connection, statement and result of one piece of work.
package com.ibm.db2.tools.conn;

import java.sql.ResultSet;
import java.sql.Statement;

public class Context extends CommonContext
{
    private Retryable retryable;
    private String[] sql;
    private ConnectionInfo connectionInfo;
    private Statement statement;
    private ResultSet resultSet;

    public Context()
    {
    }

    public Context(Retryable retryable)
    {
        this.retryable = retryable;
    }

    public void setRetryable(Retryable retryable)
    {
        this.retryable = retryable;
    }

    public void setSQL(String sql)
    {
        this.sql = new String[] {sql};
    }

    public void setSQL(String[] sql)
    {
        this.sql = sql;
    }

    public String[] getSQL()
    {
        return sql;
    }

    public ConnectionInfo getConnectionInfo()
    {
        return connectionInfo;
    }

    public void setConnectionInfo(ConnectionInfo info)
    {
        connectionInfo = info;
    }

    public Statement getStatement()
    {
        return statement;
    }

    public void setStatement(Statement s)
    {
        statement = s;
    }

    public ResultSet getResultSet()
    {
        return resultSet;
    }

    public void setResultSet(ResultSet rs)
    {
        resultSet = rs;
    }

    /** Takes over the other context's error and warnings where this one has none. */
    public void addContext(Context other)
    {
        if (exception == null)
            exception = other.exception;
        if (warning == null)
            warning = other.warning;
    }
}
