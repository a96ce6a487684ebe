// Stand-in for the host's result of a piece of database work: its exception and warnings.
package com.ibm.db2.tools.conn;

import java.sql.SQLWarning;

public class CommonContext
{
    protected Exception exception;
    protected SQLWarning warning;

    public Exception getException()
    {
        return exception;
    }

    public void setException(Exception e)
    {
        exception = e;
    }

    public void setWarning(SQLWarning w)
    {
        warning = w;
    }

    public boolean hasError()
    {
        return exception != null;
    }

    public boolean hasWarning()
    {
        return warning != null;
    }
}
