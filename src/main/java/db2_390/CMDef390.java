package db2_390;

/**
 * A subsystem's delimiter and escape character as chars.
 */
public class CMDef390
{
    public static char getDelimiter(Subsystem subsystem)
    {
        return subsystem.getZParms(null).getSQLDELI().charAt(0);
    }

    public static char getEscCh(Subsystem subsystem)
    {
        return subsystem.getZParms(null).getSQLEscape().charAt(0);
    }
}
