/*
 * Builds one shared Retrofit instance for SubjectApi on first use and returns a new SubjectApi
 * proxy from it on each getService call. The OkHttp client signs and logs each request through
 * cached inspectors, and the base URL comes from the current ApiEnvHelper environment.
 */
package unnamed;

import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit;
    private static RequestInspector requestInspector;

    public static SubjectApi getService() {
        if (retrofit == null) {


            // Application interceptors run in the order they are added, so the request inspector
            // sees each request before the log inspector. Stetho is added at network level
            // instead.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(getRequestInspector())
                    .addInterceptor(new RequestLogInspector())
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .build();
            Gson gson = new GsonBuilder()
                    .create();

            // getUrl is read only while this first instance is built, so a later change of API
            // environment does not reach an existing Retrofit.
            retrofit = new Retrofit.Builder()
                    .baseUrl(getUrl())
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(SubjectApi.class);
    }


    private static String getUrl() {
        String urlStr = new String();
        // Checks the current environment against the test, RD test and release names in turn; if
        // none matches, no URL is assigned.
        if(ApiEnvHelper.INSTANCE.getAPI_ENV().equals(ApiEnvHelper.INSTANCE.getAPI_ENVRIONMENT_TEST())){
            urlStr="http://qbank.test.example/";
        }else if(ApiEnvHelper.INSTANCE.getAPI_ENV().equals(ApiEnvHelper.INSTANCE.getAPI_ENVRIONMENT_RDTEST())){
            urlStr="http://qbank.rd.example/";
        }else if(ApiEnvHelper.INSTANCE.getAPI_ENV().equals(ApiEnvHelper.INSTANCE.getAPI_ENVRIONMENT_RELEASE())){
            urlStr="https://qbank.api.example/";
        }
        return urlStr;
    }

    public static RequestInspector getRequestInspector() {
        if (requestInspector == null) {
            // Maps each key name to the header name it is sent under. The map and inspector are
            // built once and then reused.
            HashMap<String, String> headerKeyMap = new HashMap<>();
            headerKeyMap.put("KEY_TOKEN", "signtoken");
            headerKeyMap.put("KEY_SIGN", "signature");
            headerKeyMap.put("KEY_PLATFORM", "platform");
            headerKeyMap.put("KEY_APP_VERSION", "appVersion");

            requestInspector = new RequestInspector(headerKeyMap, "YOUR_SIGN_SECRET");
        }
        return requestInspector;
    }

}
