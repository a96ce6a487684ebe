package db2_390;

import common.DB2id;

import navigator.NavFilterCriteria;

/**
 * Procedure represents a stored procedure of a version 5 subsystem (SYSPROCEDURES).
 */
public class Procedure extends QualifiedObject
{
    public Procedure(Subsystem mySubsystem, String procedureName)
    {
        super(mySubsystem, procedureName);
    }

    protected QualifiedObject make(String name)
    {
        return new Procedure(getSubsystem(), name);
    }

    /**
     * Rows of the procedure names of a Collection; null for any other item.
     */
    public String buildListSQL(String delimiter, Object relatedItem, NavFilterCriteria criteria)
    {
        if (!(relatedItem instanceof Collection))
            return null;
        return "SELECT A.PROCEDURE FROM " + getSubsystem().getSysSchema() + ".SYSPROCEDURES A WHERE A.COLLID=" + delimiter + //$NON-NLS-1$ //$NON-NLS-2$
               DB2id.undelimited(((Collection)relatedItem).getName(), delimiter) + delimiter +
               " ORDER BY A.PROCEDURE FOR FETCH ONLY WITH UR"; //$NON-NLS-1$
    }
}
