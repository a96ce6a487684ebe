/*
 * Navigator menu action that locks its targets and opens the rebind-package dialog. On a
 * collection it locks the collection's subsystem; on a package selection it locks the selected
 * objects. If the lock is not obtained, no dialog is shown. The lock is released when the dialog
 * closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class RebindPackage extends NavAction {

	public RebindPackage(String label) {
		super(label, 1);
		CommonTrace t = null;
		if (CommonTrace.isTrace())
			t = CommonTrace.create("db2_390","RebindPackage",this,"RebindPackage(String label)",new Object[] {label});		
		CommonTrace.exit(t);
	}

	public void actionPerformed(ActionEvent evt, NavObject obj, NavObject[] selectedObjs, JFrame frame) {
		CommonTrace t = null;
		if (CommonTrace.isTrace())
			t = CommonTrace.create("db2_390","RebindPackage",this,"actionPerformed(ActionEvent evt, NavObject obj, NavObject[] selectedObjs, JFrame frame)", new Object[] {evt, obj, selectedObjs, frame});
		
		LockAdapter la = null;

		// when invoked on a collection, lock the whole subsystem; otherwise lock the selected objects
		if (obj instanceof ObjectCollection_390) {
			// Lock mode 1 on the subsystem, as opposed to mode 2 on the selected objects below.
			la = LockAdapter.lockObject(((ObjectCollection_390) obj).getSubsystem(), 1, frame);
		} else {
			la = LockAdapter.lockObjects(selectedObjs, 2, frame);
		}

		StringBuffer s = new StringBuffer();
		s.append(D390StringPool.get(1762));
		// A null lock adapter means the lock was not obtained, so nothing is opened.
		if (la != null) {
			RebindPackageDialog d = null;

			if (obj instanceof ObjectCollection_390) {
				d = new RebindPackageDialog(frame, obj, null, s.toString());
			} else {
				// The name is appended only for exactly one selection, e.g. the pooled title plus
				// " - PKG1". obj is cast to Package here.
				if (selectedObjs != null && selectedObjs.length == 1) {
					s.append(" - ");
					Package packageObj = (Package)obj;
					s.append(packageObj.getName().trim());
				}
				d = new RebindPackageDialog(frame, obj, selectedObjs, s.toString());
			}

			// Ties the lock to the dialog's lifetime before the dialog is shown.
			la.releaseLockWhenClosed(d);
			d.setVisible(true);
		}
		CommonTrace.exit(t);
	}
}
