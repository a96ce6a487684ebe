// Stand-in for the host's contents window: a table of the rows of a result set.
package common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import com.ibm.db2.tools.common.CommonDialog;

public class TableContents
{
    private ContainerColumn[] columns = new ContainerColumn[0];
    private final DefaultTableModel model = new DefaultTableModel();
    private SQLException error;

    public void setColumnNames(ContainerColumn[] columns)
    {
        this.columns = columns;
        Vector<String> names = new Vector<String>();
        for (ContainerColumn c : columns)
            names.addElement(c.getName());
        model.setColumnIdentifiers(names);
    }

    public ContainerColumn[] getColumnNames()
    {
        return columns;
    }

    public DefaultTableModel getModel()
    {
        return model;
    }

    /** Reads every row; without column names set, the result set's column labels are taken. */
    public void setResultSet(ResultSet rs)
    {
        try
        {
            ResultSetMetaData md = rs.getMetaData();
            if (columns.length == 0)
            {
                ContainerColumn[] c = new ContainerColumn[md.getColumnCount()];
                for (int i = 0; i < c.length; i++)
                    c[i] = new ContainerColumn(md.getColumnLabel(i + 1), String.class, 18);
                setColumnNames(c);
            }
            while (rs.next())
            {
                Object[] row = new Object[md.getColumnCount()];
                for (int i = 0; i < row.length; i++)
                    row[i] = rs.getObject(i + 1);
                model.addRow(row);
            }
            rs.getStatement().close();
        }
        catch (SQLException e)
        {
            error = e;
        }
    }

    public void show(Component parent, String title)
    {
        Window owner = (parent instanceof Window || parent == null) ? (Window)parent : SwingUtilities.getWindowAncestor(parent);
        CommonDialog window = new CommonDialog(owner, title, false);
        JTable table = new JTable(model);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        int charWidth = table.getFontMetrics(table.getFont()).charWidth('M');
        for (int i = 0; i < columns.length && i < table.getColumnCount(); i++)
            table.getColumnModel().getColumn(i).setPreferredWidth(columns[i].getWidth() * charWidth);
        window.add(new JScrollPane(table));
        if (error != null)
            window.add(new JLabel(error.getMessage()), BorderLayout.SOUTH);
        window.setSize(640, 400);
        window.setLocationRelativeTo(parent);
        window.setVisible(true);
    }
}
