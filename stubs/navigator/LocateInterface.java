// Stand-in for the host's interface of objects that Locate can find.
package navigator;

public interface LocateInterface
{
}
