/*
 * Stand-in for RxCache's (zchu) CacheStrategy, here under the name its callers in this project use (the library's
 * own package was lost): the cache strategies the project asks for.
 */
package unnamed;

import com.zchu.rxcache.RxCache;
import com.zchu.rxcache.data.CacheResult;

import java.lang.reflect.Type;

import io.reactivex.Observable;

public final class CacheStrategy {
    private CacheStrategy() {
    }

    /** The server first; its answer is saved. When the request fails, the cached value, else the error. */
    public static FirstRemoteStrategy firstRemote() {
        return new FirstRemoteStrategy();
    }

    public static class FirstRemoteStrategy implements ObservableStrategy {
        @Override
        public <T> Observable<CacheResult<T>> execute(final RxCache rxCache, final String key, Observable<T> source,
                final Type type) {
            return source
                    .map(data -> {
                        rxCache.save(key, data);
                        return new CacheResult<>(CacheResult.ResultFrom.Remote, key, data);
                    })
                    .onErrorResumeNext(error -> {
                        return rxCache.<T>load(key, type).switchIfEmpty(Observable.error(error));
                    });
        }
    }
}
