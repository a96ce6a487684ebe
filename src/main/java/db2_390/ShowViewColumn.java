/*
 * Menu action on a view that reads its columns from the catalog and shows them in a table dialog.
 * A failed read shows the context's error message instead.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.conn.Context;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import navigator.NavAction;
import navigator.NavObject;
import navigator.Navigator;

/**
 * ShowViewColumn lists a view's columns with their full information.
 */
public class ShowViewColumn extends NavAction
{
    public ShowViewColumn(String label)
    {
        super(label);
    }

    public void actionPerformed(ActionEvent evt, NavObject obj, NavObject[] selectedObjs, JFrame frame)
    {
        // This TableColumn only runs the catalog query; full information adds SCALE and NULLS,
        // without which each row's scale stays 0 and its nulls null.
        TableColumn reader = new TableColumn((View)obj);
        reader.setFullInfo(true);
        Vector<TableColumn> columns = new Vector<TableColumn>();
        Context context = reader.getChildren(columns, null, Navigator.of(frame));
        if (context.hasError())
        {
            JOptionPane.showMessageDialog(frame, context.getException().getMessage(), getLabel(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The model starts with no rows; each column read adds one.
        DefaultTableModel model = new DefaultTableModel(new Object[] {"Name", "Type", "Length", "Scale", "Nulls"}, 0);
        for (TableColumn c : columns)
            model.addRow(new Object[] {c.getName(), c.getTypeName(), Integer.valueOf(c.getLen()), Integer.valueOf(c.getScale()), c.getNulls()});
        // The dialog title is the action label, a dash and the view name.
        CommonDialog window = new CommonDialog(frame, getLabel() + " - " + obj.getName(), false);
        window.add(new JScrollPane(new JTable(model)));
        window.setSize(500, 300);
        window.setLocationRelativeTo(frame);
        window.setVisible(true);
    }
}
