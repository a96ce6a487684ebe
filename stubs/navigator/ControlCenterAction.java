// Stand-in for the host's action that opens the navigator; its shared instance keys the navigator in the registry.
package navigator;

public class ControlCenterAction
{
    private static final ControlCenterAction sharedInstance = new ControlCenterAction();

    public static ControlCenterAction getSharedInstance()
    {
        return sharedInstance;
    }
}
