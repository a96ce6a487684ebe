// Stand-in for the host's connection pool, on the stand-in subsystem (HSQLDB): the first connection
// to a database without a SYSIBM schema runs catalog.sql, and connections report the subsystem's
// product version.
package com.ibm.db2.tools.conn;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class ConnectionPoolManager
{
    private final String url;
    private final String productVersion;
    private final UserInfo userInfo = new UserInfo();
    private final Vector<Connection> free = new Vector<Connection>();

    public ConnectionPoolManager(String url, String userid, String password, String productVersion)
    {
        this.url = url;
        this.productVersion = productVersion;
        userInfo.userid = userid;
        userInfo.password = password;
    }

    public UserInfo getUserInfo()
    {
        return userInfo;
    }

    public synchronized Connection getConnection() throws SQLException
    {
        if (!free.isEmpty())
            return free.remove(free.size() - 1);
        Connection connection = DriverManager.getConnection(url, userInfo.userid, userInfo.password);
        try (Statement s = connection.createStatement();
             ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SCHEMATA WHERE SCHEMA_NAME = 'SYSIBM'"))
        {
            rs.next();
            if (rs.getInt(1) == 0)
                runCatalogScript(s);
        }
        return withProductVersion(connection);
    }

    public synchronized void freeConnection(Connection connection)
    {
        if (connection != null && !free.contains(connection))
            free.addElement(connection);
    }

    /** Runs catalog.sql, whose statements are separated by blank lines. */
    private static void runCatalogScript(Statement s) throws SQLException
    {
        String script;
        try (InputStream in = ConnectionPoolManager.class.getResourceAsStream("/catalog.sql"))
        {
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            throw new SQLException("catalog.sql cannot be read", e);
        }
        for (String statement : script.split("\\n\\s*\\n"))
        {
            statement = statement.replaceAll("(?m)^--.*$", "").trim();
            if (statement.endsWith(";"))
                statement = statement.substring(0, statement.length() - 1);
            if (statement.length() > 0)
                s.execute(statement);
        }
    }

    private Connection withProductVersion(Connection connection)
    {
        return (Connection)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Connection.class},
            (proxy, method, args) ->
            {
                Object result = call(method, connection, args);
                if (!method.getName().equals("getMetaData"))
                    return result;
                return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {DatabaseMetaData.class},
                    (p, m, a) -> m.getName().equals("getDatabaseProductVersion") ? productVersion : call(m, result, a));
            });
    }

    private static Object call(Method method, Object target, Object[] args) throws Throwable
    {
        try
        {
            return method.invoke(target, args);
        }
        catch (InvocationTargetException e)
        {
            throw e.getCause();
        }
    }
}
