package db2_390;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.conn.ConnectionPoolManager;
import com.ibm.db2.tools.conn.ConnectionInfo;
import com.ibm.db2.tools.conn.Context;
import com.ibm.db2.tools.conn.Retryable;
import com.ibm.db2.tools.shared.jdbc_ext.AttachHandlerInterface;

import datacache.IDataCacheKey;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.SwingUtilities;

import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.Navigator;
import navigator.PluginRepository;
import navigator.ToolsSettings;

/**
 * Subsystem represents one DB2-for-OS/390 subsystem, built from its settings: the navigator's root,
 * whose children are the Collections and Views folders. The subsystem is also the attach handler
 * that its objects hand to the host.
 */
public class Subsystem extends NavObject implements AttachHandlerInterface, IDataCacheKey
{
    public static final int DB2VERSION_5 = 5;
    public static final int DB2VERSION_6 = 6;

    // The plug-in extends the collection's menu with Rebind, which rebinds all its packages.
    static
    {
        PluginRepository.registerAction(Collection.class, new RebindPackage(D390StringPool.get(1762)));
    }

    private final String systemName;
    private final int version;
    private final String sysSchema;
    private final ZParms zParms;
    private final ConnectionPoolManager pool;

    /**
     * Settings: system, subsystem, version, url, user, password, delimiter, escape, catalogSchema.
     */
    public Subsystem(Properties settings)
    {
        super(settings.getProperty("subsystem"));
        isContainer = true;
        systemName = settings.getProperty("system");
        version = Integer.parseInt(settings.getProperty("version").trim());
        sysSchema = settings.getProperty("catalogSchema", "SYSIBM");
        zParms = new ZParms(settings.getProperty("delimiter", "'"), settings.getProperty("escape", "\""));
        // The product version the subsystem reports on its connections, in the DSNvvrrm form.
        pool = new ConnectionPoolManager(settings.getProperty("url"), settings.getProperty("user"),
                                         settings.getProperty("password", ""), String.format("DSN%02d015", version));
    }

    /**
     * Function: Get a connection and put it in the context.
     * @return Connection, or null with the failure in the context.
     */
    public Connection getConnection(Context context)
    {
        CommonTrace ct = null;
        if (CommonTrace.isTrace())
            ct = CommonTrace.create("db2_390", "Subsystem", this, "getConnection(Context context)", new Object[] {context}); //$NON-NLS-1$
        try
        {
            Connection connection = pool.getConnection();
            context.setConnectionInfo(new ConnectionInfo(connection));
            return (Connection)CommonTrace.exit(ct, connection);
        }
        catch (SQLException e)
        {
            CommonTrace.catchBlock(ct);
            context.setException(e);
            return (Connection)CommonTrace.exit(ct, null);
        }
    }

    public void freeConnection(Connection connection)
    {
        pool.freeConnection(connection);
    }

    public ConnectionPoolManager getConnectionPoolManager()
    {
        return pool;
    }

    public ZParms getZParms(Context context)
    {
        return zParms;
    }

    public String getSysSchema()
    {
        return sysSchema;
    }

    public int getDB2Version()
    {
        return version;
    }

    public int getDB2Version(Context context)
    {
        return version;
    }

    public boolean isLongNameSupported()
    {
        return version >= 8;
    }

    public AttachHandlerInterface getSystem()
    {
        return this;
    }

    public String getSystemName()
    {
        return systemName;
    }

    public String getFullName()
    {
        return systemName + " - " + getName();
    }

    public String getLongKey()
    {
        return getFullName();
    }

    /**
     * The Collections and Views folders.
     */
    public Context getChildren(Vector children, NavFilterCriteria criteria, Retryable retryable)
    {
        Collection collections = new Collection(this, D390StringPool.get(64));
        collections.setContainer(true);
        children.addElement(collections);
        View views = new View(this, D390StringPool.get(1330));
        views.setContainer(true);
        children.addElement(views);
        return new Context(retryable);
    }

    /**
     * The start: opens the navigator on the subsystem of the settings file given, or of
     * subsystem.properties; its filterCount, 0 when missing, is the tools' filter count.
     */
    public static void main(String[] args) throws IOException
    {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(args.length > 0 ? args[0] : "subsystem.properties"))
        {
            settings.load(in);
        }
        Subsystem subsystem = new Subsystem(settings);
        ToolsSettings.getSingleInstance(null).setFilterCount(Integer.parseInt(settings.getProperty("filterCount", "0").trim()));
        SwingUtilities.invokeLater(() -> new Navigator(subsystem).getFrame().setVisible(true));
    }
}
