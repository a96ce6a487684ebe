// Stand-in for the host's filter prompt: asks in the navigator's window, when there is one.
package navigator;

import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class NavFilterHandler
{
    /** The answer given where there is no window to ask in; null, the default, refuses. */
    public static String unattendedAnswer;

    private JFrame frame;

    public NavFilterHandler()
    {
    }

    public NavFilterHandler(JFrame frame)
    {
        this.frame = frame;
    }

    /** The where clause the user typed, or null when refused. */
    public String askWhereClause(NavObject obj, char delimiter, char escCh)
    {
        if (frame == null || GraphicsEnvironment.isHeadless())
            return unattendedAnswer;
        return JOptionPane.showInputDialog(frame, obj.getName() + " holds many objects. Where clause (strings between "
                                           + delimiter + ", names between " + escCh + "):");
    }
}
