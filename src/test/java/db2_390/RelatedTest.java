/*
 * Tests the related-object lookups of Collection and View in both directions. getRelatedObjects
 * goes from an object, a key and a type name to the related objects. findChildren, called on a
 * finder built with an empty name, goes from a related object back to the collections or views
 * tied to it. Each test inserts catalog rows into a fresh subsystem. Rows under a second
 * collection or view (OTHER, V3) check that lookups filter rather than return everything. names
 * turns a result vector into one string, so a whole list is compared in a single assertion.
 */
package db2_390;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.db2.tools.conn.Context;

import java.util.Vector;

import navigator.NavObject;

import org.junit.jupiter.api.Test;

class RelatedTest
{
    /**
     * Joins the objects' names with single spaces. An empty vector gives "".
     */
    private static String names(Vector v)
    {
        StringBuffer s = new StringBuffer();
        for (Object o : v)
            s.append(((NavObject)o).getName()).append(' ');
        return s.toString().trim();
    }

    /**
     * Packages, routines and old-style procedures are placed in COLL and OTHER under creators SA
     * and SB. The version decides which catalog table procedures are read from.
     */
    private static Subsystem collections(int version)
    {
        Subsystem subsystem = TestSubsystem.create(version);
        TestSubsystem.sql(subsystem,
            "INSERT INTO SYSIBM.SYSPACKAGE (COLLID, NAME, CREATOR) VALUES ('COLL', 'PK1', 'SA'), ('COLL', 'PK2', 'SB'), ('OTHER', 'PK9', 'SA')",
            "INSERT INTO SYSIBM.SYSROUTINES VALUES ('SA', 'PROC1', 'P', 'COLL'), ('SA', 'FUNC1', 'F', 'COLL'), ('SA', 'PROC9', 'P', 'OTHER')",
            "INSERT INTO SYSIBM.SYSPROCEDURES VALUES ('OLDPROC', 'SA', 'COLL'), ('OLD9', 'SA', 'OTHER')");
        return subsystem;
    }

    /**
     * Pairs the key at index with the given type name, fails on any exception, and returns the
     * names of what was found.
     */
    private static String related(ShowRelatedInterface390 source, int index, String type)
    {
        Vector v = new Vector();
        Context context = source.getRelatedObjects(source.getRelatedObjectKeys()[index], type, v, null);
        assertNull(context.getException());
        return names(v);
    }

    @Test
    void aCollectionsPackagesAndProceduresOnVersion10And5()
    {
        Collection collection = new Collection(collections(10), "COLL");
        String[] types = collection.getRelatedObjectTypes();
        // PK1 and PK2 are COLL's packages whatever their creator (SA, SB). PK9 in OTHER is left
        // out.
        assertEquals("PK1 PK2", related(collection, 0, types[0]));
        // From SYSROUTINES only PROC1 qualifies: FUNC1 has type 'F' and PROC9 is in OTHER.
        assertEquals("PROC1", related(collection, 1, types[1]));
        // Passing the class name "db2_390.Procedure" as the type gives the same answer as the type
        // the collection reports.
        assertEquals("PROC1", related(collection, 1, "db2_390.Procedure"));
        Collection old = new Collection(collections(5), "COLL");
        // At version 5 the procedure comes from SYSPROCEDURES (OLDPROC), not from SYSROUTINES
        // (PROC1).
        assertEquals("OLDPROC", related(old, 1, old.getRelatedObjectTypes()[1]));
        // An unknown type name yields an empty list, and related has already checked that no
        // exception was raised.
        assertEquals("", related(collection, 0, "db2_390.NoSuchType"));
    }

    @Test
    void collectionsRelatedToAProcedureAndToAUser()
    {
        Subsystem subsystem = collections(10);
        Vector procedures = new Vector();
        // Fills procedures with COLL's procedure objects, using pool key 85 and type
        // "db2_390.ProcedureV6". Only the first one is used below.
        new Collection(subsystem, "COLL").getRelatedObjects(D390StringPool.get(85), "db2_390.ProcedureV6", procedures, null);
        Vector v = new Vector();
        // Given a procedure, the finder returns the collection the procedure belongs to.
        new Collection(subsystem, "").findChildren(v, procedures.get(0), null, null);
        assertEquals("COLL", names(v));
        v.clear();
        // SB created only PK2, which is in COLL, and COLL is the expected result for user SB.
        new Collection(subsystem, "").findChildren(v, new DBUser("SB"), null, null);
        assertEquals("COLL", names(v));
    }

    @Test
    void aViewsRelatedObjectsOfAllSevenKeysAndTheViewsRelatedToThem()
    {
        Subsystem subsystem = TestSubsystem.create(10);
        // V2 is built on V1 and V3 on T9. VB, owned by SB, is built on T1 like V1. VCAT reads a
        // catalog table. The alias, package, plan and synonym rows exist for both V1 and V3, so
        // each lookup must pick V1's rows.
        TestSubsystem.sql(subsystem, "CREATE SCHEMA SB AUTHORIZATION DBA", "CREATE TABLE SA.T1 (A INT)", "CREATE TABLE SA.T9 (A INT)",
            "CREATE VIEW SA.V1 AS SELECT A FROM SA.T1", "CREATE VIEW SA.V2 AS SELECT A FROM SA.V1",
            "CREATE VIEW SA.V3 AS SELECT A FROM SA.T9", "CREATE VIEW SB.VB AS SELECT A FROM SA.T1",
            "CREATE VIEW SA.VCAT AS SELECT NAME FROM SYSIBM.SYSTABLES",
            "INSERT INTO SYSIBM.TABLEINFO (CREATOR, NAME, TYPE, TBCREATOR, TBNAME) VALUES ('SA', 'AL1', 'A', 'SA', 'V1'), ('SA', 'AL3', 'A', 'SA', 'V3')",
            "INSERT INTO SYSIBM.SYSPACKDEP VALUES ('V1', 'SA', 'V', 'COLL', 'PK1'), ('V3', 'SA', 'V', 'COLL', 'PK3')",
            "INSERT INTO SYSIBM.SYSPLANDEP VALUES ('V1', 'SA', 'V', 'PL1'), ('V3', 'SA', 'V', 'PL3')",
            "INSERT INTO SYSIBM.SYSSYNONYMS VALUES ('SY1', 'SA', 'V1', 'SA'), ('SY3', 'SA', 'V3', 'SA')");
        View v1 = new View(subsystem, "V1", "SA");
        String[] types = v1.getRelatedObjectTypes();
        // Keys 0 to 4 of V1 are expected to give its alias, package, plan, synonym and base table,
        // in that order. key i is always paired with types[i].
        String[] expected = {"AL1", "PK1", "PL1", "SY1", "T1"};
        for (int i = 0; i < expected.length; i++)
        {
            Vector items = new Vector();
            v1.getRelatedObjects(v1.getRelatedObjectKeys()[i], types[i], items, null);
            assertEquals(expected[i], names(items));
            Vector views = new Vector();
            // Each found object, passed back to findChildren, must lead to V1. For the table T1 (i
            // == 4), VB is built on T1 too, so "V1 VB" is expected.
            assertNull(new View(subsystem, "").findChildren(views, items.get(0), null, null).getException());
            assertEquals(i == 4 ? "V1 VB" : "V1", names(views));
        }
        // Key 5 gives the views a view is built on (V2 gives V1). Key 6 gives the views built on
        // it (V1 gives V2).
        assertEquals("V1", related(new View(subsystem, "V2", "SA"), 5, types[5]));
        assertEquals("V2", related(v1, 6, types[6]));

        // A catalog table, even one the stand-in makes a view, is a table the view is built on.
        Vector views = new Vector();
        new View(subsystem, "").findChildren(views, new Catalog("SYSTABLES", "SYSIBM"), null, null);
        assertEquals("VCAT", names(views));
        Vector tables = new Vector();
        View vcat = new View(subsystem, "VCAT", "SA");
        vcat.getRelatedObjects(vcat.getRelatedObjectKeys()[4], types[4], tables, null);
        // The base table found for VCAT keeps SYSIBM as its creator, not the view's creator SA.
        assertEquals("SYSTABLES SYSIBM", names(tables) + " " + ((Table)tables.get(0)).getAuthid());
        views.clear();
        // Looked up by user SB, only SB's view VB is returned.
        new View(subsystem, "").findChildren(views, new DBUser("SB"), null, null);
        assertEquals("VB", names(views));
    }
}
