/*
 * Tests each QueryMisc query type against catalog rows inserted into a fresh version-10 subsystem.
 * One qualifier table is reused across the calls, with NAME switched from T1 to IX1 to AUX1. Each
 * answer is the vector the query fills, rendered by Arrays.toString, so "[4]" means one element
 * equal to 4.
 */
package db2_390;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.db2.tools.conn.Context;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class QueryMiscTest
{
    @Test
    void eachQueryTypeAnswersFromTheCatalog()
    {
        Subsystem subsystem = TestSubsystem.create(10);
        // TS1 exists in both DB1 and DB2, with different third values, so DBNAME is what picks
        // T1's row. IX1 has two SYSINDEXPART rows and IX2 has one.
        TestSubsystem.sql(subsystem, "CREATE SCHEMA SB AUTHORIZATION DBA", "CREATE TABLE SA.T1 (A INT)", "CREATE TABLE SB.T2 (A INT)",
            "CREATE TABLE SA.T3 (A INT)",
            "INSERT INTO SYSIBM.TABLEINFO (CREATOR, NAME, TYPE, DBNAME, TSNAME) VALUES ('SA', 'T1', 'T', 'DB1', 'TS1'),"
            + " ('SB', 'T2', 'T', 'DB1', 'TS2'), ('SA', 'T3', 'T', 'DB2', 'TS1'), ('SA', 'AUX1', 'X', 'DB1', 'TS3')",
            "INSERT INTO SYSIBM.SYSTABLESPACE VALUES ('TS1', 'DB1', 4), ('TS1', 'DB2', 0), ('TS2', 'DB1', 0)",
            "INSERT INTO SYSIBM.SYSINDEXES VALUES ('IX1', 'SA', 'T1', 'SA', 'Y'), ('IX2', 'SA', 'T1', 'SA', 'N')",
            "INSERT INTO SYSIBM.SYSINDEXPART VALUES ('IX1', 'SA', 1), ('IX1', 'SA', 2), ('IX2', 'SA', 0)");
        Hashtable qual = new Hashtable();
        qual.put("NAME", "T1");
        qual.put("CREATOR", "SA");
        qual.put("DBNAME", "DB1");
        QueryMisc query = new QueryMisc(subsystem);
        // SA.T1 lies in DB1.TS1, and that SYSTABLESPACE row ('TS1', 'DB1', 4) carries 4. The DB2
        // row for TS1 carries 0, so a lookup that ignored DBNAME would not reliably give [4].
        assertEquals("[4]", answer(query, QueryMisc.IS_PARTITION_TABLE, qual));
        assertEquals("[4]", answer(query, QueryMisc.LIST_PARTITIONS, qual));
        // Of the two indexes on SA.T1, only IX1 has 'Y' in its last column, and the expected
        // answer is [1].
        assertEquals("[1]", answer(query, QueryMisc.IS_CLUSTER_INDEX, qual));
        // SA owns three tables and SB one, yet each creator is expected once, in order SA then SB.
        assertEquals("[SA, SB]", answer(query, QueryMisc.LIST_TABLE_CREATORS, qual));
        // T1's TYPE is 'T', giving 0. After NAME becomes AUX1, whose TYPE is 'X', the same query
        // gives 1.
        assertEquals("[0]", answer(query, QueryMisc.IS_AUXILIARY_TABLE, qual));
        qual.put("NAME", "IX1");
        // IX1 has partition rows 1 and 2, and [2] is expected.
        assertEquals("[2]", answer(query, QueryMisc.IS_PARTITION_INDEX, qual));
        qual.put("NAME", "AUX1");
        assertEquals("[1]", answer(query, QueryMisc.IS_AUXILIARY_TABLE, qual));
        // An unknown type leaves the vector empty. answer does not check its context for an
        // exception.
        assertEquals("[]", answer(query, 99, qual));
    }

    /**
     * Runs one query with null for the last two arguments and returns the vector's contents. For
     * every type but 99 it fails when the returned context holds an exception.
     */
    private static String answer(QueryMisc query, int type, Hashtable qual)
    {
        Vector v = new Vector();
        Context context = query.query(v, type, qual, null, null);
        if (type != 99)
            assertNull(context.getException());
        return Arrays.toString(v.toArray());
    }
}
