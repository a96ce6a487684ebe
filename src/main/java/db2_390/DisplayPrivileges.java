/*
 * Shows the grants on a catalog object in a table window, or the error in a message box.
 * getPrivileges opens a connection from the object's subsystem and picks the catalog query by the
 * object's type. It binds the names as parameters, hands the result set to the table, and frees
 * the connection whether or not the query failed.
 */
package db2_390;

import com.ibm.db2.tools.conn.Context;

import common.TableContents;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import navigator.NavAction;
import navigator.NavObject;

/**
 * DisplayPrivileges lists the grants on a view or a collection.
 */
public class DisplayPrivileges extends NavAction
{
    public DisplayPrivileges(String label)
    {
        super(label);
    }

    public void actionPerformed(ActionEvent evt, NavObject obj, NavObject[] selectedObjs, JFrame frame)
    {
        TableContents grants = new TableContents();
        Context context = getPrivileges((DB2MVSObject)obj, grants);
        if (context.hasError())
            JOptionPane.showMessageDialog(frame, context.getException().getMessage(), getLabel(), JOptionPane.ERROR_MESSAGE);
        else
            grants.show(frame, getLabel() + " - " + obj.getName());
    }

    /**
     * Reads the table privileges of a view (SYSTABAUTH) or the privileges on a collection
     * (SYSRESAUTH) into the table.
     */
    static Context getPrivileges(DB2MVSObject obj, TableContents grants)
    {
        Subsystem subsystem = obj.getSubsystem();
        Context context = new Context();
        Connection connection = subsystem.getConnection(context);
        // No connection was obtained, so there is nothing to free; the context carries the error
        // back to the caller.
        if (context.hasError())
            return context;
        String escCh = subsystem.getZParms(context).getSQLEscape();
        String schema = subsystem.getSysSchema();
        try
        {
            PreparedStatement statement;
            // A View is matched on creator and name in SYSTABAUTH; any other object is taken as a
            // collection and matched by name in SYSRESAUTH with OBTYPE 'C'.
            if (obj instanceof View)
            {
                statement = connection.prepareStatement("SELECT GRANTEE, GRANTOR, SELECTAUTH, INSERTAUTH, UPDATEAUTH, DELETEAUTH FROM " + //$NON-NLS-1$
                                                        schema + ".SYSTABAUTH WHERE TCREATOR = ? AND TTNAME = ? ORDER BY GRANTEE"); //$NON-NLS-1$
                // Bound parameters need no delimiters, so the names go in catalog form:
                // catalogName strips enclosing escape characters and undoubles inner ones, e.g.
                // with escape " the name "A""B" becomes A"B.
                statement.setString(1, DB2MVSObject.catalogName(((View)obj).getAuthid(), escCh));
                statement.setString(2, DB2MVSObject.catalogName(obj.getName(), escCh));
            }
            else
            {
                statement = connection.prepareStatement("SELECT GRANTEE, GRANTOR, USEAUTH FROM " + schema + //$NON-NLS-1$
                                                        ".SYSRESAUTH WHERE OBTYPE = 'C' AND NAME = ? ORDER BY GRANTEE"); //$NON-NLS-1$
                statement.setString(1, DB2MVSObject.catalogName(obj.getName(), escCh));
            }
            grants.setResultSet(statement.executeQuery());
        }
        catch (SQLException e)
        {
            context.setException(e);
        }
        subsystem.freeConnection(connection);
        return context;
    }
}
