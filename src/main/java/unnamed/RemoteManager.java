/*
 * Hands out one service object per interface, created through ServiceFactory2.getKetangService and
 * kept in a static map keyed by canonical class name. The retrofit field is set from outside by
 * the injector classes.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

public class RemoteManager {

    Lazy<Retrofit> retrofit;

    private static Map<String, Object> serviceCache = new HashMap<>();

    public <T> T create(Class<?> clazz) {
        T t = (T) serviceCache.get(clazz.getCanonicalName());
        if (t == null) {
            t = (T) ServiceFactory2.getKetangService(clazz);
            serviceCache.put(clazz.getCanonicalName(), t);
        }
        return t;
    }

}
