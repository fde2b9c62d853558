/*
 * Builds the Retrofit clients behind ApiService, one per backend host, and picks each base URL
 * from OnlineAppInfo's net server name: test, rdtest or release. The main, duia and keTang clients
 * are built on first use and cached in static fields, so the server name at that first call fixes
 * their host. Only the duia and keTang clients send requests through the shared RequestInspector.
 * The download client is built again on every call.
 */
package com.evdanix.onlineconfig.retrofit;

import com.evdanix.onlineconfig.api.OnlineAppInfo;
import com.evdanix.signature.RequestInspector;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit mainRetrofit;
    private static Retrofit duiaRetrofit;
    private static Retrofit keTangRetrofit;
    private static Retrofit downloadRetrofit;

    /**
     * Created once and added to both the duia and the keTang OkHttp clients.
     */
    private static RequestInspector requestInspector;

    /**
     * The map pairs KEY_ names with query parameter names this module sends, such as signtoken and
     * appVersion in updateAppInternalNum.
     */
    public static RequestInspector getRequestInspector() {
        if (requestInspector == null) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("KEY_TOKEN", "signtoken");
            map.put("KEY_SIGN", "signature");
            map.put("KEY_PLATFORM", "platform");
            map.put("KEY_APP_VERSION", "appVersion");
            requestInspector = new RequestInspector(map, "SIGNING_SECRET_PLACEHOLDER");
        }
        return requestInspector;
    }

    /**
     * Serves the parameter list with no interceptor and OkHttp's default timeouts.
     */
    public static ApiService getService() {
        if (mainRetrofit == null) {
            Gson gson = new GsonBuilder()
                    .create();
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .build();
            mainRetrofit = new Retrofit.Builder()
                    .baseUrl(getUrl())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        // create returns a new proxy on each call; only the Retrofit instance is cached.
        return mainRetrofit.create(ApiService.class);
    }

    private static String getUrl() {
        String url = new String();
        // Matches are exact and case-sensitive, so a name such as "Test" selects none of the three
        // hosts.
        if (OnlineAppInfo.INSTANCE.getNetServer().equals("test")) {
            url = "http://param.test.service.example/";
        } else if (OnlineAppInfo.INSTANCE.getNetServer().equals("rdtest")) {
            url = "http://param.rd.service.example/";
        } else if (OnlineAppInfo.INSTANCE.getNetServer().equals("release")) {
            url = "https://param.service.example/";
        }

        return url;
    }


    /**
     * SystemTimeHelper uses this client for the server timestamp.
     */
    public static ApiService getDuiaService() {
        if (duiaRetrofit == null) {
            Gson gson = new GsonBuilder()
                    .create();
            // Requests pass through getRequestInspector and wait up to 30 seconds to connect.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(getRequestInspector())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build();
            duiaRetrofit = new Retrofit.Builder()
                    .baseUrl(getDuiaUrl())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return duiaRetrofit.create(ApiService.class);
    }


    private static String getDuiaUrl() {
        String url = new String();
        if (OnlineAppInfo.INSTANCE.getNetServer().equals("test")) {
            url = "http://api.test.service.example/";
        } else if (OnlineAppInfo.INSTANCE.getNetServer().equals("rdtest")) {
            url = "http://api.rd.service.example/";
        } else if (OnlineAppInfo.INSTANCE.getNetServer().equals("release")) {
            url = "https://api.service.example/";
        }

        return url;
    }


    /**
     * Same setup as getDuiaService, but aimed at the ketang host.
     */
    public static ApiService getKeTangService() {
        if (keTangRetrofit == null) {
            Gson gson = new GsonBuilder()
                    .create();
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(getRequestInspector())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build();
            keTangRetrofit = new Retrofit.Builder()
                    .baseUrl(getKeTangUrl())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return keTangRetrofit.create(ApiService.class);
    }


    private static String getKeTangUrl() {
        String url = new String();
        if (OnlineAppInfo.INSTANCE.getNetServer().equals("test")) {
            url = "http://ketang.api.test.service.example/";
        } else if (OnlineAppInfo.INSTANCE.getNetServer().equals("rdtest")) {
            url = "http://ketang.api.rd.service.example/";
        } else if (OnlineAppInfo.INSTANCE.getNetServer().equals("release")) {
            url = "https://ketang.api.service.example/";
        }

        return url;
    }

    /**
     * 下载专用retrofit
     */
    public static ApiService getDownloadService() {
        // Building under the class lock keeps threads from interleaving writes to
        // downloadRetrofit. Each call still gets a fresh client with one-minute connect, read and
        // write timeouts for long transfers.
        synchronized (RetrofitClient.class) {
            Gson gson = new GsonBuilder().create();
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1,TimeUnit.MINUTES)
                    .writeTimeout(1,TimeUnit.MINUTES)
                    .build();
            // Retrofit's builder needs a base URL, but downLoadApk replaces it with the full URL
            // passed through @Url.
            downloadRetrofit = new Retrofit.Builder()
                    .baseUrl("http://api.service.example/")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            return downloadRetrofit.create(ApiService.class);
        }
    }
}
