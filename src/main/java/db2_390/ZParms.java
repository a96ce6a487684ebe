package db2_390;

/**
 * The subsystem parameters the plug-in reads: the SQL string delimiter and escape character.
 */
public class ZParms
{
    private final String sqlDeli;
    private final String sqlEscape;

    public ZParms(String sqlDeli, String sqlEscape)
    {
        this.sqlDeli = sqlDeli;
        this.sqlEscape = sqlEscape;
    }

    public String getSQLDELI()
    {
        return sqlDeli;
    }

    public String getSQLEscape()
    {
        return sqlEscape;
    }
}
