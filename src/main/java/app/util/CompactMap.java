package app.util;

import androidx.collection.ArrayMap;

/**
 * A Map kept in two small arrays (androidx ArrayMap), for the few request headers a
 * Publication carries; the capacity is the number of entries it makes room for up front.
 */
public class CompactMap<K, V> extends ArrayMap<K, V> {
    public CompactMap(int capacity) {
        super(capacity);
    }
}
