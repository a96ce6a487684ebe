// Stand-in for the host's filter editor type, handed to getCatalogColumns.
package navigator;

public interface FilterInterface
{
}
