package db2_390;

import common.DB2id;

import navigator.NavFilterCriteria;

/**
 * Plan represents a DB2-for-OS/390 plan: the plans that depend on a view (SYSPLANDEP).
 */
public class Plan extends QualifiedObject
{
    public Plan(Subsystem mySubsystem, String planName)
    {
        super(mySubsystem, planName);
    }

    protected QualifiedObject make(String name)
    {
        return new Plan(getSubsystem(), name);
    }

    /**
     * Rows of the names of the plans that depend on a View; null for any other item.
     */
    public String buildListSQL(String delimiter, Object relatedItem, NavFilterCriteria criteria)
    {
        if (!(relatedItem instanceof View))
            return null;
        View view = (View)relatedItem;
        return "SELECT DISTINCT A.DNAME FROM " + getSubsystem().getSysSchema() + ".SYSPLANDEP A WHERE A.BTYPE=" + delimiter + "V" + delimiter + //$NON-NLS-1$ //$NON-NLS-2$
               " AND A.BNAME=" + delimiter + DB2id.undelimited(view.getName(), delimiter) + delimiter + //$NON-NLS-1$
               " AND A.BCREATOR=" + delimiter + DB2id.undelimited(view.getAuthid(), delimiter) + delimiter + //$NON-NLS-1$
               " ORDER BY A.DNAME FOR FETCH ONLY WITH UR"; //$NON-NLS-1$
    }
}
