/*
 * Reads a view's contents into a table and shows it in a window titled with the object's name, or
 * shows the error in a message box.
 */
package db2_390;

import com.ibm.db2.tools.conn.CommonContext;

import common.CommonSampleContents_UsingSelectBean_Interface;
import common.TableContents;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import navigator.NavAction;
import navigator.NavObject;

/**
 * OpenDb2ZosViewAction shows a view's contents in the host's contents window.
 */
public class OpenDb2ZosViewAction extends NavAction
{
    private final boolean askForFilter;

    /** askForFilter: first ask for a prefilter on the contents. */
    public OpenDb2ZosViewAction(boolean askForFilter)
    {
        super("Open");
        this.askForFilter = askForFilter;
    }

    public void actionPerformed(ActionEvent evt, NavObject obj, NavObject[] selectedObjs, JFrame frame)
    {
        CommonSampleContents_UsingSelectBean_Interface view = (CommonSampleContents_UsingSelectBean_Interface)obj;
        // With askForFilter set, the prefilter request runs before the contents are read; its
        // return value is not used here.
        if (askForFilter)
            view.getSampleContentsPreFilterCriteria(frame, false);
        TableContents contents = new TableContents();
        // The returned context carries any read error, and the table is shown only when there is
        // none.
        CommonContext context = view.getTableContents(contents);
        if (context.hasError())
            JOptionPane.showMessageDialog(frame, context.getException().getMessage(), getLabel(), JOptionPane.ERROR_MESSAGE);
        else
            contents.show(frame, obj.getName());
    }
}
