// Stand-in for the host's action that removes a user's custom folder from the navigator.
package navigator;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class DeleteCustomFolder extends NavAction
{
    public DeleteCustomFolder(String label)
    {
        super(label);
    }

    public void actionPerformed(ActionEvent evt, NavObject obj, NavObject[] selectedObjs, JFrame frame)
    {
        obj.setChanged();
        obj.notifyObservers("DELETE");
    }
}
