package db2_390;

import navigator.NavObject;

/**
 * DBUser represents an authorization id, as an item that collections and views are related to.
 */
public class DBUser extends NavObject
{
    public DBUser(String userName)
    {
        super(userName);
    }
}
