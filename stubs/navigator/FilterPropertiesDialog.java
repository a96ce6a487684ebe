// Stand-in for the host's prefilter editor: a where clause over the object's catalog columns.
package navigator;

import com.ibm.db2.tools.common.CommonDialog;

import common.ContainerColumn;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FilterPropertiesDialog extends CommonDialog implements FilterInterface
{
    private final JTextArea where = new JTextArea(4, 40);

    public FilterPropertiesDialog(JFrame parent, NavObject obj, boolean cachedSupported, NavFilterCriteria filter,
                                  boolean readOnly, boolean modal)
    {
        super(parent, obj.getName(), modal);
        Vector<String> columns = new Vector<String>();
        for (ContainerColumn c : obj.getCatalogColumns(this, null))
        {
            NavCatalogColumn n = (NavCatalogColumn)c;
            if (n.isFilterable())
                columns.addElement(n.getCatalogName() + " " + n.getTypeName());
        }
        if (filter != null && filter.getSQLPart() != null)
            where.setText(filter.getSQLPart());
        where.setEditable(!readOnly);
        JButton ok = new JButton("OK");
        ok.addActionListener(e ->
        {
            String text = where.getText().trim();
            obj.setPrefilterCriteria(text.length() == 0 ? null : new NavFilterCriteria(text));
            dispose();
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        add(new JScrollPane(new JList<String>(columns)), BorderLayout.WEST);
        add(new JScrollPane(where), BorderLayout.CENTER);
        add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
    }

    public void setInitialFocus()
    {
        where.requestFocusInWindow();
    }
}
