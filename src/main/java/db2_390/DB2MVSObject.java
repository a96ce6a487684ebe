package db2_390;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.conn.Context;
import com.ibm.db2.tools.conn.SQLExecute;
import com.ibm.db2.tools.shared.jdbc_ext.AttachHandlerInterface;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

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

    /**
     * Function: Run the context's list SQL and add one object per row, made by newChild.
     * @param context Context holding the list SQL and a connection.
     * @param children Vector to fill.
     * @return Context, the context.
     */
    public Context getChildren(Context context, Vector children)
    {
        CommonTrace ct = null;
        if (CommonTrace.isTrace())
            ct = CommonTrace.create("db2_390", getClass().getName(), this, "getChildren(Context context, Vector children)", new Object[] {context, children}); //$NON-NLS-1$

        (new SQLExecute(context)).run();
        if (context.getException() != null)
        {
            CommonTrace.write(ct, context.getException());
            return (Context)CommonTrace.exit(ct, context);
        }
        String escCh = getSubsystem().getZParms(context).getSQLEscape();
        try
        {
            ResultSet results = context.getResultSet();
            while (results.next())
                children.addElement(newChild(results, escCh));
            context.getStatement().close();
        }
        catch (SQLException e)
        {
            CommonTrace.catchBlock(ct);
            context.setException(e);
            CommonTrace.write(ct, context.getException());
        }
        return (Context)CommonTrace.exit(ct, context);
    }

    /** The object of one row of this type's list SQL. */
    protected DB2MVSObject newChild(ResultSet row, String escCh) throws SQLException
    {
        throw new UnsupportedOperationException(getClass().getName());
    }

    /** The name as the catalog holds it: a name between escape characters loses them. */
    static String catalogName(String name, String escCh)
    {
        if (name.length() > 1 && name.startsWith(escCh) && name.endsWith(escCh))
            return name.substring(1, name.length() - 1).replace(escCh + escCh, escCh);
        return name;
    }
}
