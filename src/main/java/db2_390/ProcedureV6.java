package db2_390;

import common.DB2id;

import navigator.NavFilterCriteria;

/**
 * ProcedureV6 represents a stored procedure of a version 6 or later subsystem (SYSROUTINES).
 */
public class ProcedureV6 extends QualifiedObject
{
    public ProcedureV6(Subsystem mySubsystem, String procedureName)
    {
        super(mySubsystem, procedureName);
    }

    protected QualifiedObject make(String name)
    {
        return new ProcedureV6(getSubsystem(), name);
    }

    public String getSchema()
    {
        return qualifier;
    }

    /**
     * Rows of NAME and SCHEMA of the procedures in a Collection; null for any other item.
     */
    public String buildListSQL(String delimiter, Object relatedItem, NavFilterCriteria criteria)
    {
        if (!(relatedItem instanceof Collection))
            return null;
        return "SELECT A.NAME, A.SCHEMA FROM " + getSubsystem().getSysSchema() + ".SYSROUTINES A WHERE A.ROUTINETYPE=" + //$NON-NLS-1$ //$NON-NLS-2$
               delimiter + "P" + delimiter + " AND A.COLLID=" + delimiter + //$NON-NLS-1$
               DB2id.undelimited(((Collection)relatedItem).getName(), delimiter) + delimiter +
               " ORDER BY A.SCHEMA, A.NAME FOR FETCH ONLY WITH UR"; //$NON-NLS-1$
    }
}
