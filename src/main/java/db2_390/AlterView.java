/*
 * Edits a view's comment and label in a dialog and sends only the fields the user changed to the
 * view's alter call. Show SQL and OK both rebuild the change table from the current field text.
 * Show SQL passes a callback that displays the statements joined by semicolons. OK passes the
 * frame's navigator and closes the dialog only when the returned context has no error.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.conn.Context;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import navigator.NavAction;
import navigator.NavObject;
import navigator.Navigator;

/**
 * AlterView changes a view's comment and label.
 */
public class AlterView extends NavAction
{
    public AlterView(String label)
    {
        super(label);
    }

    public void actionPerformed(ActionEvent evt, NavObject obj, NavObject[] selectedObjs, JFrame frame)
    {
        View view = (View)obj;
        CommonDialog dialog = new CommonDialog(frame, getLabel() + " - " + view.getName(), true);
        JTextField comment = new JTextField(text(view.getComment()), 40);
        JTextField label = new JTextField(text(view.getLabel()), 30);
        JButton showSQL = new JButton("Show SQL");
        showSQL.addActionListener(e -> view.alter(null, changes(view, comment, label),
            sql -> JOptionPane.showMessageDialog(dialog, String.join(";\n", sql)), null));
        JButton ok = new JButton("OK");
        ok.addActionListener(e ->
        {
            Context context = view.alter(Navigator.of(frame), changes(view, comment, label), null, null);
            // On failure the dialog stays open with the user's text intact, so the entry can be
            // corrected and tried again.
            if (context.hasError())
                JOptionPane.showMessageDialog(dialog, context.getException().getMessage(), getLabel(), JOptionPane.ERROR_MESSAGE);
            else
                dialog.dispose();
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dialog.dispose());
        JPanel names = new JPanel(new GridLayout(2, 1));
        names.add(new JLabel("Comment "));
        names.add(new JLabel("Label "));
        JPanel fields = new JPanel(new GridLayout(2, 1));
        fields.add(comment);
        fields.add(label);
        dialog.add(names, BorderLayout.WEST);
        JPanel buttons = new JPanel();
        buttons.add(showSQL);
        buttons.add(ok);
        buttons.add(cancel);
        dialog.add(fields, BorderLayout.CENTER);
        dialog.add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
    }

    /** The keys whose text differs from the view's. */
    private static Hashtable changes(View view, JTextField comment, JTextField label)
    {
        // When neither field was edited the table is empty; "Comment" and "Label" are the only
        // keys alter receives from here.
        Hashtable ht = new Hashtable();
        if (!comment.getText().equals(text(view.getComment())))
            ht.put("Comment", comment.getText());
        if (!label.getText().equals(text(view.getLabel())))
            ht.put("Label", label.getText());
        return ht;
    }

    private static String text(String s)
    {
        // Maps null to the empty string so that an unset value and an empty field compare equal: a
        // view with no label and a blank Label field adds no Label key.
        return (s == null) ? "" : s;
    }
}
