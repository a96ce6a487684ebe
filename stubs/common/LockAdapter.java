// Stand-in for the host's object locks: an in-process lock table, released when a window closes.
package common;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import navigator.NavObject;

public class LockAdapter
{
    private static final Set<Object> locked = new HashSet<Object>();
    private final List<Object> objects;

    private LockAdapter(List<Object> objects)
    {
        this.objects = objects;
    }

    public static LockAdapter lockObject(Object object, int mode, JFrame frame)
    {
        return lockObjects(new Object[] {object}, mode, frame);
    }

    /** Null, after telling the user, when one of the objects is locked already. */
    public static LockAdapter lockObjects(Object[] objects, int mode, JFrame frame)
    {
        List<Object> wanted = Arrays.asList(objects);
        synchronized (locked)
        {
            for (Object o : wanted)
            {
                if (locked.contains(o))
                {
                    if (!GraphicsEnvironment.isHeadless())
                        JOptionPane.showMessageDialog(frame, (o instanceof NavObject ? ((NavObject)o).getName() : o) + " is in use by another window.", "Lock", JOptionPane.WARNING_MESSAGE);
                    return null;
                }
            }
            locked.addAll(wanted);
        }
        return new LockAdapter(wanted);
    }

    public void release()
    {
        synchronized (locked)
        {
            locked.removeAll(objects);
        }
    }

    public void releaseLockWhenClosed(Window window)
    {
        window.addWindowListener(new WindowAdapter()
        {
            public void windowClosed(WindowEvent e)
            {
                release();
            }
        });
    }
}
