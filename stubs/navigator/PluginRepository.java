// Stand-in for the host's plug-in repository: keeps the actions registered for a class of object
// and appends them to that object's menu.
package navigator;

import java.util.ArrayList;
import java.util.List;

public class PluginRepository
{
    private static final List<Class> types = new ArrayList<Class>();
    private static final List<NavAction> registered = new ArrayList<NavAction>();

    public static synchronized void registerAction(Class type, NavAction action)
    {
        types.add(type);
        registered.add(action);
    }

    public static synchronized NavAction[] updateActions(NavAction[] actions, Object obj)
    {
        List<NavAction> all = new ArrayList<NavAction>(List.of(actions));
        for (int i = 0; i < types.size(); i++)
        {
            if (types.get(i).isInstance(obj))
                all.add(registered.get(i));
        }
        return all.toArray(new NavAction[all.size()]);
    }
}
