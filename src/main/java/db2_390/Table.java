package db2_390;

import common.DB2id;

import navigator.NavFilterCriteria;

/**
 * Table represents a DB2-for-OS/390 table: the tables a view is built on (SYSVIEWDEP).
 */
public class Table extends QualifiedObject
{
    public Table(Subsystem mySubsystem, String tableName)
    {
        super(mySubsystem, tableName);
    }

    protected QualifiedObject make(String name)
    {
        return new Table(getSubsystem(), name);
    }

    public String getAuthid()
    {
        return qualifier;
    }

    /**
     * Rows of BNAME and BCREATOR of the tables a View is built on; null for any other item.
     */
    public String buildListSQL(String delimiter, Object relatedItem, NavFilterCriteria criteria)
    {
        if (!(relatedItem instanceof View))
            return null;
        View view = (View)relatedItem;
        return "SELECT DISTINCT A.BNAME, A.BCREATOR FROM " + getSubsystem().getSysSchema() + ".SYSVIEWDEP A WHERE A.BTYPE=" + delimiter + "T" + delimiter + //$NON-NLS-1$ //$NON-NLS-2$
               " AND A.DNAME=" + delimiter + DB2id.undelimited(view.getName(), delimiter) + delimiter + //$NON-NLS-1$
               " AND A.DCREATOR=" + delimiter + DB2id.undelimited(view.getAuthid(), delimiter) + delimiter + //$NON-NLS-1$
               " ORDER BY A.BCREATOR, A.BNAME FOR FETCH ONLY WITH UR"; //$NON-NLS-1$
    }
}
