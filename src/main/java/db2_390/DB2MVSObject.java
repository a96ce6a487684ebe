package db2_390;

import com.ibm.db2.tools.conn.Context;
import com.ibm.db2.tools.shared.jdbc_ext.AttachHandlerInterface;

import java.sql.SQLException;

import navigator.NavObject;

/**
 * The base of the subsystem's catalog objects.
 */
public abstract class DB2MVSObject extends NavObject
{
    public DB2MVSObject(String name)
    {
        super(name);
    }

    public abstract Subsystem getSubsystem();

    public AttachHandlerInterface getAttachHandlerInterface()
    {
        return getSubsystem().getSystem();
    }

    /** The name as the catalog holds it: a name between escape characters loses them. */
    static String catalogName(String name, String escCh)
    {
        if (name.length() > 1 && name.startsWith(escCh) && name.endsWith(escCh))
            return name.substring(1, name.length() - 1).replace(escCh + escCh, escCh);
        return name;
    }

    /**
     * Closes the context's statement on a path that leaves before its rows are read to the end; the
     * context keeps its first failure.
     */
    static void closeStatement(Context context)
    {
        try
        {
            context.getStatement().close();
        }
        catch (SQLException e)
        {
        }
    }
}
