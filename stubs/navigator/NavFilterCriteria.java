// Stand-in for the host's filter: an SQL part, or the where clause the user gave when asked.
package navigator;

public class NavFilterCriteria
{
    private NavFilterHandler handler;
    private String sqlPart;
    private String whereClause;
    private char delimiter = '\'';
    private char escCh = '"';

    public NavFilterCriteria(NavFilterHandler handler)
    {
        this.handler = handler;
    }

    public NavFilterCriteria(String sqlPart)
    {
        this.sqlPart = sqlPart;
    }

    public void setDelimiter(char delimiter)
    {
        this.delimiter = delimiter;
    }

    public void setEscCh(char escCh)
    {
        this.escCh = escCh;
    }

    /** The condition to add to a list query, or null for none. */
    public String getSQLPart()
    {
        return sqlPart != null ? sqlPart : whereClause;
    }

    public String getWhereClause()
    {
        return whereClause;
    }

    /**
     * Asks the user for a where clause, which becomes the object's filter; a refusal, or nobody to
     * ask, gives "0 > 1" and no filter.
     */
    public void obtainFilter(NavObject obj)
    {
        String answer = (handler == null) ? null : handler.askWhereClause(obj, delimiter, escCh);
        if (answer == null)
            whereClause = "0 > 1";
        else if (answer.trim().length() > 0)
            whereClause = answer;
        obj.setFilter(answer == null || whereClause == null ? null : this);
    }
}
