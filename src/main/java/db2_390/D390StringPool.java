package db2_390;

/**
 * The plug-in's texts by id. Each id gives one stable placeholder String, the same object on every
 * call, so that callers may compare keys with ==.
 */
public class D390StringPool
{
    public static String get(int id)
    {
        return ("D390StringPool#" + id).intern();
    }

    /** No mnemonic is assigned to the placeholder texts. */
    public static char getMnemonic(int id)
    {
        return 0;
    }
}
