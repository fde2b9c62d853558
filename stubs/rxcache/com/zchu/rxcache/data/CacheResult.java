/*
 * Stand-in for RxCache's (zchu) CacheResult (com.zchu.rxcache.data), written from this project's callers: the data
 * that a cached request gives, with where it came from (the server or the cache) and its key.
 */
package com.zchu.rxcache.data;

import io.reactivex.functions.Function;

public class CacheResult<T> {
    /** Where the data came from. */
    public enum ResultFrom {
        Remote, Cache
    }

    private final ResultFrom from;
    private final String key;
    private final T data;

    public CacheResult(ResultFrom from, String key, T data) {
        this.from = from;
        this.key = key;
        this.data = data;
    }

    public ResultFrom getFrom() {
        return from;
    }

    public String getKey() {
        return key;
    }

    public T getData() {
        return data;
    }

    /** Hands on the data alone. */
    public static class MapFunc<T> implements Function<CacheResult<T>, T> {
        @Override
        public T apply(CacheResult<T> result) {
            return result.getData();
        }
    }
}
