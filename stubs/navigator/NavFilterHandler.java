// Stand-in for the host's filter prompt: asks in the navigator's window, when there is one.
package navigator;

import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class NavFilterHandler
{
    private JFrame frame;

    public NavFilterHandler()
    {
    }

    public NavFilterHandler(JFrame frame)
    {
        this.frame = frame;
    }

    /** The where clause the user typed, or null when refused or when there is nobody to ask. */
    public String askWhereClause(NavObject obj, char delimiter, char escCh)
    {
        if (frame == null || GraphicsEnvironment.isHeadless())
            return null;
        return JOptionPane.showInputDialog(frame, obj.getName() + " holds many objects. Where clause (strings between "
                                           + delimiter + ", names between " + escCh + "):");
    }
}
