// Stand-in for the host's Show SQL button choice that offers none of the standard buttons.
package common;

public class ShowSQLDialogButtonAdapterNone implements ShowSQLDialogButtonAdapter
{
}
