package db2_390;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.conn.Context;
import com.ibm.db2.tools.conn.Retryable;

import common.DB2id;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import navigator.NavFilterCriteria;
import navigator.NavObject;

/**
 * TableColumn represents a column of a view, from SYSCOLUMNS.
 */
public class TableColumn extends NavObject
{
    private final View view;
    private boolean fullInfo;
    private String type;
    private String typeName;
    private int len;
    private int scale;
    private String nulls;

    public TableColumn(View myView)
    {
        super("");
        view = myView;
    }

    /** Full information adds the scale and whether nulls are allowed. */
    public void setFullInfo(boolean full)
    {
        fullInfo = full;
    }

    /**
     * Function: Get the view's columns in column order.
     * @param children Vector to fill with TableColumns.
     * @param criteria not used.
     * @param retryable Retryable, the object initiating the context.
     * @return Context, the context.
     */
    public Context getChildren(Vector children, NavFilterCriteria criteria, Retryable retryable)
    {
        CommonTrace ct = null;
        if (CommonTrace.isTrace())
            ct = CommonTrace.create("db2_390", "TableColumn", this, "getChildren(Vector children, NavFilterCriteria criteria, Retryable retry)", new Object[] {children, criteria, retryable}); //$NON-NLS-1$

        Context context = new Context(retryable);
        Connection connection = view.getConnection(context);
        if (context.getException() != null)
        {
            CommonTrace.write(ct, context.getException());
            return (Context)CommonTrace.exit(ct, context);
        }
        String escCh = view.getSubsystem().getZParms(context).getSQLEscape();
        String sql = "SELECT NAME, COLTYPE, LENGTH, TYPENAME" + (fullInfo ? ", SCALE, NULLS" : "") + //$NON-NLS-1$ //$NON-NLS-2$
                     " FROM " + view.getSubsystem().getSysSchema() + ".SYSCOLUMNS" + //$NON-NLS-1$ //$NON-NLS-2$
                     " WHERE TBCREATOR = ? AND TBNAME = ? ORDER BY COLNO FOR FETCH ONLY WITH UR"; //$NON-NLS-1$
        try (PreparedStatement statement = connection.prepareStatement(sql))
        {
            statement.setString(1, DB2MVSObject.catalogName(creator(view), escCh));
            statement.setString(2, DB2MVSObject.catalogName(view.getName(), escCh));
            ResultSet results = statement.executeQuery();
            while (results.next())
            {
                TableColumn column = new TableColumn(view);
                column.setName(DB2id.DB2String(results.getString(1).trim(), escCh));
                column.type = results.getString(2).trim();
                column.len = results.getInt(3);
                column.typeName = results.getString(4).trim();
                if (fullInfo)
                {
                    column.scale = results.getInt(5);
                    column.nulls = results.getString(6);
                }
                children.addElement(column);
            }
        }
        catch (SQLException e)
        {
            CommonTrace.catchBlock(ct);
            context.setException(e);
            CommonTrace.write(ct, context.getException());
        }
        view.freeConnection(connection);
        return (Context)CommonTrace.exit(ct, context);
    }

    /**
     * The view's creator; a blank one is the user of the pooled connection, as
     * View.refreshDetails looks it up.
     */
    static String creator(View view)
    {
        String creator = view.getAuthid();
        if (creator == null || creator.trim().length() == 0)
            return view.getSubsystem().getConnectionPoolManager().getUserInfo().userid;
        return creator;
    }

    /** The catalog's column type, such as DATE, TIME, TIMESTMP, INTEGER or VARCHAR. */
    public String getType()
    {
        return type;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public int getLen()
    {
        return len;
    }

    public int getScale()
    {
        return scale;
    }

    public String getNulls()
    {
        return nulls;
    }
}
