package db2_390;

import common.DB2id;

import java.sql.ResultSet;
import java.sql.SQLException;

import navigator.NavFilterCriteria;
import navigator.ShowRelatedTargetInterface;

/**
 * ProcedureV6 represents a stored procedure of a version 6 or later subsystem (SYSROUTINES).
 */
public class ProcedureV6 extends DB2MVSObject implements ShowRelatedTargetInterface
{
    private final Subsystem subsystem;
    private String schema;

    public ProcedureV6(Subsystem mySubsystem, String procedureName)
    {
        super(procedureName);
        subsystem = mySubsystem;
    }

    public Subsystem getSubsystem()
    {
        return subsystem;
    }

    public String getSchema()
    {
        return schema;
    }

    /**
     * Rows of NAME and SCHEMA of the procedures in a Collection; null for any other item.
     */
    public String buildListSQL(String delimiter, Object relatedItem, NavFilterCriteria criteria)
    {
        if (!(relatedItem instanceof Collection))
            return null;
        return "SELECT A.NAME, A.SCHEMA FROM " + subsystem.getSysSchema() + ".SYSROUTINES A WHERE A.ROUTINETYPE=" + //$NON-NLS-1$ //$NON-NLS-2$
               delimiter + "P" + delimiter + " AND A.COLLID=" + delimiter + //$NON-NLS-1$
               DB2id.undelimited(((Collection)relatedItem).getName(), delimiter) + delimiter +
               " ORDER BY A.SCHEMA, A.NAME FOR FETCH ONLY WITH UR"; //$NON-NLS-1$
    }

    protected DB2MVSObject newChild(ResultSet row, String escCh) throws SQLException
    {
        ProcedureV6 p = new ProcedureV6(subsystem, DB2id.DB2String(row.getString(1).trim(), escCh));
        p.schema = DB2id.DB2String(row.getString(2).trim(), escCh);
        return p;
    }
}
