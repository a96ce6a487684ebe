// Stand-in for the host's Show Related action: lists the objects of a chosen related type.
package navigator;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.conn.Context;

import db2_390.ShowRelatedInterface390;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class ShowRelated extends NavAction
{
    public ShowRelated(String label)
    {
        super(label);
    }

    public void actionPerformed(ActionEvent evt, NavObject obj, NavObject[] selectedObjs, JFrame frame)
    {
        ShowRelatedInterface390 source = (ShowRelatedInterface390)obj;
        String[] keys = source.getRelatedObjectKeys();
        String[] types = source.getRelatedObjectTypes();
        int i = Arrays.asList(keys).indexOf(JOptionPane.showInputDialog(frame,
            source.getShowRelatedTypeForInfoArea() + ": " + source.getNameForInfoArea(), getLabel(),
            JOptionPane.QUESTION_MESSAGE, null, keys, keys[0]));
        if (i < 0)
            return;
        Vector<NavObject> found = new Vector<NavObject>();
        Context context = source.getRelatedObjects(keys[i], types[i], found, Navigator.of(frame));
        if (context.hasError())
        {
            JOptionPane.showMessageDialog(frame, context.getException().getMessage(), getLabel(), JOptionPane.ERROR_MESSAGE);
            return;
        }
        JList<NavObject> list = new JList<NavObject>(found);
        list.setCellRenderer(Navigator.nameRenderer());
        list.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                mouseReleased(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                int row = list.locationToIndex(e.getPoint());
                if (!e.isPopupTrigger() || row < 0)
                    return;
                NavObject target = found.get(row);
                Navigator.menu(target.getPopupActions(), target, new NavObject[] {target}, frame).show(list, e.getX(), e.getY());
            }
        });
        CommonDialog window = new CommonDialog(frame, keys[i] + " - " + source.getNameForInfoArea(), false);
        window.add(new JScrollPane(list));
        window.setSize(400, 300);
        window.setLocationRelativeTo(frame);
        window.setVisible(true);
    }
}
