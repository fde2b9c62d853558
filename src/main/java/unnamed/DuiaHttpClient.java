/*
 * Builds one Retrofit client and LiveService proxy on first use and keeps both in static fields.
 * The base URL depends on the API environment, and every request passes through a RequestInspector
 * interceptor. Later calls return the stored service.
 */
package unnamed;

import android.content.Context;

import com.evdanix.signature.RequestInspector;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class DuiaHttpClient {
    public static LiveService duiaHttp;
    public static  Retrofit retrofit;

    public static LiveService getDuiaHttp(Context context) {
        // Builds both objects when either one is null. If building throws, the exception is
        // printed and the method returns whatever duiaHttp held, which is null on the first call.
        if(retrofit==null||duiaHttp==null) {

            try {
                String baseUrl = getDuiaBaseUrl(context);
                Gson gson = new GsonBuilder().create();
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .addInterceptor(new RequestInspector())
                        .build();
                retrofit = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                duiaHttp = retrofit.create(LiveService.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return duiaHttp;
    }

    /**
     * Maps LiveUtil.getApiEnv() to a host. "test" and "rdtest" each pick their own plain-http
     * host; "release" and any other value, null included, use the default https host.
     */
    private static  String getDuiaBaseUrl(Context context) {
        String apiUrl = "https://api.example";
        String apiEnv = LiveUtil.getApiEnv();
        if ("test".equals(apiEnv)) {
            apiUrl = "http://api.test.example";
        } else if ("rdtest".equals(apiEnv)) {
            apiUrl = "http://api.rd.example";
        } else if ("release".equals(apiEnv)) {
            apiUrl = "https://api.example";
        }
        return apiUrl;
    }

}
