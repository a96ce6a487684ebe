package db2_390;

import common.DB2id;

import java.sql.ResultSet;
import java.sql.SQLException;

import navigator.NavFilterCriteria;
import navigator.ShowRelatedTargetInterface;

/**
 * Procedure represents a stored procedure of a version 5 subsystem (SYSPROCEDURES).
 */
public class Procedure extends DB2MVSObject implements ShowRelatedTargetInterface
{
    private final Subsystem subsystem;

    public Procedure(Subsystem mySubsystem, String procedureName)
    {
        super(procedureName);
        subsystem = mySubsystem;
    }

    public Subsystem getSubsystem()
    {
        return subsystem;
    }

    /**
     * Rows of the procedure names of a Collection; null for any other item.
     */
    public String buildListSQL(String delimiter, Object relatedItem, NavFilterCriteria criteria)
    {
        if (!(relatedItem instanceof Collection))
            return null;
        return "SELECT A.PROCEDURE FROM " + subsystem.getSysSchema() + ".SYSPROCEDURES A WHERE A.COLLID=" + delimiter + //$NON-NLS-1$ //$NON-NLS-2$
               DB2id.undelimited(((Collection)relatedItem).getName(), delimiter) + delimiter +
               " ORDER BY A.PROCEDURE FOR FETCH ONLY WITH UR"; //$NON-NLS-1$
    }

    protected DB2MVSObject newChild(ResultSet row, String escCh) throws SQLException
    {
        return new Procedure(subsystem, DB2id.DB2String(row.getString(1).trim(), escCh));
    }
}
