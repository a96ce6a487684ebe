package db2_390;

import common.DB2id;

import navigator.NavFilterCriteria;

/**
 * Alias represents a DB2-for-OS/390 alias (SYSTABLES type A): the aliases defined on a view.
 */
public class Alias extends QualifiedObject
{
    public Alias(Subsystem mySubsystem, String aliasName)
    {
        super(mySubsystem, aliasName);
    }

    protected QualifiedObject make(String name)
    {
        return new Alias(getSubsystem(), name);
    }

    public String getAuthid()
    {
        return qualifier;
    }

    /**
     * Rows of NAME and CREATOR of the aliases of a View; null for any other item.
     */
    public String buildListSQL(String delimiter, Object relatedItem, NavFilterCriteria criteria)
    {
        if (!(relatedItem instanceof View))
            return null;
        View view = (View)relatedItem;
        return "SELECT A.NAME, A.CREATOR FROM " + getSubsystem().getSysSchema() + ".SYSTABLES A WHERE A.TYPE=" + delimiter + "A" + delimiter + //$NON-NLS-1$ //$NON-NLS-2$
               " AND A.TBNAME=" + delimiter + DB2id.undelimited(view.getName(), delimiter) + delimiter + //$NON-NLS-1$
               " AND A.TBCREATOR=" + delimiter + DB2id.undelimited(view.getAuthid(), delimiter) + delimiter + //$NON-NLS-1$
               " ORDER BY A.CREATOR, A.NAME FOR FETCH ONLY WITH UR"; //$NON-NLS-1$
    }
}
