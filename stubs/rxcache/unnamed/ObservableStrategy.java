/*
 * Stand-in for RxCache's (zchu) strategy for Observables, here under the name its callers in this project use (the
 * library's own name was lost): how a request and the cache together give the results.
 */
package unnamed;

import com.zchu.rxcache.RxCache;
import com.zchu.rxcache.data.CacheResult;

import java.lang.reflect.Type;

import io.reactivex.Observable;

public interface ObservableStrategy {
    <T> Observable<CacheResult<T>> execute(RxCache rxCache, String key, Observable<T> source, Type type);
}
