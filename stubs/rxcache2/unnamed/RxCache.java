/*
 * Stand-in for RxCache 2 (VictorAlbertos), here under the name its callers in this project use (the library's own
 * package was lost; its callers also named it CacheProvider and CacheComponent): using(providers) gives an
 * implementation of a providers interface whose methods each take the Observable that loads the data (then any
 * keys) and return it cached: each value the loader gives is written to a file of the persistence directory (one
 * file a method and keys); when the loader fails, the stored value comes instead if expired data may be used,
 * else the error.
 */
package unnamed;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import io.reactivex.Observable;

public class RxCache {
    public static class Builder {
        private boolean useExpiredDataIfLoaderNotAvailable;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpiredDataIfLoaderNotAvailable) {
            this.useExpiredDataIfLoaderNotAvailable = useExpiredDataIfLoaderNotAvailable;
            return this;
        }

        /** The cache, keeping its files in the directory through the converter. */
        public RxCache persistence(File cacheDirectory, DiskConverter converter) {
            return new RxCache(cacheDirectory, converter, useExpiredDataIfLoaderNotAvailable);
        }
    }

    private final File directory;
    private final DiskConverter converter;
    private final boolean useExpiredData;

    RxCache(File directory, DiskConverter converter, boolean useExpiredData) {
        this.directory = directory;
        this.converter = converter;
        this.useExpiredData = useExpiredData;
    }

    @SuppressWarnings("unchecked")
    public <T> T using(Class<T> providers) {
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            return cached(method, args != null ? args : new Object[0]);
        };
        return (T) Proxy.newProxyInstance(providers.getClassLoader(), new Class<?>[]{providers}, handler);
    }

    private Observable<Object> cached(Method method, Object[] args) {
        Observable<?> loader = null;
        StringBuilder key = new StringBuilder(method.getDeclaringClass().getSimpleName()).append('.').append(method.getName());
        for (Object arg : args) {
            if (loader == null && arg instanceof Observable) {
                loader = (Observable<?>) arg;
            } else {
                key.append('_').append(arg);
            }
        }
        if (loader == null) {
            throw new IllegalArgumentException(method.getName() + " takes no Observable loader");
        }
        final File file = new File(directory, key.toString().replaceAll("[^A-Za-z0-9._-]", "_"));
        final Type type = method.getGenericReturnType() instanceof ParameterizedType
                ? ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0] : Object.class;
        return ((Observable<Object>) loader)
                .doOnNext(value -> {
                    directory.mkdirs();
                    converter.toJson(value, file);
                })
                .onErrorResumeNext(error -> {
                    if (useExpiredData && file.isFile()) {
                        return Observable.just(converter.fromJson(file, type));
                    }
                    return Observable.error(error);
                });
    }
}
