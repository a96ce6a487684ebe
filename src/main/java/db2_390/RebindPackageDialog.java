/*
 * Builds the list of packages to rebind when the dialog is created, and rebinds them only when OK
 * is pressed. packagesToRebind fills the list, and rebind calls the rebind procedure once per
 * package on one connection. The text area below the list shows either the listing error or the
 * per-package answers.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.conn.Context;

import java.awt.BorderLayout;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

import navigator.NavObject;

/**
 * RebindPackageDialog lists the packages it rebinds, all packages of a collection or the selected
 * packages, and rebinds them on OK through the subsystem's rebind procedure.
 */
public class RebindPackageDialog extends CommonDialog
{
    public RebindPackageDialog(JFrame frame, NavObject obj, NavObject[] selectedObjs, String title)
    {
        super(frame, title, true);
        Subsystem subsystem = ((DB2MVSObject)obj).getSubsystem();
        Vector<Package> packages = new Vector<Package>();
        // A listing error does not stop the dialog: the list shows whatever was gathered and the
        // text area shows the message.
        Context listed = packagesToRebind(obj, selectedObjs, packages);
        Vector<String> names = new Vector<String>();
        for (Package p : packages)
            names.addElement(p.getCollId() + "." + p.getName());
        JTextArea answer = new JTextArea(6, 50);
        answer.setEditable(false);
        if (listed.hasError())
            answer.setText(listed.getException().getMessage());
        JButton ok = new JButton("OK");
        ok.addActionListener(e ->
        {
            answer.setText(rebind(subsystem, packages));
            // OK is disabled after one run so the same packages are not rebound twice from one
            // dialog.
            ok.setEnabled(false);
        });
        JButton cancel = new JButton("Close");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new JScrollPane(new JList<String>(names)), new JScrollPane(answer)));
        add(buttons, BorderLayout.SOUTH);
        setSize(500, 400);
        setLocationRelativeTo(frame);
    }

    /** All packages of the collection when nothing is selected, else the selected packages. */
    static Context packagesToRebind(NavObject obj, NavObject[] selectedObjs, Vector packages)
    {
        // A null selection means the dialog was opened on the collection itself, which must then
        // be a Collection; its packages are fetched as related objects of the Package class.
        if (selectedObjs == null)
            return ((Collection)obj).getRelatedObjects(D390StringPool.get(81), "db2_390.Package", packages, null);
        for (NavObject selected : selectedObjs)
            packages.addElement(selected);
        // Selected objects need no query, so an empty context with no error is returned.
        return new Context();
    }

    /** Rebinds each package; the answer holds one line a package: what was rebound, or the error. */
    static String rebind(Subsystem subsystem, Vector<Package> packages)
    {
        Context context = new Context();
        Connection connection = subsystem.getConnection(context);
        // Without a connection the answer is just the error message and no call is made.
        if (context.hasError())
            return context.getException().getMessage();
        String escCh = subsystem.getZParms(context).getSQLEscape();
        StringBuffer answer = new StringBuffer();
        try (CallableStatement call = connection.prepareCall("CALL SYSPROC.REBIND_PACKAGE(?, ?, ?)")) //$NON-NLS-1$
        {
            // The output parameter is registered once and reused for every call; only parameters 1
            // and 2 change per package.
            call.registerOutParameter(3, Types.VARCHAR);
            for (Package p : packages)
            {
                call.setString(1, DB2MVSObject.catalogName(p.getCollId(), escCh));
                call.setString(2, DB2MVSObject.catalogName(p.getName(), escCh));
                // A failure on one package is written in its line and the loop goes on. With two
                // packages where the second fails, the answer is the first's output text, a
                // newline, the second's message and a newline.
                try
                {
                    call.execute();
                    answer.append(call.getString(3));
                }
                catch (SQLException e)
                {
                    answer.append(e.getMessage());
                }
                answer.append('\n');
            }
        }
        catch (SQLException e)
        {
            // An error preparing the call or registering its output ends the loop; its message is
            // appended without a trailing newline.
            answer.append(e.getMessage());
        }
        // Freed on every path once a connection was obtained; try-with-resources has already
        // closed the call by this point.
        subsystem.freeConnection(connection);
        return answer.toString();
    }
}
