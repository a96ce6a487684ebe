package db2_390;

/**
 * The plug-in's second set of texts by id; each id gives one stable placeholder String.
 */
public class D391StringPool
{
    public static String get(int id)
    {
        return ("D391StringPool#" + id).intern();
    }
}
