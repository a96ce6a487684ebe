// Stand-in for the host's tools settings: the number of objects above which a folder asks for a filter.
package navigator;

public class ToolsSettings
{
    private static final ToolsSettings instance = new ToolsSettings();
    private int filterCount;

    public static ToolsSettings getSingleInstance(NavigatorFrame frame)
    {
        return instance;
    }

    /** 0 or less: never ask. */
    public int getFilterCount()
    {
        return filterCount;
    }

    public void setFilterCount(int count)
    {
        filterCount = count;
    }
}
