/*
 * A map with a size limit that evicts the least recently used entry, built on an access-ordered
 * LinkedHashMap. Each operation except toString is synchronized on the cache instance.
 */
package com.evdanix.ai_class.ui.studycalendar.other;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class LruCache<K, V> {
    private final float  loadFactor = 0.75f;
    private final int    maxSize;
    private LinkedHashMap<K, V> cache;

    public LruCache(int maxSize) {
        this.maxSize = maxSize;
        // Sized so that maxSize entries fit under the load factor without rehashing. For example,
        // maxSize 30 gives ceil(40.0)+1 = 41.
        int initialSize = (int) Math.ceil(maxSize / loadFactor) + 1;
        // The true argument selects access order, so each get moves its entry to the end and the
        // eldest entry is the least recently used.
        cache = new LinkedHashMap<K, V>(initialSize, loadFactor, true) {
            private static final long serialVersionUID = 6500813459708085871L;
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {
                // Checked after each insert. For example, with maxSize 2: put a, put b, get a, put
                // c evicts b.
                return size() > LruCache.this.maxSize;
            }
        };
    }

    public synchronized void put(K key, V value) {
        cache.put(key, value);
    }

    public synchronized V get(K key) {
        return cache.get(key);
    }

    public synchronized void remove(K key) {
        cache.remove(key);
    }

    /**
     * Returns the map's live entry view. The lock covers only this call, not later iteration by
     * the caller.
     */
    public synchronized Set<Map.Entry<K, V>> getAll() {
        return cache.entrySet();
    }

    public synchronized int size() {
        return cache.size();
    }

    public synchronized void clear() {
        cache.clear();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each entry is written as key:value followed by a space.
        for (Map.Entry ch : cache.entrySet()) {
            sb.append(String.format("%s:%s ", ch.getKey(), ch.getValue()));
        }
        return sb.toString();
    }
}
