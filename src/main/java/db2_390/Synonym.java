package db2_390;

import common.DB2id;

import navigator.NavFilterCriteria;

/**
 * Synonym represents a DB2-for-OS/390 synonym (SYSSYNONYMS): the synonyms of a view.
 */
public class Synonym extends QualifiedObject
{
    public Synonym(Subsystem mySubsystem, String synonymName)
    {
        super(mySubsystem, synonymName);
    }

    protected QualifiedObject make(String name)
    {
        return new Synonym(getSubsystem(), name);
    }

    public String getAuthid()
    {
        return qualifier;
    }

    /**
     * Rows of NAME and CREATOR of the synonyms of a View; null for any other item.
     */
    public String buildListSQL(String delimiter, Object relatedItem, NavFilterCriteria criteria)
    {
        if (!(relatedItem instanceof View))
            return null;
        View view = (View)relatedItem;
        return "SELECT A.NAME, A.CREATOR FROM " + getSubsystem().getSysSchema() + ".SYSSYNONYMS A" + //$NON-NLS-1$ //$NON-NLS-2$
               " WHERE A.TBNAME=" + delimiter + DB2id.undelimited(view.getName(), delimiter) + delimiter + //$NON-NLS-1$
               " AND A.TBCREATOR=" + delimiter + DB2id.undelimited(view.getAuthid(), delimiter) + delimiter + //$NON-NLS-1$
               " ORDER BY A.CREATOR, A.NAME FOR FETCH ONLY WITH UR"; //$NON-NLS-1$
    }
}
