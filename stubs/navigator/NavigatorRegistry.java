// Stand-in for the host's registry of open tools, by the action that opened them.
package navigator;

import java.util.Hashtable;

public class NavigatorRegistry
{
    private static final NavigatorRegistry instance = new NavigatorRegistry();
    private final Hashtable<Object, Object> tools = new Hashtable<Object, Object>();

    public static NavigatorRegistry getSingleInstance()
    {
        return instance;
    }

    public void register(Object action, Object tool)
    {
        tools.put(action, tool);
    }

    /** The tool the action opened, or null. */
    public Object getTool(Object action)
    {
        return tools.get(action);
    }
}
