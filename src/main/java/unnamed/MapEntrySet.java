/*
 * Entry-set view over a ComparableKeyMap. Membership, add and remove are expressed through the
 * map's get, putEntry and remove, so changes made through the set reach the map, and size and
 * clear delegate to it.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

final class MapEntrySet extends AbstractSet {
    private MapEntrySet(ComparableKeyMap map) {
        this.map = map;
    }

    public final boolean add(Object obj) {
        java.util.Map.Entry entry = (java.util.Map.Entry) obj;
        // An entry whose key already maps to an equal value is not added again; for any other
        // entry, the key and value are passed to putEntry and the call returns true.
        if (!contains(entry)) {
            map.putEntry((Comparable) entry.getKey(), entry.getValue());
            return true;
        } else {
            return false;
        }
    }

    public final void clear() {
        map.clear();
    }

    public final boolean contains(Object obj) {
        java.util.Map.Entry entry = (java.util.Map.Entry) obj;
        Object obj1 = map.get(entry.getKey());
        Object obj2 = entry.getValue();
        // Values match by identity or equals, so an entry with a null value matches any key for
        // which get returns null.
        return obj1 == obj2 || obj1 != null && obj1.equals(obj2);
    }

    public final Iterator iterator() {
        return new MapEntryIterator(map, (byte) 0);
    }

    public final boolean remove(Object obj) {
        java.util.Map.Entry entry = (java.util.Map.Entry) obj;
        if (contains(entry)) {
            map.remove(entry.getKey());
            return true;
        } else {
            return false;
        }
    }

    public final int size() {
        return map.size();
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    MapEntrySet(ComparableKeyMap map, byte b) {
        this(map);
    }

    final ComparableKeyMap map;
}
