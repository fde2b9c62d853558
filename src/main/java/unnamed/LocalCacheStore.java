/*
 * getInstance hands out one store per file name from a static cache and creates it on first
 * request, so callers naming the same file share one SharedPreferences handle. Each put commits
 * with apply, which updates memory at once and writes to disk in the background, and each getter
 * passes its fallback straight to SharedPreferences. AppContext2 must already provide a context
 * when the first store for a name is made.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Small key-value settings kept in a shared preferences file (the default file, or a named one).
 */
public class LocalCacheStore {

    private static final String DEFAULT_NAME = "local_cache_store";

    /**
     * Only touched inside the synchronized getInstance(String) and never shrunk, so each store
     * lives as long as the process.
     */
    private static final Map<String, LocalCacheStore> STORES = new HashMap<>();

    private final SharedPreferences prefs;

    private LocalCacheStore(String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = AppContext2.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static LocalCacheStore getInstance() {
        return getInstance(DEFAULT_NAME);
    }

    /**
     * Synchronized so two threads asking for a new name at once cannot build two stores; e.g.
     * getInstance() called twice returns the same object for the default file.
     */
    public static synchronized LocalCacheStore getInstance(String name) {
        LocalCacheStore store = STORES.get(name);
        if (store == null) {
            store = new LocalCacheStore(name);
            STORES.put(name, store);
        }
        return store;
    }

    public void put(String key, String value) {
        // Each put opens its own editor, so several puts are separate applies rather than one
        // batch.
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }

    /** The stored text, "" when none. */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key) {
        // Falls back to -1, not 0, so a stored 0 stays distinguishable from a missing key (unless
        // -1 itself was stored).
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /** The stored flag, false when none. */
    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }
}
