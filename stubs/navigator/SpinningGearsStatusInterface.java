// Stand-in for the host's status line that tree objects write their progress text to.
package navigator;

public interface SpinningGearsStatusInterface
{
    void setGearsStatusText(String text);
}
