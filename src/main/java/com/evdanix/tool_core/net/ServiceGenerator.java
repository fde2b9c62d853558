/*
 * Hands out Retrofit service proxies: each getter picks a base address from EnvironmentUrls,
 * retrofit looks up or builds the Retrofit for that address, and create makes the proxy. Every
 * Retrofit uses the same lazily built OkHttp client, Gson for bodies and the RxJava 2 call
 * adapter, so service methods can return observables.
 */
package com.evdanix.tool_core.net;

import com.evdanix.tool_core.helper.EnvironmentUrls;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services of the modules, one Retrofit per base address (from
 * {@link EnvironmentUrls}), all sharing one OkHttp client.
 */
public class ServiceGenerator {
    private static OkHttpClient client;
    /**
     * Cached by the exact base-address string, so addresses that differ only in form, such as a
     * trailing slash, get separate Retrofit instances.
     */
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    public static synchronized OkHttpClient getClient() {
        // Built on first use under the class lock, with a 15 s connect timeout and 20 s read and
        // write timeouts; later calls return the same client.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static synchronized Retrofit retrofit(String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    public static <S> S getCustomService(String baseUrl, Class<S> serviceClass) {
        // create builds a new proxy on each call, while the Retrofit behind it is reused.
        return retrofit(baseUrl).create(serviceClass);
    }

    /** The classroom (ketang) API. */
    public static <S> S getService(Class<S> serviceClass) {
        // The address is fetched on every call, so if EnvironmentUrls later returns a different
        // address, that address gets its own cached Retrofit.
        return getCustomService(EnvironmentUrls.apiURL(), serviceClass);
    }

    public static <S> S getAIService(Class<S> serviceClass) {
        return getCustomService(EnvironmentUrls.apiAIURL(), serviceClass);
    }

    public static <S> S getAIQbankService(Class<S> serviceClass) {
        return getCustomService(EnvironmentUrls.aiQbank(), serviceClass);
    }

    public static <S> S getBBSService(Class<S> serviceClass) {
        return getCustomService(EnvironmentUrls.apiBBSURL(), serviceClass);
    }

    public static <S> S getResumeService(Class<S> serviceClass) {
        return getCustomService(EnvironmentUrls.apiResumeURL(), serviceClass);
    }

    public static <S> S getAlwaysReleaseService(Class<S> serviceClass) {
        return getCustomService(EnvironmentUrls.apiAlwaysReleaseUrl(), serviceClass);
    }

    public static <S> S getWeChatApiService(Class<S> serviceClass) {
        return getCustomService(EnvironmentUrls.apiWeiXin(), serviceClass);
    }
}
