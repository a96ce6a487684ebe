/*
 * Creates subsystems for the tests and runs SQL on them. A static counter gives each subsystem a
 * new name, T1, T2 and so on, which also names its HSQLDB in-memory database, so every create
 * starts a separate database. Each helper borrows a connection from the subsystem and hands it
 * back in finally. Any SQLException becomes an AssertionError.
 */
package db2_390;

import com.ibm.db2.tools.conn.Context;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * Subsystems on new in-memory stand-in databases, with the catalog script's sample rows removed.
 */
final class TestSubsystem
{
    /**
     * Shared by all tests. It is incremented before use, so the first name is T1.
     */
    private static int next;

    static Subsystem create(int version)
    {
        // The catalog tables are looked for under SYSIBM unless a test names another schema.
        return create(version, "SYSIBM");
    }

    static Subsystem create(int version, String catalogSchema)
    {
        String name = "T" + (++next);
        Properties settings = new Properties();
        settings.setProperty("system", "SYS");
        settings.setProperty("subsystem", name);
        settings.setProperty("version", String.valueOf(version));
        settings.setProperty("url", "jdbc:hsqldb:mem:" + name);
        settings.setProperty("user", "SA");
        settings.setProperty("catalogSchema", catalogSchema);
        Subsystem subsystem = new Subsystem(settings);
        // Runs straight after construction, so every test starts with empty package, routine,
        // package-dependency, resource-authority and TABLEINFO tables, and without the SAMPLE
        // schema or anything in it.
        sql(subsystem, "DROP SCHEMA SAMPLE CASCADE", "DELETE FROM SYSIBM.SYSPACKAGE", "DELETE FROM SYSIBM.SYSROUTINES",
            "DELETE FROM SYSIBM.SYSPACKDEP", "DELETE FROM SYSIBM.SYSRESAUTH", "DELETE FROM SYSIBM.TABLEINFO");
        return subsystem;
    }

    static void sql(Subsystem subsystem, String... statements)
    {
        Context context = new Context();
        Connection connection = subsystem.getConnection(context);
        try (Statement s = connection.createStatement())
        {
            for (String statement : statements)
                s.execute(statement);
        }
        catch (SQLException e)
        {
            // Tests rely on this, for example ViewDdlTest uses assertThrows(AssertionError.class)
            // to expect a refused insert.
            throw new AssertionError(e);
        }
        finally
        {
            // Returned even when a statement fails, so a failing statement does not keep the
            // connection from going back to the subsystem.
            subsystem.freeConnection(connection);
        }
    }

    /** The first column of the query's first row. */
    static Object value(Subsystem subsystem, String query)
    {
        Context context = new Context();
        Connection connection = subsystem.getConnection(context);
        try (Statement s = connection.createStatement(); ResultSet rs = s.executeQuery(query))
        {
            // Gives null when the query returns no row.
            return rs.next() ? rs.getObject(1) : null;
        }
        catch (SQLException e)
        {
            throw new AssertionError(e);
        }
        finally
        {
            subsystem.freeConnection(connection);
        }
    }
}
