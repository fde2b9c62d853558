/*
 * Stand-in for RxCache (zchu, com.zchu.rxcache.RxCache), written from this project's callers: a key-value cache of
 * request results, kept as JSON (Gson, read back through the given type), and transformObservable, which runs a
 * request through a cache strategy and wraps each result in a CacheResult. The default cache lives in memory for
 * the process.
 */
package com.zchu.rxcache;

import com.google.gson.Gson;
import com.zchu.rxcache.data.CacheResult;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import unnamed.ObservableStrategy;

public class RxCache {
    private static volatile RxCache defaultCache;

    private final Gson gson = new Gson();
    private final Map<String, String> store = new ConcurrentHashMap<>();

    public static RxCache getDefault() {
        if (defaultCache == null) {
            synchronized (RxCache.class) {
                if (defaultCache == null) {
                    defaultCache = new RxCache();
                }
            }
        }
        return defaultCache;
    }

    /** Each value of the request, wrapped in a CacheResult, as the strategy reads and writes the cache. */
    public <T> ObservableTransformer<T, CacheResult<T>> transformObservable(final String key, final Type type,
            final ObservableStrategy strategy) {
        return new ObservableTransformer<T, CacheResult<T>>() {
            @Override
            public ObservableSource<CacheResult<T>> apply(Observable<T> upstream) {
                return strategy.execute(RxCache.this, key, upstream, type);
            }
        };
    }

    /** The value stored under the key, read as the type; empty when nothing is stored. */
    public <T> Observable<CacheResult<T>> load(final String key, final Type type) {
        return Observable.defer(() -> {
            String json = store.get(key);
            if (json == null) {
                return Observable.<CacheResult<T>>empty();
            }
            T data = gson.fromJson(json, type);
            return Observable.just(new CacheResult<>(CacheResult.ResultFrom.Cache, key, data));
        });
    }

    public <T> void save(String key, T value) {
        if (value != null) {
            store.put(key, gson.toJson(value));
        }
    }

    public boolean containsKey(String key) {
        return store.containsKey(key);
    }

    public void remove(String key) {
        store.remove(key);
    }

    /** Empties the cache when subscribed to, then gives true. */
    public Observable<Boolean> clear() {
        return Observable.fromCallable(() -> {
            store.clear();
            return true;
        });
    }
}
