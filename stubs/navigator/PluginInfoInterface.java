// Stand-in for the host's description of an object for other plug-ins.
package navigator;

import java.util.Vector;

public interface PluginInfoInterface
{
    int getPluginObjectType();

    String getPluginObjectName();

    Vector getParentsForObject();
}
