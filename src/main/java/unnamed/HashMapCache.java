/*
 * Keeps a HashMap from each key to the SafeMapBase.Entry that createEntry made for it. get,
 * contains and findEntry read this index, put adds to it only for new keys, and remove updates
 * both the base structure and the index.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class HashMapCache extends SafeMapBase {
    public final HashMap map = new HashMap();

    @Override
    public SafeMapBase.Entry get(Object key) {
        return (SafeMapBase.Entry) this.map.get(key);
    }

    public boolean contains(Object key) {
        return this.map.containsKey(key);
    }

    /**
     * Acts as put-if-absent: an existing key keeps its value and that value is returned. A null
     * return means a new entry was added, or that the existing value was null.
     */
    @Override
    public Object put(Object key, Object value) {
        SafeMapBase.Entry entry = get(key);
        if (entry != null) {
            return entry.value;
        }
        this.map.put(key, createEntry(key, value));
        return null;
    }

    @Override
    public Object remove(Object key) {
        // The base removal runs while the key is still in the index, and the index entry is
        // dropped afterwards.
        Object removed = super.remove(key);
        this.map.remove(key);
        return removed;
    }

    public Map.Entry findEntry(Object key) {
        if (contains(key)) {
            return ((SafeMapBase.Entry) this.map.get(key)).entry;
        }
        return null;
    }
}
