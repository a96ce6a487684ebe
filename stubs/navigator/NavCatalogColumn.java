// Stand-in for the host's details column that names a catalog column a filter can use.
package navigator;

import common.ContainerColumn;

public class NavCatalogColumn extends ContainerColumn
{
    private final String catalogName;
    private final String typeName;
    private final boolean filterable;

    public NavCatalogColumn(String name, Class type, String catalogName)
    {
        this(name, type, catalogName, true);
    }

    public NavCatalogColumn(String name, Class type, String catalogName, boolean filterable)
    {
        this(name, type, catalogName, filterable, 18);
    }

    public NavCatalogColumn(String name, Class type, String catalogName, boolean filterable, int width)
    {
        super(name, type, width);
        this.catalogName = catalogName;
        this.typeName = type.getSimpleName();
        this.filterable = filterable;
    }

    /** shown: whether the host shows the column by default; the stand-in shows every column. */
    public NavCatalogColumn(String name, Class type, String catalogName, boolean filterable, boolean shown)
    {
        this(name, type, catalogName, filterable);
    }

    /** A column known by its SQL type name. */
    public NavCatalogColumn(String name, String typeName, String catalogName)
    {
        super(name, String.class, 18);
        this.catalogName = catalogName;
        this.typeName = typeName;
        this.filterable = true;
    }

    public String getCatalogName()
    {
        return catalogName;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public boolean isFilterable()
    {
        return filterable;
    }
}
