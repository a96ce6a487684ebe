/*
 * Tests View's create, alter and drop on a version-10 subsystem that holds table SA.T1. view()
 * builds an unsaved view SA.NV over T1 with a given check option and label. When create is given a
 * SQL callback or a JCL builder, it hands them its statements and runs nothing. received collects
 * whatever the callbacks and observers get. viewCount checks in the catalog whether NV exists.
 */
package db2_390;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.db2.tools.conn.CommonContext;
import com.ibm.db2.tools.conn.Context;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class ViewDdlTest
{
    private final Subsystem subsystem = TestSubsystem.create(10);
    private final Vector<String> received = new Vector<String>();

    /**
     * Runs once per test, since JUnit makes a new instance for each, so every test starts with T1
     * in a new database.
     */
    ViewDdlTest()
    {
        TestSubsystem.sql(subsystem, "CREATE TABLE SA.T1 (A INT, B VARCHAR(40))");
    }

    private View view(String checkOption, String label)
    {
        // The last argument is the comment: getComment returns it after listing, and the generated
        // COMMENT ON statement sets it. The empty third argument is passed as it stands.
        return new View(subsystem, "NV", "SA", "", "AS SELECT A, B FROM SA.T1 WHERE A > 0", checkOption, label, "new view");
    }

    private Object viewCount()
    {
        // HSQLDB returns COUNT(*) as a Long, so tests compare it with 0L.
        return TestSubsystem.value(subsystem, "SELECT COUNT(*) FROM SYSIBM.SYSTABLES WHERE TYPE = 'V' AND NAME = 'NV'");
    }

    @Test
    void createRunsTheStatementsAndTheCatalogValuesAreRead()
    {
        View view = view("CASCADED", "");
        // With no SQL callback and no JCL builder, create runs its statements on the database.
        Context context = view.create(null, null, null);
        assertNull(context.getException());
        Object[] row = new Object[7];
        view.getData(row, null);
        // 2 is the column count (A, B) and "C" stands for the CASCADED option given. The creator
        // SA differs from the created-by value DBA.
        assertArrayEquals(new Object[] {view, "SA", "DBA", 2, "U", "C", null}, row);
        Vector<View> listed = new Vector<View>();
        new View(subsystem, "").getChildren(listed, null, null);
        assertEquals("NV new view", listed.get(0).getName() + " " + listed.get(0).getComment());
        // The cascaded check option refuses a row the view cannot see.
        assertThrows(AssertionError.class, () -> TestSubsystem.sql(subsystem, "INSERT INTO SA.NV VALUES (-1, 'x')"));
    }

    @Test
    void showSQLOrAJobReceivesTheStatementsAndNothingRuns()
    {
        // With a nonempty label, three statements reach the callback: CREATE VIEW, COMMENT ON and
        // LABEL ON. The two after the first begin with a space.
        view("NONE", "lbl").create(null, sql -> received.addAll(Arrays.asList(sql)), null);
        assertEquals(3, received.size());
        assertEquals("CREATE VIEW SA.NV AS SELECT A, B FROM SA.T1 WHERE A > 0", received.get(0));
        assertTrue(received.get(1).startsWith(" COMMENT ON TABLE SA.NV IS 'new view'"));
        assertTrue(received.get(2).startsWith(" LABEL ON TABLE SA.NV IS 'lbl'"));
        received.clear();
        // With an empty label no LABEL ON statement is made. The builder gets the control
        // statements first and build is called after, as the expected list's order shows.
        view("LOCAL", "").create(null, null, new BuildJCLInterface()
        {
            public void setControlStatement(String[] statements)
            {
                received.addAll(Arrays.asList(statements));
            }

            public void build()
            {
                received.add("built");
            }
        });
        assertEquals("[CREATE VIEW SA.NV AS SELECT A, B FROM SA.T1 WHERE A > 0 WITH LOCAL CHECK OPTION,  COMMENT ON TABLE SA.NV IS 'new view', built]",
                     received.toString());
        // Neither callback run executes anything, so NV is not in the catalog.
        assertEquals(0L, viewCount());
    }

    @Test
    void alterSetsTheCommentAndLabelOnIsRefused()
    {
        View view = view("NONE", "");
        view.create(null, null, null);
        Hashtable ht = new Hashtable();
        // With an empty change table, alter reports no error and never calls the callback.
        assertFalse(view.alter(null, ht, sql -> received.add("shown"), null).hasError());
        assertTrue(received.isEmpty());
        ht.put("Comment", "it's changed");
        // Without a callback the comment change runs at once, and the view's own comment is
        // updated too.
        assertNull(view.alter(null, ht, null, null).getException());
        assertEquals("it's changed", view.getComment());
        ht.put("Label", "lbl");
        view.alter(null, ht, sql -> received.addAll(Arrays.asList(sql)), null);
        // The Comment key is still present, so both statements are made. They are lowercase, and
        // the apostrophe is doubled for SQL ('it''s').
        assertEquals("[comment on table SA.NV is 'it''s changed', label on table SA.NV is 'lbl']", received.toString());
        ht.remove("Comment");
        // A Label change on its own, run directly, ends with an exception in the context.
        assertNotNull(view.alter(null, ht, null, null).getException());
    }

    @Test
    void dropRemovesTheViewAndTellsTheObservers()
    {
        View view = view("NONE", "");
        view.create(null, null, null);
        // The observer casts arg to String, so a notification with a non-String argument would
        // fail here.
        view.addObserver((o, arg) -> received.add((String)arg));
        CommonContext context = view.drop(null);
        assertFalse(context.hasError());
        // One successful drop notifies the observers exactly once, with "DELETE".
        assertEquals("[DELETE]", received.toString());
        assertEquals(0L, viewCount());
        // A second drop of the now missing view reports an error and notifies no one, so the count
        // stays 1.
        assertTrue(view.drop(null).hasError());
        assertEquals(1, received.size());
    }
}
