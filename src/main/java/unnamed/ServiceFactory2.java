/*
 * Builds Retrofit service implementations for a base URL and keeps one Retrofit per URL in a
 * static map guarded by the class lock. Each new Retrofit gets its own OkHttpClient with
 * five-second connect and read timeouts, a RequestInspector interceptor and body-level logging. It
 * also gets Gson conversion and an RxJava 2 call adapter.
 */
package unnamed;

import com.evdanix.signature.RequestInspector;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFactory2 {


    private static Map<String, Retrofit> retrofitCache = new HashMap<>();

    /**
     * Lookup and insert run under one lock, so concurrent callers for the same URL build only one
     * Retrofit; create still makes a new service proxy on each call.
     */
    public static <T> T getCustomService(String url, Class<T> service) {
        synchronized (ServiceFactory2.class) {
            Retrofit retrofit = retrofitCache.get(url);
            if (retrofit == null) {
                retrofit = getRetrofit(url);
                retrofitCache.put(url, retrofit);
            }

            return retrofit.create(service);
        }
    }

    private static Retrofit getRetrofit(String url) {
        return
                new Retrofit.Builder()
                        .baseUrl(url)
                        .client(getOkHttp())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
    }

    public static OkHttpClient getOkHttp() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // set your desired log level
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Application interceptors run in the order added, so logging sees each request as
        // RequestInspector passes it on.
        return new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(new RequestInspector())
                .addInterceptor(logging)
                .build();
    }

    /**
     * The base URL is read from AreaConfig on every call, so a changed URL gets its own Retrofit
     * built and cached beside the old one.
     */
    public static <T> T getKetangService(Class<T> service) {
        return getCustomService(AreaConfig.getInstance().getKetangUrl(), service);
    }

}
