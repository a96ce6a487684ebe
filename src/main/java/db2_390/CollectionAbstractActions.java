/*
 * Builds the popup actions for the collection folder: when bit 1 of the context is set it offers
 * locate, delete custom folder and properties, otherwise only locate. The first action is always
 * the default.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.NavAction;
import navigator.NavActionFactory;

/**
 * <DL>
 * <DD>Class: CollectionAbstractActions
 * <DD>Description: Manages the NavActions for the database object.
 * </DL>
 */

public class CollectionAbstractActions implements NavActionFactory
{
	public NavAction[] makeActions(int context)
	{
		NavAction[] actions;
		// Only the lowest bit matters; for example, a context of 3 gives three actions and 2 gives
		// one.
		if ((context & 1) != 0)
		{
			actions = new NavAction[3];
			actions[0] = new Locate(D390PopUpMenuStrings.MENU_LOCATE);
			actions[0].setMnemonic(D390PopUpMenuStrings.MENU_LOCATE_MNEM);
			actions[1] = new DeleteCustomFolder(D390PopUpMenuStrings.MENU_DELETE);
			// The properties entry is also a Locate action, shown with a different label.
			actions[2] = new Locate(D390PopUpMenuStrings.MENU_PROPERTIES);
			actions[2].setMnemonic(D390PopUpMenuStrings.MENU_PROPERTIES_MNEM);
		}
		else
		{
			actions = new NavAction[1];
			actions[0] = new Locate(D390PopUpMenuStrings.MENU_LOCATE);
			actions[0].setMnemonic(D390PopUpMenuStrings.MENU_LOCATE_MNEM);
		}
		actions[0].setDefault(true);
		return actions;
	}
}
