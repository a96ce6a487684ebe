// Stand-in for the host's navigator window.
package navigator;

import javax.swing.JFrame;

public class NavigatorFrame extends JFrame
{
    final Navigator navigator;

    NavigatorFrame(Navigator navigator, String title)
    {
        super(title);
        this.navigator = navigator;
    }
}
