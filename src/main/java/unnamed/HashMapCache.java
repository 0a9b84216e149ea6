package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps each key's SafeMapBase entry in a HashMap, so get and contains are direct lookups.
 */
public class HashMapCache extends SafeMapBase {
    public final HashMap map = new HashMap();

    @Override
    public SafeMapBase.Entry get(Object obj) {
        return (SafeMapBase.Entry) this.map.get(obj);
    }

    public boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    /**
     * Existing keys are never overwritten. Their current value is returned, and null means a new
     * entry was created.
     */
    @Override
    public Object put(Object obj, Object obj2) {
        SafeMapBase.Entry entry = get(obj);
        if (entry != null) {
            return entry.value;
        }
        this.map.put(obj, createEntry(obj, obj2));
        return null;
    }

    @Override
    public Object remove(Object obj) {
        // Removes from the base structure first, then drops the lookup entry, so the two stay in
        // step.
        Object remove = super.remove(obj);
        this.map.remove(obj);
        return remove;
    }

    /**
     * Returns null for absent keys instead of throwing.
     */
    public Map.Entry findEntry(Object obj) {
        if (contains(obj)) {
            return ((SafeMapBase.Entry) this.map.get(obj)).entry;
        }
        return null;
    }
}
