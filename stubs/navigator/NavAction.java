// Stand-in for the host's menu action; one made with no label is a separator.
package navigator;

import common.ShowSQLDialogButtonAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class NavAction
{
    private String label;
    private char mnemonic;
    private boolean isDefault;
    protected ShowSQLDialogButtonAdapter showSQLDialogButtonAdapter;

    public NavAction()
    {
    }

    public NavAction(String label)
    {
        this.label = label;
    }

    /** selectionType tells how many objects the action takes; the stand-in offers it whatever is selected. */
    public NavAction(String label, int selectionType)
    {
        this(label);
    }

    public String getLabel()
    {
        return label;
    }

    public void setMnemonic(char mnemonic)
    {
        this.mnemonic = mnemonic;
    }

    public char getMnemonic()
    {
        return mnemonic;
    }

    public void setDefault(boolean b)
    {
        isDefault = b;
    }

    public boolean isDefault()
    {
        return isDefault;
    }

    public void setShowSQLDialogButtonAdapter(ShowSQLDialogButtonAdapter adapter)
    {
        showSQLDialogButtonAdapter = adapter;
    }

    public void actionPerformed(ActionEvent evt, NavObject obj, NavObject[] selectedObjs, JFrame frame)
    {
    }
}
