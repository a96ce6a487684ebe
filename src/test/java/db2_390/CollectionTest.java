/*
 * Tests how a Collection folder lists its children from SYSPACKAGE: one entry per distinct
 * collection, names delimited where needed, and a count cached per subsystem. With a filter count
 * set, the cached count decides whether to prompt, and an unattended answer serves as the WHERE
 * clause. Finding by criteria or qualifier, a subsystem that cannot connect, and a failing query
 * are covered too. The filter count and unattended answer are shared settings, so each test resets
 * them afterwards.
 */
package db2_390;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.db2.tools.conn.Context;

import common.GenericObjectVectorSettings;
import common.ImageRepository;

import java.sql.Connection;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavObject;
import navigator.ToolsSettings;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CollectionTest
{
    private final Subsystem subsystem = TestSubsystem.create(10);

    @AfterEach
    void filterOff()
    {
        ToolsSettings.getSingleInstance(null).setFilterCount(0);
        NavFilterHandler.unattendedAnswer = null;
    }

    /**
     * Package i of the call is named P followed by i, so the fifth collection's package is P4.
     */
    private void packages(String... collids)
    {
        for (int i = 0; i < collids.length; i++)
            TestSubsystem.sql(subsystem, "INSERT INTO SYSIBM.SYSPACKAGE (COLLID, NAME, CREATOR) VALUES ('" + collids[i] + "', 'P" + i + "', 'SA')");
    }

    private static String names(Vector v)
    {
        StringBuffer s = new StringBuffer();
        for (Object o : v)
            s.append(((NavObject)o).getName()).append(' ');
        return s.toString().trim();
    }

    /**
     * Reads the count cached under the subsystem's long key and the Collection class name.
     */
    private Object cachedCount()
    {
        return GenericObjectVectorSettings.getSingleInstance().get(subsystem.getLongKey() + ":db2_390.Collection", 6);
    }

    @Test
    void listsEachCollectionOnceAndCachesTheCount()
    {
        // Two B rows list once, the blank collection is left out, the quoted it''s is stored as
        // it's, and it's and low are shown delimited, giving four names.
        packages("A", "B", "B", " ", "it''s", "low");
        Vector v = new Vector();
        Context context = new Collection(subsystem, "").getChildren(v, null, null);
        assertNull(context.getException());
        assertEquals("A B \"it's\" \"low\"", names(v));
        assertEquals(4, cachedCount());
        // The shown name goes back into SQL as the catalog holds it.
        Vector found = new Vector();
        ((Collection)v.get(2)).getRelatedObjects(D390StringPool.get(81), "db2_390.Package", found, null);
        // Only P4 belongs to collection it's.
        assertEquals("P4", names(found));

        // A later call takes the cached count: 5 collections now, but no prompt at a threshold of 4.
        packages("C");
        ToolsSettings.getSingleInstance(null).setFilterCount(4);
        v.clear();
        new Collection(subsystem, "").getChildren(v, null, null);
        // All five collections are listed.
        assertEquals(5, v.size());
    }

    @Test
    void tooManyCollectionsWithNobodyToAskListNothing()
    {
        // Two collections exceed a threshold of 1, and with no unattended answer the listing
        // returns no rows and no exception.
        packages("A", "B");
        ToolsSettings.getSingleInstance(null).setFilterCount(1);
        Vector v = new Vector();
        Context context = new Collection(subsystem, "").getChildren(v, null, null);
        assertNull(context.getException());
        assertEquals(0, v.size());
    }

    @Test
    void aWhereClauseAnsweredAtTheThresholdFiltersTheFolderAndLeavesTheCachedCount()
    {
        packages("A", "B", "C");
        ToolsSettings.getSingleInstance(null).setFilterCount(2);
        NavFilterHandler.unattendedAnswer = "A.COLLID <> 'B'";
        Collection folder = new Collection(subsystem, "");
        folder.setContainer(true);
        Vector v = new Vector();
        folder.getChildren(v, null, null);
        assertEquals("A C", names(v));
        assertTrue(folder.isPrefiltered());
        // The cached count stays 3, the full number, not the 2 that were listed.
        assertEquals(3, cachedCount());
    }

    @Test
    void aPrefilterListsTheMatchesAndLeavesTheCachedCount()
    {
        packages("A", "B");
        // The first, unfiltered listing caches the count 2.
        new Collection(subsystem, "").getChildren(new Vector(), null, null);
        Collection folder = new Collection(subsystem, "");
        folder.setContainer(true);
        folder.setPrefilterCriteria(new NavFilterCriteria("A.COLLID = 'B'"));
        Vector v = new Vector();
        folder.getChildren(v, null, null);
        assertEquals("B", names(v));
        assertTrue(folder.isPrefiltered());
        // A prefiltered folder shows the prefiltered folder icon.
        assertEquals(ImageRepository.FOLDER_PREFILTERED, ((ImageIcon)folder.getIcon(0)).getDescription());
        assertEquals(2, cachedCount());
    }

    @Test
    void findsByCriteriaAndThroughACatalogQualifier()
    {
        packages("A", "B");
        Vector v = new Vector();
        new Collection(subsystem, "").findChildren(v, new NavFilterCriteria("A.COLLID = 'A'"), null);
        assertEquals("A", names(v));
        v.clear();
        // The five-argument form with the PUBLIC qualifier lists both collections without error.
        Context context = new Collection(subsystem, "").findChildren(v, null, null, null, "PUBLIC");
        assertNull(context.getException());
        assertEquals("A B", names(v));
    }

    @Test
    void aSubsystemThatCannotConnectGivesTheExceptionAndNoRows()
    {
        // No password is set, so the pool gets an empty one; the unknown URL makes the connection
        // fail.
        Properties settings = new Properties();
        settings.setProperty("system", "SYS");
        settings.setProperty("subsystem", "NONE");
        settings.setProperty("version", "10");
        settings.setProperty("url", "jdbc:nosuch:db");
        settings.setProperty("user", "SA");
        Vector v = new Vector();
        Context context = new Collection(new Subsystem(settings), "").getChildren(v, null, null);
        assertNotNull(context.getException());
        assertEquals(0, v.size());
    }

    @Test
    void aFailingQueryFreesItsConnection()
    {
        Subsystem broken = TestSubsystem.create(10, "NOSUCH");
        Connection before = broken.getConnection(new Context());
        broken.freeConnection(before);
        Context context = new Collection(broken, "").getChildren(new Vector(), null, null);
        assertNotNull(context.getException());
        // Getting the same connection object again shows the failing query returned it to the
        // pool.
        assertSame(before, broken.getConnection(new Context()));
    }
}
