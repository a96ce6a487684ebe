package db2_390;

import common.DB2id;

import java.sql.ResultSet;
import java.sql.SQLException;

import navigator.NavFilterCriteria;
import navigator.ShowRelatedTargetInterface;

/**
 * Table represents a DB2-for-OS/390 table: the tables a view is built on (SYSVIEWDEP).
 */
public class Table extends DB2MVSObject implements ShowRelatedTargetInterface
{
    private final Subsystem subsystem;
    private String authid;

    public Table(Subsystem mySubsystem, String tableName)
    {
        super(tableName);
        subsystem = mySubsystem;
    }

    public Subsystem getSubsystem()
    {
        return subsystem;
    }

    public String getAuthid()
    {
        return authid;
    }

    /**
     * Rows of BNAME and BCREATOR of the tables a View is built on; null for any other item.
     */
    public String buildListSQL(String delimiter, Object relatedItem, NavFilterCriteria criteria)
    {
        if (!(relatedItem instanceof View))
            return null;
        View view = (View)relatedItem;
        return "SELECT DISTINCT A.BNAME, A.BCREATOR FROM " + subsystem.getSysSchema() + ".SYSVIEWDEP A WHERE A.BTYPE=" + delimiter + "T" + delimiter + //$NON-NLS-1$ //$NON-NLS-2$
               " AND A.DNAME=" + delimiter + DB2id.undelimited(view.getName(), delimiter) + delimiter + //$NON-NLS-1$
               " AND A.DCREATOR=" + delimiter + DB2id.undelimited(view.getAuthid(), delimiter) + delimiter + //$NON-NLS-1$
               " ORDER BY A.BCREATOR, A.BNAME FOR FETCH ONLY WITH UR"; //$NON-NLS-1$
    }

    protected DB2MVSObject newChild(ResultSet row, String escCh) throws SQLException
    {
        Table t = new Table(subsystem, DB2id.DB2String(row.getString(1).trim(), escCh));
        t.authid = DB2id.DB2String(row.getString(2).trim(), escCh);
        return t;
    }
}
