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

    // named apart from the getters, so that Kotlin's result.data reads getData()
    private final ResultFrom resultFrom;
    private final String cacheKey;
    private final T value;

    public CacheResult(ResultFrom from, String key, T data) {
        this.resultFrom = from;
        this.cacheKey = key;
        this.value = data;
    }

    public ResultFrom getFrom() {
        return resultFrom;
    }

    public String getKey() {
        return cacheKey;
    }

    public T getData() {
        return value;
    }

    /** Hands on the data alone. */
    public static class MapFunc<T> implements Function<CacheResult<T>, T> {
        @Override
        public T apply(CacheResult<T> result) {
            return result.getData();
        }
    }
}
