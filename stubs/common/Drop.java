// Stand-in for the host's Drop action: confirms, then drops each selected object.
package common;

import com.ibm.db2.tools.conn.CommonContext;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import navigator.NavAction;
import navigator.NavObject;
import navigator.Navigator;

public class Drop extends NavAction
{
    public Drop(String label)
    {
        super(label);
    }

    public void actionPerformed(ActionEvent evt, NavObject obj, NavObject[] selectedObjs, JFrame frame)
    {
        NavObject[] objects = (selectedObjs != null && selectedObjs.length > 0) ? selectedObjs : new NavObject[] {obj};
        if (JOptionPane.showConfirmDialog(frame, "Drop " + objects.length + " object(s)?", getLabel(),
                                          JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION)
            return;
        for (NavObject object : objects)
        {
            if (!(object instanceof DropInterface))
                continue;
            CommonContext context = ((DropInterface)object).drop(Navigator.of(frame));
            if (context.hasError())
                JOptionPane.showMessageDialog(frame, context.getException().getMessage(), object.getName(), JOptionPane.ERROR_MESSAGE);
        }
    }
}
