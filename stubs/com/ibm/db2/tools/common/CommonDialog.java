// Stand-in for the host's dialog base class.
package com.ibm.db2.tools.common;

import java.awt.Window;

import javax.swing.JDialog;

public class CommonDialog extends JDialog
{
    public CommonDialog(Window owner, String title, boolean modal)
    {
        super(owner, title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }
}
