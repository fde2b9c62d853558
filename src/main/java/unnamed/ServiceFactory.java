/*
 * Creates Retrofit service proxies over the OkHttp client from OkHttpProvider, with Gson and
 * RxJava2 adapters. getCustomService builds a Retrofit for the requested base URL under a
 * class-wide lock. It caches that Retrofit only when the URL equals the default from
 * ApiUrlProvider, so any other URL gets a fresh Retrofit on each call. getServiceApi always uses
 * the default URL.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory {
    /**
     * Read once, when the class is first loaded.
     */
    private static final String baseUrl = ApiUrlProvider.INSTANCE.KeTang();
    private static Map<String, Retrofit> retrofitCache = new HashMap<>();

    private ServiceFactory() {
    }


    public static <T> T getCustomService( String baseUrl, Class<T> clazz) {
        // The lock makes the get, build and put steps on the HashMap act as one step across
        // threads.
        synchronized (ServiceFactory.class) {
            Retrofit implService = retrofitCache.get(baseUrl);
            if (implService == null) {
                implService = getRetrofit(baseUrl);
                if (ServiceFactory.baseUrl.equals(baseUrl)) {
                    retrofitCache.put(baseUrl, implService);
                }
            }
            return createServiceFrom(implService, clazz);
        }
    }


    private static <T> T createServiceFrom( Retrofit retrofit, Class<T> clazz) {
        return retrofit.create(clazz);
    }


    private static Retrofit getRetrofit( String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttpProvider.getOkHttp())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }


    public static <T> T getServiceApi( Class<T> clazz) {
        return getCustomService(baseUrl, clazz);
    }

}
