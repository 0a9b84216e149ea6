// Stand-in for androidx.arch.core's SafeIterableMap (its Entry is package-private and its put returns an Entry):
// a linked list of entries with putIfAbsent semantics.
package unnamed;

import java.util.Map;

public class SafeMapBase {
    public Entry start;
    public Entry end;

    public static class Entry implements Map.Entry {
        public final Object key;
        public final Object value;
        public Map.Entry entry;
        public Entry next;

        public Entry(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public Object getKey() {
            return key;
        }

        @Override
        public Object getValue() {
            return value;
        }

        @Override
        public Object setValue(Object value) {
            throw new UnsupportedOperationException();
        }
    }

    public Entry get(Object key) {
        Entry e = start;
        while (e != null && !e.key.equals(key)) {
            e = e.next;
        }
        return e;
    }

    public Object put(Object key, Object value) {
        Entry e = get(key);
        if (e != null) {
            return e.value;
        }
        createEntry(key, value);
        return null;
    }

    public Entry createEntry(Object key, Object value) {
        Entry e = new Entry(key, value);
        if (end == null) {
            start = e;
        } else {
            end.next = e;
            e.entry = end;
        }
        end = e;
        return e;
    }

    /**
     * Unlike SafeIterableMap.remove, no size is kept, no live iterators are told of the removal,
     * and the removed entry keeps its next and previous links.
     */
    public Object remove(Object key) {
        Entry e = get(key);
        if (e == null) {
            return null;
        }
        Entry previous = (Entry) e.entry;
        if (previous == null) {
            start = e.next;
        } else {
            previous.next = e.next;
        }
        if (e.next == null) {
            end = previous;
        } else {
            e.next.entry = previous;
        }
        return e.value;
    }
}
