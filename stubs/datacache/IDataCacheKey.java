// Stand-in for the host's data cache key: the long and short key of a cached object.
package datacache;

public interface IDataCacheKey
{
    String getLongKey();

    String getShortKey();
}
