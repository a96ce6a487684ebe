/*
 * Builds a SELECT of the given columns from the view, qualified by its creator, with the view's
 * prefilter as a WHERE clause, and runs it capped at maxRows on a connection borrowed from the
 * view. The statement and result set are stored in the caller's Context, which also carries any
 * failure. The connection goes back to the view before the method returns the context's result
 * set.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.conn.Context;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import navigator.NavFilterCriteria;

/**
 * Reads the first rows of a view.
 */
public class SampleContentsFunc
{
    /**
     * Function: Query the first maxRows rows of the given columns, with the view's prefilter.
     * @return ResultSet, still readable after the connection is freed; null on an error, which is
     * in the context.
     */
    public static ResultSet getChildren(View view, Vector columns, int maxRows, Context context)
    {
        CommonTrace ct = null;
        if (CommonTrace.isTrace())
            ct = CommonTrace.create("db2_390", "SampleContentsFunc", null, "getChildren(View view, Vector columns, int maxRows, Context context)", new Object[] {view, columns, Integer.valueOf(maxRows), context}); //$NON-NLS-1$

        // Column names are appended as getName returns them; for NAME and TYPE of view V1 by SA
        // with prefilter I <= 10 the text is SELECT NAME, TYPE FROM SA.V1 WHERE I <= 10.
        StringBuffer sql = new StringBuffer("SELECT "); //$NON-NLS-1$
        for (int i = 0; i < columns.size(); i++)
        {
            if (i > 0)
                sql.append(", "); //$NON-NLS-1$
            sql.append(((TableColumn)columns.elementAt(i)).getName());
        }
        // TableColumn.creator puts the pooled connection's user in place of a blank authid.
        sql.append(" FROM ").append(TableColumn.creator(view)).append('.').append(view.getName()); //$NON-NLS-1$
        NavFilterCriteria prefilter = view.getPrefilterCriteria();
        // Both the criteria object and its SQL part must be non-null, or no WHERE clause is added.
        if (prefilter != null && prefilter.getSQLPart() != null)
            sql.append(" WHERE ").append(prefilter.getSQLPart()); //$NON-NLS-1$

        Connection connection = view.getConnection(context);
        // The connection failure is already in the context, and there is no connection to free.
        if (context.getException() != null)
        {
            CommonTrace.write(ct, context.getException());
            return (ResultSet)CommonTrace.exit(ct, null);
        }
        try
        {
            PreparedStatement statement = connection.prepareStatement(sql.toString());
            // The driver returns at most maxRows rows, however many the view holds.
            statement.setMaxRows(maxRows);
            // The statement is stored before executing, so the catch block can find and close it.
            context.setStatement(statement);
            context.setResultSet(statement.executeQuery());
        }
        catch (SQLException e)
        {
            CommonTrace.catchBlock(ct);
            context.setException(e);
            CommonTrace.write(ct, context.getException());
            if (context.getStatement() != null)
                DB2MVSObject.closeStatement(context);
        }
        // Reached on success and on failure, so the pooled connection is returned either way.
        view.freeConnection(connection);
        return (ResultSet)CommonTrace.exit(ct, context.getResultSet());
    }
}
