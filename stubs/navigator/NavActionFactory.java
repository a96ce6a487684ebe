// Stand-in for the host's maker of a folder's menu; the navigator finds it as <folder class>AbstractActions.
package navigator;

public interface NavActionFactory
{
    /** context bit 1: the folder is a user's custom folder. */
    NavAction[] makeActions(int context);
}
