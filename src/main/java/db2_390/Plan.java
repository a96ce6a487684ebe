package db2_390;

import common.DB2id;

import java.sql.ResultSet;
import java.sql.SQLException;

import navigator.NavFilterCriteria;
import navigator.ShowRelatedTargetInterface;

/**
 * Plan represents a DB2-for-OS/390 plan: the plans that depend on a view (SYSPLANDEP).
 */
public class Plan extends DB2MVSObject implements ShowRelatedTargetInterface
{
    private final Subsystem subsystem;

    public Plan(Subsystem mySubsystem, String planName)
    {
        super(planName);
        subsystem = mySubsystem;
    }

    public Subsystem getSubsystem()
    {
        return subsystem;
    }

    /**
     * Rows of the names of the plans that depend on a View; null for any other item.
     */
    public String buildListSQL(String delimiter, Object relatedItem, NavFilterCriteria criteria)
    {
        if (!(relatedItem instanceof View))
            return null;
        View view = (View)relatedItem;
        return "SELECT DISTINCT A.DNAME FROM " + subsystem.getSysSchema() + ".SYSPLANDEP A WHERE A.BTYPE=" + delimiter + "V" + delimiter + //$NON-NLS-1$ //$NON-NLS-2$
               " AND A.BNAME=" + delimiter + DB2id.undelimited(view.getName(), delimiter) + delimiter + //$NON-NLS-1$
               " AND A.BCREATOR=" + delimiter + DB2id.undelimited(view.getAuthid(), delimiter) + delimiter + //$NON-NLS-1$
               " ORDER BY A.DNAME FOR FETCH ONLY WITH UR"; //$NON-NLS-1$
    }

    protected DB2MVSObject newChild(ResultSet row, String escCh) throws SQLException
    {
        return new Plan(subsystem, DB2id.DB2String(row.getString(1).trim(), escCh));
    }
}
