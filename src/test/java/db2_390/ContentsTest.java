/*
 * Tests a view's contents and catalog columns on SA.CV, a view over a 250-row table of integer,
 * date, time, timestamp, varchar and char columns. Contents are capped at 200 rows and narrowed by
 * the view's prefilter. Each column width follows its type. A view with an empty name is treated
 * as a folder and gets the host's catalog columns. A view named without its creator is resolved
 * under the connection user.
 */
package db2_390;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.db2.tools.conn.CommonContext;

import common.ContainerColumn;
import common.TableContents;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;

import org.junit.jupiter.api.Test;

class ContentsTest
{
    private final Subsystem subsystem = TestSubsystem.create(10);
    private final View view = new View(subsystem, "CV", "SA");

    ContentsTest()
    {
        // ROWNUM numbers the rows 1 to 250 in column I, which the prefilter below relies on.
        TestSubsystem.sql(subsystem, "CREATE TABLE SA.T1 (I INT, D DATE, T TIME, S TIMESTAMP, V VARCHAR(40), C CHAR(4))",
            "INSERT INTO SA.T1 SELECT ROWNUM(), CURRENT_DATE, CURRENT_TIME, CURRENT_TIMESTAMP, 'v', 'c' FROM INFORMATION_SCHEMA.COLUMNS LIMIT 250",
            "CREATE VIEW SA.CV AS SELECT * FROM SA.T1");
    }

    @Test
    void contentsAreTheFirst200RowsWithColumnWidthsByType()
    {
        assertEquals(250, ((Number)TestSubsystem.value(subsystem, "SELECT COUNT(*) FROM SA.T1")).intValue());
        TableContents contents = new TableContents();
        CommonContext context = view.getTableContents(contents);
        assertNull(context.getException());
        StringBuffer columns = new StringBuffer();
        for (ContainerColumn c : contents.getColumnNames())
            columns.append(c.getName()).append(' ').append(c.getWidth()).append(' ');
        // Each width follows the column's type.
        assertEquals("I 10 D 12 T 9 S 30 V 24 C 10", columns.toString().trim());
        // 200 of the 250 rows are read.
        assertEquals(200, contents.getModel().getRowCount());

        view.setPrefilterCriteria(new NavFilterCriteria("I <= 10"));
        contents = new TableContents();
        view.getTableContents(contents);
        // I <= 10 matches rows 1 to 10 of the numbered column.
        assertEquals(10, contents.getModel().getRowCount());
    }

    @Test
    void catalogColumnsAreTheViewsColumnsOrTheHostsForAFolder()
    {
        ContainerColumn[] columns = view.getCatalogColumns(null, null);
        assertEquals(6, columns.length);
        // The fourth column, S, reports the type name TIMESTAMP.
        assertEquals("S TIMESTAMP", columns[3].getName() + " " + ((NavCatalogColumn)columns[3]).getTypeName());
        View folder = new View(subsystem, "");
        assertEquals("NAME", ((NavCatalogColumn)folder.getCatalogColumns(null, null)[0]).getCatalogName());
        // An empty-named view acts as a folder and gives the host's seven catalog columns,
        // starting with NAME.
        assertEquals(7, folder.getCatalogColumns(null, null).length);

        // A view named without its creator is looked up under the connection's user.
        View unqualified = new View("CV");
        // The one-argument View has no subsystem until one is set here.
        unqualified.setSubsystem(subsystem);
        assertEquals(6, unqualified.getCatalogColumns(null, null).length);
        TableContents contents = new TableContents();
        assertNull(unqualified.getTableContents(contents).getException());
        assertEquals(200, contents.getModel().getRowCount());
    }

    @Test
    void aPrefilterIsAskedForOnlyWithoutTheSettingsCheck()
    {
        view.setPrefilterCriteria(new NavFilterCriteria("I = 1"));
        // With true as its second argument the call returns null, and the prefilter set just above
        // is null afterwards.
        assertNull(view.getSampleContentsPreFilterCriteria(null, true));
        assertNull(view.getPrefilterCriteria());
    }
}
