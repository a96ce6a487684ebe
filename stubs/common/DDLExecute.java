// Stand-in for the host's DDL runner: each statement of the context in order, stopping at the first error.
package common;

import com.ibm.db2.tools.conn.Context;

import java.sql.SQLException;
import java.sql.Statement;

public class DDLExecute implements Runnable
{
    private final Context context;

    public DDLExecute(Context context)
    {
        this.context = context;
    }

    public void run()
    {
        try (Statement statement = context.getConnectionInfo().getConnection().createStatement())
        {
            for (String sql : context.getSQL())
            {
                if (sql.trim().length() > 0)
                    statement.execute(sql);
            }
        }
        catch (SQLException e)
        {
            context.setException(e);
        }
    }
}
