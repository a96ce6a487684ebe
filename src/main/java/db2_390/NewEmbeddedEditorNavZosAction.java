/*
 * Opens a text editor on a view, prefilled with a SELECT of all its columns. Each Run click
 * executes the current text on a connection from the view and shows the result set in a table
 * window, or the error in a message box.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.conn.Context;
import com.ibm.db2.tools.conn.SQLExecute;

import common.TableContents;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import navigator.NavAction;
import navigator.NavObject;
import navigator.Navigator;

/**
 * NewEmbeddedEditorNavZosAction opens an SQL editor on a view; Run shows the rows of its text.
 */
public class NewEmbeddedEditorNavZosAction extends NavAction
{
    public NewEmbeddedEditorNavZosAction()
    {
        super("Query");
    }

    public void actionPerformed(ActionEvent evt, NavObject obj, NavObject[] selectedObjs, JFrame frame)
    {
        View view = (View)obj;
        CommonDialog editor = new CommonDialog(frame, getLabel() + " - " + view.getName(), false);
        // The prefill joins the view's authid and name as they are held, with nothing added around
        // them.
        JTextArea text = new JTextArea("SELECT * FROM " + view.getAuthid() + "." + view.getName(), 10, 60); //$NON-NLS-1$
        JButton run = new JButton("Run");
        run.addActionListener(e ->
        {
            // A fresh context on each click, so an error from an earlier run does not carry into
            // this one.
            Context context = new Context(Navigator.of(frame));
            Connection connection = view.getConnection(context);
            // The connection is freed only when one was obtained; if getting it failed, the second
            // hasError check reports that failure instead of running the SQL.
            if (!context.hasError())
            {
                context.setSQL(text.getText());
                (new SQLExecute(context)).run();
                view.freeConnection(connection);
            }
            if (context.hasError())
            {
                JOptionPane.showMessageDialog(editor, context.getException().getMessage(), getLabel(), JOptionPane.ERROR_MESSAGE);
                return;
            }
            TableContents contents = new TableContents();
            contents.setResultSet(context.getResultSet());
            contents.show(editor, view.getName());
        });
        editor.add(new JScrollPane(text), BorderLayout.CENTER);
        editor.add(run, BorderLayout.SOUTH);
        editor.pack();
        editor.setLocationRelativeTo(frame);
        editor.setVisible(true);
    }
}
