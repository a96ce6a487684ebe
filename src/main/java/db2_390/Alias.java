package db2_390;

import common.DB2id;

import java.sql.ResultSet;
import java.sql.SQLException;

import navigator.NavFilterCriteria;
import navigator.ShowRelatedTargetInterface;

/**
 * Alias represents a DB2-for-OS/390 alias (SYSTABLES type A): the aliases defined on a view.
 */
public class Alias extends DB2MVSObject implements ShowRelatedTargetInterface
{
    private final Subsystem subsystem;
    private String authid;

    public Alias(Subsystem mySubsystem, String aliasName)
    {
        super(aliasName);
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
     * Rows of NAME and CREATOR of the aliases of a View; null for any other item.
     */
    public String buildListSQL(String delimiter, Object relatedItem, NavFilterCriteria criteria)
    {
        if (!(relatedItem instanceof View))
            return null;
        View view = (View)relatedItem;
        return "SELECT A.NAME, A.CREATOR FROM " + subsystem.getSysSchema() + ".SYSTABLES A WHERE A.TYPE=" + delimiter + "A" + delimiter + //$NON-NLS-1$ //$NON-NLS-2$
               " AND A.TBNAME=" + delimiter + DB2id.undelimited(view.getName(), delimiter) + delimiter + //$NON-NLS-1$
               " AND A.TBCREATOR=" + delimiter + DB2id.undelimited(view.getAuthid(), delimiter) + delimiter + //$NON-NLS-1$
               " ORDER BY A.CREATOR, A.NAME FOR FETCH ONLY WITH UR"; //$NON-NLS-1$
    }

    protected DB2MVSObject newChild(ResultSet row, String escCh) throws SQLException
    {
        Alias a = new Alias(subsystem, DB2id.DB2String(row.getString(1).trim(), escCh));
        a.authid = DB2id.DB2String(row.getString(2).trim(), escCh);
        return a;
    }
}
