/*
 * Tests for the navigator objects a subsystem exposes: the two folders it lists as children, and,
 * for a Collection and a View, the exact popup menu, info-area name, icon, plugin type and keys.
 * Each test works on its own version-10 subsystem from TestSubsystem. assertMenu compares a menu's
 * action classes in order.
 */
package db2_390;

import static org.junit.jupiter.api.Assertions.*;

import common.Drop;
import common.ImageRepository;

import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.NavAction;
import navigator.NavObject;
import navigator.ShowRelated;

import org.junit.jupiter.api.Test;

class ObjectsTest
{
    /**
     * JUnit 5 makes a new instance for each test method, so every test gets a subsystem with its
     * own name and its own in-memory database.
     */
    private final Subsystem subsystem = TestSubsystem.create(10);

    @Test
    void theSubsystemHoldsTheCollectionsAndViewsFolders()
    {
        Vector<NavObject> folders = new Vector<NavObject>();
        // The two null arguments are passed as they stand. The test expects at least two children:
        // the collections folder first and the views folder second.
        subsystem.getChildren(folders, null, null);
        assertTrue(folders.get(0) instanceof Collection && folders.get(0).isContainer());
        // assertSame, not assertEquals: the folder's name must be the very string instance the
        // pool returns.
        assertSame(D390StringPool.get(64), folders.get(0).getName());
        assertTrue(folders.get(1) instanceof View && folders.get(1).isContainer());
        assertEquals(67, ((Collection)folders.get(0)).getPluginObjectType());
        // Unlike the folder's plain name, the info-area name puts the system "SYS" set by
        // TestSubsystem in front. For subsystem T1 it reads "SYS - T1 - " followed by pool string
        // 64.
        assertEquals("SYS - " + subsystem.getName() + " - " + D390StringPool.get(64), ((Collection)folders.get(0)).getNameForInfoArea());
    }

    /**
     * Needs at least two actions. Classes are compared with getClass, so a subclass of an expected
     * action fails. Only the first two actions are checked for the default flag: the first must be
     * the default and the second must not.
     */
    private static void assertMenu(NavAction[] actions, Class... classes)
    {
        assertEquals(classes.length, actions.length);
        for (int i = 0; i < classes.length; i++)
            assertSame(classes[i], actions[i].getClass());
        assertTrue(actions[0].isDefault());
        assertFalse(actions[1].isDefault());
    }

    @Test
    void aCollectionsMenuInfoIconTypeRowAndKey()
    {
        // Rebind, registered once by the subsystem class, ends the menu, whatever subsystems are made.
        TestSubsystem.create(9);
        Collection collection = new Collection(subsystem, "A");
        assertMenu(collection.getPopupActions(), DisplayPrivileges.class, NavAction.class, ShowRelated.class, RebindPackage.class);
        assertEquals(subsystem.getName() + " - A", collection.getNameForInfoArea());
        // getIcon's result is cast to ImageIcon, because the repository key is carried in the
        // icon's description.
        assertEquals(ImageRepository.COLLECTION_UNMONITORED, ((ImageIcon)collection.getIcon(0)).getDescription());
        assertEquals(68, collection.getPluginObjectType());
        Object[] row = new Object[1];
        collection.getData(row, null);
        assertSame(collection, row[0]);
        // The info-area name has no "SYS - " prefix, but the long key does.
        assertEquals("SYS - " + subsystem.getName() + " - A", collection.getLongKey());
    }

    @Test
    void aViewsMenuInfoIconTypeAndKey()
    {
        View view = new View(subsystem, "V1", "SA");
        assertMenu(view.getPopupActions(), OpenDb2ZosViewAction.class, NewEmbeddedEditorNavZosAction.class, AlterView.class,
                   Drop.class, NavAction.class, DisplayPrivileges.class, NavAction.class, ShowViewColumn.class,
                   NavAction.class, ShowRelated.class);
        assertEquals(subsystem.getName() + " - SA.V1", view.getNameForInfoArea());
        assertEquals(ImageRepository.VIEW_UNMONITORED, ((ImageIcon)view.getIcon(0)).getDescription());
        assertEquals(51, view.getPluginObjectType());
        // The full name has the creator between the subsystem and the view name, while the long
        // key leaves the creator out.
        assertEquals("SYS - " + subsystem.getName() + " - SA - V1", view.getFullName());
        assertEquals("SYS - " + subsystem.getName() + " - V1", view.getLongKey());
    }
}
