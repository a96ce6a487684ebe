package db2_390;

import navigator.NavObject;

/**
 * Catalog represents a catalog table, as an item that views are related to.
 */
public class Catalog extends NavObject
{
    public String creator;

    public Catalog(String tableName, String creator)
    {
        super(tableName);
        this.creator = creator;
    }
}
