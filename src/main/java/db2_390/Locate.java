package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.conn.Context;

import common.DB2id;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import navigator.LocateInterface;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.Navigator;

/**
 * Locate finds objects of a folder by name, lists the matches and selects the one chosen.
 */
public class Locate extends NavAction
{
    public Locate(String label)
    {
        super(label);
    }

    public void actionPerformed(ActionEvent evt, NavObject obj, NavObject[] selectedObjs, JFrame frame)
    {
        if (!(obj instanceof LocateInterface390))
            return;
        LocateInterface chosen = choose(frame, (LocateInterface390)obj, getLabel());
        // The object chosen with OK is selected under the folder in the navigator.
        if (chosen != null && Navigator.of(frame) != null)
            Navigator.of(frame).select(obj, ((NavObject)chosen).getName());
    }

    /**
     * The criteria matching the name on the object's first catalog column; a trailing * or %
     * matches a prefix. A name that is not between escape characters is folded to upper case.
     */
    public static NavFilterCriteria criteria(LocateInterface390 obj, String name)
    {
        String column = "A." + ((NavCatalogColumn)((NavObject)obj).getCatalogColumns(null, null)[0]).getCatalogName(); //$NON-NLS-1$
        String delimiter = String.valueOf(obj.getDelimiter());
        String escCh = String.valueOf(obj.getEscCh());
        name = name.trim();
        if (!name.startsWith(escCh))
            name = name.toUpperCase();
        if (name.endsWith("*") || name.endsWith("%")) //$NON-NLS-1$ //$NON-NLS-2$
            return new NavFilterCriteria(column + " LIKE " + delimiter + //$NON-NLS-1$
                DB2id.undelimited(name.substring(0, name.length() - 1), delimiter, escCh) + "%" + delimiter); //$NON-NLS-1$
        return new NavFilterCriteria(column + "=" + delimiter + DB2id.undelimited(name, delimiter, escCh) + delimiter); //$NON-NLS-1$
    }

    /**
     * The locate dialog on obj: lists what a name finds.
     * @return the object chosen with OK, or null.
     */
    public static LocateInterface choose(Window owner, LocateInterface390 obj, String title)
    {
        CommonDialog dialog = new CommonDialog(owner, title, true);
        JTextField name = new JTextField(20);
        Vector<NavObject> found = new Vector<NavObject>();
        JList<NavObject> list = new JList<NavObject>();
        list.setCellRenderer(Navigator.nameRenderer());
        JButton locate = new JButton("Locate");
        locate.addActionListener(e ->
        {
            found.clear();
            Context context = obj.findChildren(found, criteria(obj, name.getText()), Navigator.of(owner));
            if (context.hasError())
                JOptionPane.showMessageDialog(dialog, context.getException().getMessage(), title, JOptionPane.ERROR_MESSAGE);
            list.setListData(found);
        });
        LocateInterface[] chosen = new LocateInterface[1];
        JButton ok = new JButton("OK");
        ok.addActionListener(e ->
        {
            chosen[0] = (LocateInterface)list.getSelectedValue();
            dialog.dispose();
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dialog.dispose());
        JPanel top = new JPanel();
        top.add(name);
        top.add(locate);
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        dialog.add(top, BorderLayout.NORTH);
        dialog.add(new JScrollPane(list), BorderLayout.CENTER);
        dialog.add(buttons, BorderLayout.SOUTH);
        dialog.getRootPane().setDefaultButton(locate);
        dialog.setSize(400, 300);
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
        return chosen[0];
    }
}
