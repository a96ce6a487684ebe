// Stand-in for the host's identifier helper: catalog names as SQL literals and as the tool shows them.
package common;

public class DB2id
{
    /** The name ready to stand between two delimiters, with the default escape character. */
    public static String undelimited(String name, String delimiter)
    {
        return undelimited(name, delimiter, "\"");
    }

    /** Removes the outer escape quotes (undoubling inner ones) and doubles the delimiter. */
    public static String undelimited(String name, String delimiter, String escape)
    {
        if (name.length() > 1 && name.startsWith(escape) && name.endsWith(escape))
            name = name.substring(1, name.length() - 1).replace(escape + escape, escape);
        return name.replace(delimiter, delimiter + delimiter);
    }

    /** The catalog name as the tool shows it: quoted with the escape character unless ordinary. */
    public static String DB2String(String name, String escape)
    {
        if (name.matches("[A-Z#@$][A-Z0-9_#@$]*"))
            return name;
        return escape + name.replace(escape, escape + escape) + escape;
    }

    /** A string literal of the text. */
    public static String DB2Comment(String text, String delimiter)
    {
        return delimiter + text.replace(delimiter, delimiter + delimiter) + delimiter;
    }
}
