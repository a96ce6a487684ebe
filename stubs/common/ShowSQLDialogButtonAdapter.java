// Stand-in for the host's choice of the buttons a Show SQL dialog offers.
package common;

public interface ShowSQLDialogButtonAdapter
{
}
