/*
 * Tests the collection and package actions against a version-10 test subsystem: folder menus,
 * locate by name or prefix, the length of the collection-name field, privilege lists, rebinding
 * and locking. Package rows are inserted straight into SYSIBM.SYSPACKAGE with a fixed bind time,
 * so a rebind shows as a later BINDTIME.
 */
package db2_390;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.db2.tools.conn.Context;

import common.LockAdapter;
import common.TableContents;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.DeleteCustomFolder;
import navigator.NavAction;
import navigator.NavObject;

import org.junit.jupiter.api.Test;

class ActionsTest
{
    private final Subsystem subsystem = TestSubsystem.create(10);

    private void packages()
    {
        // Four packages in collections A, B and BB (two in BB), all bound at the same fixed time.
        TestSubsystem.sql(subsystem, "INSERT INTO SYSIBM.SYSPACKAGE (COLLID, NAME, CREATOR, BINDTIME) VALUES"
            + " ('A', 'P1', 'SA', TIMESTAMP '2000-01-01 00:00:00'), ('B', 'P2', 'SA', TIMESTAMP '2000-01-01 00:00:00'),"
            + " ('BB', 'P3', 'SA', TIMESTAMP '2000-01-01 00:00:00'), ('BB', 'P4', 'SA', TIMESTAMP '2000-01-01 00:00:00')");
    }

    /**
     * Joins the names with single spaces, such as "B BB".
     */
    private static String names(Vector v)
    {
        StringBuffer s = new StringBuffer();
        for (Object o : v)
            s.append(((NavObject)o).getName()).append(' ');
        return s.toString().trim();
    }

    @Test
    void theFolderMenuOffersDeleteAndPropertiesOnlyForACustomFolder()
    {
        // Argument 1 gives the custom folder's menu: Locate as default, then DeleteCustomFolder,
        // then a Locate labelled Properties.
        NavAction[] custom = new CollectionAbstractActions().makeActions(1);
        assertEquals(Arrays.asList(Locate.class, DeleteCustomFolder.class, Locate.class),
                     Arrays.asList(custom[0].getClass(), custom[1].getClass(), custom[2].getClass()));
        assertTrue(custom[0].isDefault());
        assertEquals(D390PopUpMenuStrings.MENU_PROPERTIES, custom[2].getLabel());
        // Argument 0 gives the built-in folder only the Locate entry.
        NavAction[] builtIn = new CollectionAbstractActions().makeActions(0);
        assertEquals(1, builtIn.length);
        assertEquals(D390PopUpMenuStrings.MENU_LOCATE, builtIn[0].getLabel());
    }

    @Test
    void locateFindsByNameOrPrefix()
    {
        packages();
        Collection folder = new Collection(subsystem, "");
        Vector v = new Vector();
        // The pattern b* finds both B and BB, and an upper-case name with no star matches only B.
        assertNull(folder.findChildren(v, Locate.criteria(folder, "b*"), null).getException());
        assertEquals("B BB", names(v));
        v.clear();
        folder.findChildren(v, Locate.criteria(folder, "B"), null);
        assertEquals("B", names(v));
    }

    @Test
    void theCollectionNameFieldTakes18Or128CharactersAndTheChosenName()
    {
        String longName = "X".repeat(200);
        CollectionNameLTF field = new CollectionNameLTF(TestSubsystem.create(7), (JFrame)null);
        field.setText(longName);
        // Version 7 keeps 18 of the 200 characters and version 8 keeps 128, following
        // isLongNameSupported.
        assertEquals(18, field.getText().length());
        field = new CollectionNameLTF(TestSubsystem.create(8), (JFrame)null);
        field.setText(longName);
        assertEquals(128, field.getText().length());
        // A chosen collection's name goes into the field with its delimiters kept.
        field.chosen(new Collection(subsystem, "\"my coll\""));
        assertEquals("\"my coll\"", field.getText());
    }

    @Test
    void privilegesOfAViewAndOfACollection()
    {
        // Two SYSRESAUTH rows differ in their third value, A or B, so only one should match
        // collection A.
        TestSubsystem.sql(subsystem, "CREATE TABLE SA.T1 (A INT)", "CREATE VIEW SA.V1 AS SELECT A FROM SA.T1",
                          "CREATE USER CLERK PASSWORD 'x'", "GRANT SELECT, UPDATE ON SA.V1 TO CLERK",
                          "INSERT INTO SYSIBM.SYSRESAUTH VALUES ('SA', 'CLERK', 'A', 'C', 'Y'), ('SA', 'OTHER', 'B', 'C', 'Y')");
        TableContents grants = new TableContents();
        assertNull(DisplayPrivileges.getPrivileges(new View(subsystem, "V1", "SA"), grants).getException());
        // The grant of SELECT and UPDATE to CLERK on SA.V1 is read back as this single row.
        assertEquals("[CLERK, DBA, Y,  , Y,  ]", row(grants, 0));
        grants = new TableContents();
        DisplayPrivileges.getPrivileges(new Collection(subsystem, "A"), grants);
        assertEquals(1, grants.getModel().getRowCount());
        assertEquals("[CLERK, SA, Y]", row(grants, 0));
    }

    private static String row(TableContents table, int row)
    {
        Object[] values = new Object[table.getModel().getColumnCount()];
        for (int i = 0; i < values.length; i++)
            values[i] = table.getModel().getValueAt(row, i);
        return Arrays.toString(values);
    }

    private Object bound(String name)
    {
        // True once a rebind has moved BINDTIME past the fixed insert time.
        return TestSubsystem.value(subsystem, "SELECT BINDTIME > TIMESTAMP '2000-01-01 00:00:00' FROM SYSIBM.SYSPACKAGE WHERE NAME = '" + name + "'");
    }

    @Test
    void rebindsACollectionsPackagesOrTheSelectedOnes()
    {
        packages();
        Vector<Package> all = new Vector<Package>();
        // Collection BB yields its two packages, P3 and P4.
        Context context = RebindPackageDialog.packagesToRebind(new Collection(subsystem, "BB"), null, all);
        assertNull(context.getException());
        String answer = RebindPackageDialog.rebind(subsystem, all);
        // Each rebound package gives one answer line; P1 in collection A keeps its old bind time.
        assertEquals(2, answer.trim().split("\n").length);
        assertEquals(Arrays.asList(true, true, false), Arrays.asList(bound("P3"), bound("P4"), bound("P1")));

        Vector<Package> selected = new Vector<Package>();
        Vector<Package> listed = new Vector<Package>();
        RebindPackageDialog.packagesToRebind(new Collection(subsystem, "A"), null, listed);
        RebindPackageDialog.packagesToRebind(new Collection(subsystem, "B"), null, listed);
        // listed holds P1 of A then P2 of B, and both are selected.
        RebindPackageDialog.packagesToRebind(listed.get(0), new NavObject[] {listed.get(0), listed.get(1)}, selected);
        // P2 is removed before the rebind, so P1 is still rebound and the second answer line names
        // B.P2.
        TestSubsystem.sql(subsystem, "DELETE FROM SYSIBM.SYSPACKAGE WHERE NAME = 'P2'");
        answer = RebindPackageDialog.rebind(subsystem, selected);
        assertEquals(true, bound("P1"));
        assertTrue(answer.split("\n")[1].contains("B.P2"));
    }

    @Test
    void aSecondLockOnTheSameObjectGivesNoDialog()
    {
        Collection collection = new Collection(subsystem, "A");
        // Lock id 1 is held for the whole test and released in the finally block.
        LockAdapter held = LockAdapter.lockObject(subsystem, 1, null);
        try
        {
            // Headless, a dialog could not be made: the action must stop at the lock.
            new RebindPackage(D390StringPool.get(1762)).actionPerformed(null, collection, null, null);
            // A second lock attempt still returns null, showing the action did not release the
            // held lock.
            assertNull(LockAdapter.lockObject(subsystem, 1, null));
        }
        finally
        {
            held.release();
        }
    }
}
