// Stand-in for the host's settings store: in-memory slots per key.
package common;

import java.util.Hashtable;
import java.util.Vector;

public class GenericObjectVectorSettings
{
    private static final GenericObjectVectorSettings instance = new GenericObjectVectorSettings();
    private final Hashtable<String, Vector<Object>> slots = new Hashtable<String, Vector<Object>>();

    public static GenericObjectVectorSettings getSingleInstance()
    {
        return instance;
    }

    public synchronized void put(String key, int slot, Object value)
    {
        Vector<Object> v = slots.computeIfAbsent(key, k -> new Vector<Object>());
        if (v.size() <= slot)
            v.setSize(slot + 1);
        v.set(slot, value);
    }

    public synchronized Object get(String key, int slot)
    {
        Vector<Object> v = slots.get(key);
        return (v == null || v.size() <= slot) ? null : v.get(slot);
    }
}
