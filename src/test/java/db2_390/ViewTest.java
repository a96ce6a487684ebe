/*
 * Tests how View lists, finds and refreshes views from the catalog, under the default SYSIBM
 * schema and under a catalog schema of the test's own. views() creates the sample views shared by
 * most tests. Each test builds a View with an empty name only to call getChildren, findChildren or
 * refreshDetails.
 */
package db2_390;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.db2.tools.conn.Context;

import common.GenericObjectVectorSettings;

import java.util.Vector;

import navigator.NavFilterCriteria;

import org.junit.jupiter.api.Test;

class ViewTest
{
    private final Subsystem subsystem = TestSubsystem.create(10);

    /**
     * V2 is created before V1 and SB.V0 before both, so the listing's order is not just the
     * creation order. V1 gets a comment and V2 a cascaded check option.
     */
    private void views()
    {
        TestSubsystem.sql(subsystem, "CREATE SCHEMA SB AUTHORIZATION DBA", "CREATE TABLE SA.T1 (A INT, B VARCHAR(40))",
                          "CREATE VIEW SB.V0 AS SELECT A FROM SA.T1",
                          "CREATE VIEW SA.V2 AS SELECT A, B FROM SA.T1 WHERE A > 0 WITH CASCADED CHECK OPTION",
                          "CREATE VIEW SA.V1 AS SELECT A, B FROM SA.T1", "COMMENT ON TABLE SA.V1 IS 'first'");
    }

    @Test
    void listsViewsInCreatorAndNameOrderAndCachesTheCount()
    {
        views();
        Vector<View> v = new Vector<View>();
        Context context = new View(subsystem, "").getChildren(v, null, null);
        assertNull(context.getException());
        assertEquals(3, v.size());
        View first = v.get(0);
        Object[] row = new Object[7];
        first.getData(row, null);
        // "N" here is the view created without a check option, against "C" for V2's cascaded one.
        assertArrayEquals(new Object[] {first, "SA", "DBA", 2, "U", "N", null}, row);
        assertEquals("V1 first", first.getName() + " " + first.getComment());
        // The expected text lacks the space after the comma that views() wrote, so it is the form
        // the catalog holds.
        assertEquals("SELECT A,B FROM SA.T1", first.getSqlStmt());
        assertEquals("V2 C", v.get(1).getName() + " " + v.get(1).getCheckOpt());
        assertEquals("SB.V0", v.get(2).getAuthid() + "." + v.get(2).getName());
        // After listing, the count 3 is stored in the shared settings under the subsystem's long
        // key joined with ":db2_390.View".
        assertEquals(3, GenericObjectVectorSettings.getSingleInstance().get(subsystem.getLongKey() + ":db2_390.View", 6));
    }

    @Test
    void textRowsAreJoinedBelowVersion10AndEachRowIsAViewFrom10()
    {
        for (int version : new int[] {9, 10})
        {
            // The catalog tables are built by hand in schema CAT, so the catalog schema setting
            // must decide where View reads from.
            Subsystem own = TestSubsystem.create(version, "CAT");
            TestSubsystem.sql(own, "CREATE SCHEMA CAT AUTHORIZATION DBA",
                "CREATE TABLE CAT.SYSTABLES (NAME VARCHAR(128), CREATOR VARCHAR(128), CREATEDBY VARCHAR(128), COLCOUNT INT,"
                + " ENCODING_SCHEME CHAR(1), REMARKS VARCHAR(762), LABEL VARCHAR(90), TYPE CHAR(1))",
                "CREATE TABLE CAT.SYSVIEWS (NAME VARCHAR(128), CREATOR VARCHAR(128), SEQNO INT, \"CHECK\" CHAR(1), TEXT VARCHAR(1500))",
                "INSERT INTO CAT.SYSTABLES VALUES ('LONGV', 'SA', 'SA', 1, 'E', NULL, NULL, 'V')",
                "INSERT INTO CAT.SYSVIEWS VALUES ('LONGV', 'SA', 3, 'N', 'part3'), ('LONGV', 'SA', 1, 'N', 'part1 '), ('LONGV', 'SA', 2, 'N', 'part2 ')");
            Vector<View> v = new Vector<View>();
            new View(own, "").getChildren(v, null, null);
            // Below version 10 the rows are joined in SEQNO order into one view, "part1 part2
            // part3". From version 10 each text row lists as its own view, giving 3.
            if (version == 9)
            {
                assertEquals(1, v.size());
                assertEquals("part1 part2 part3", v.get(0).getSqlStmt());
            }
            else
                assertEquals(3, v.size());
        }
    }

    @Test
    void findsViewsByCriteria()
    {
        views();
        Vector<View> v = new Vector<View>();
        // The criteria text refers to the creator as A.CREATOR, and only SB.V0 matches it.
        new View(subsystem, "").findChildren(v, new NavFilterCriteria("A.CREATOR = 'SB'"), null);
        assertEquals(1, v.size());
        assertEquals("V0", v.get(0).getName());
    }

    @Test
    void refreshReloadsTheDetailsAndABlankCreatorIsTheUser()
    {
        views();
        // The creator is a single blank. After refresh it is the connecting user SA, taken from
        // TestSubsystem's user setting.
        View view = new View(subsystem, "V2", " ");
        Context context = view.refreshDetails(null);
        assertNull(context.getException());
        assertEquals("SA", view.getAuthid());
        assertEquals("C", view.getCheckOpt());
        // Only the start is checked, since the full text after WHERE is whatever the catalog
        // holds.
        assertTrue(view.getSqlStmt().startsWith("SELECT A,B FROM SA.T1 WHERE"));
    }
}
