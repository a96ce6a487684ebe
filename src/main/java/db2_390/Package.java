package db2_390;

import common.DB2id;

import navigator.NavAction;
import navigator.NavFilterCriteria;

/**
 * Package represents a DB2-for-OS/390 package: the packages of a collection, or those that depend
 * on a view.
 */
public class Package extends QualifiedObject
{
    public Package(Subsystem mySubsystem, String packageName)
    {
        super(mySubsystem, packageName);
    }

    protected QualifiedObject make(String name)
    {
        return new Package(getSubsystem(), name);
    }

    public String getCollId()
    {
        return qualifier;
    }

    /**
     * Rows of NAME and COLLID for a Collection or a View; null for any other item.
     */
    public String buildListSQL(String delimiter, Object relatedItem, NavFilterCriteria criteria)
    {
        String schema = getSubsystem().getSysSchema();
        if (relatedItem instanceof Collection)
            return "SELECT A.NAME, A.COLLID FROM " + schema + ".SYSPACKAGE A WHERE A.COLLID=" + delimiter + //$NON-NLS-1$ //$NON-NLS-2$
                   DB2id.undelimited(((Collection)relatedItem).getName(), delimiter) + delimiter +
                   " ORDER BY A.NAME FOR FETCH ONLY WITH UR"; //$NON-NLS-1$
        if (relatedItem instanceof View)
            return "SELECT DISTINCT A.DNAME, A.DCOLLID FROM " + schema + ".SYSPACKDEP A WHERE A.BTYPE=" + delimiter + "V" + delimiter + //$NON-NLS-1$ //$NON-NLS-2$
                   " AND A.BNAME=" + delimiter + DB2id.undelimited(((View)relatedItem).getName(), delimiter) + delimiter + //$NON-NLS-1$
                   " AND A.BQUALIFIER=" + delimiter + DB2id.undelimited(((View)relatedItem).getAuthid(), delimiter) + delimiter + //$NON-NLS-1$
                   " ORDER BY A.DCOLLID, A.DNAME FOR FETCH ONLY WITH UR"; //$NON-NLS-1$
        return null;
    }

    public synchronized NavAction[] getPopupActions()
    {
        NavAction action = new RebindPackage(D390StringPool.get(1762));
        action.setDefault(true);
        return new NavAction[] {action};
    }
}
