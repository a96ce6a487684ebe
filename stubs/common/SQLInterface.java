// Stand-in for the host's Show SQL receiver.
package common;

public interface SQLInterface
{
    void addSQL(String[] sql);
}
