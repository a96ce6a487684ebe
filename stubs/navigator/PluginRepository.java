// Stand-in for the host's plug-in repository; no other plug-ins are loaded, so menus stay as given.
package navigator;

public class PluginRepository
{
    public static NavAction[] updateActions(NavAction[] actions, Object obj)
    {
        return actions;
    }
}
