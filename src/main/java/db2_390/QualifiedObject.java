package db2_390;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.conn.Context;
import com.ibm.db2.tools.conn.SQLExecute;

import common.DB2id;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import navigator.ShowRelatedTargetInterface;

/**
 * The base of the object types that Show Related lists: a catalog object with a qualifier (its
 * creator, schema or collection), read from list rows of name and, where the SQL has it, qualifier.
 */
public abstract class QualifiedObject extends DB2MVSObject implements ShowRelatedTargetInterface
{
    private final Subsystem subsystem;
    protected String qualifier;

    public QualifiedObject(Subsystem mySubsystem, String name)
    {
        super(name);
        subsystem = mySubsystem;
    }

    public Subsystem getSubsystem()
    {
        return subsystem;
    }

    /** A new object of this type. */
    protected abstract QualifiedObject make(String name);

    /**
     * Function: Run the context's list SQL and add one object per row.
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
        String escCh = subsystem.getZParms(context).getSQLEscape();
        try
        {
            ResultSet results = context.getResultSet();
            boolean qualified = results.getMetaData().getColumnCount() > 1;
            while (results.next())
            {
                QualifiedObject child = make(DB2id.DB2String(results.getString(1).trim(), escCh));
                if (qualified)
                    child.qualifier = DB2id.DB2String(results.getString(2).trim(), escCh);
                children.addElement(child);
            }
            context.getStatement().close();
        }
        catch (SQLException e)
        {
            CommonTrace.catchBlock(ct);
            context.setException(e);
            CommonTrace.write(ct, context.getException());
            closeStatement(context);
        }
        return (Context)CommonTrace.exit(ct, context);
    }
}
