// Stand-in for the host's query runner: runs the context's query on the context's connection.
package com.ibm.db2.tools.conn;

import java.sql.SQLException;
import java.sql.Statement;

public class SQLExecute implements Runnable
{
    private final Context context;

    public SQLExecute(Context context)
    {
        this.context = context;
    }

    /** Leaves the statement and result set in the context, or the exception with the statement closed. */
    public void run()
    {
        Statement statement = null;
        try
        {
            statement = context.getConnectionInfo().getConnection().createStatement();
            context.setStatement(statement);
            context.setResultSet(statement.executeQuery(context.getSQL()[0]));
            context.setWarning(statement.getWarnings());
        }
        catch (Exception e)
        {
            context.setException(e);
            try
            {
                if (statement != null)
                    statement.close();
            }
            catch (SQLException closing)
            {
            }
        }
    }
}
