/*
 * Builds the Retrofit proxy for ChatRecordApi. Each call creates a new OkHttp client with the
 * RequestInspector interceptor, a Gson converter and a base URL of baseUrl followed by the given
 * path segment, so nothing is reused between calls.
 */
package unnamed;

import com.evdanix.signature.RequestInspector;
import com.evdanix.tool_core.helper.EnvironmentUrls;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceFactory {

    /**
     * Prefix for every service URL: the message API host of the environment.
     */
    static String baseUrl = EnvironmentUrls.apiMSGURL();

    public static ChatRecordApi getEService(String hostUrl) {
        synchronized (ApiServiceFactory.class) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new RequestInspector())
                    .build();
            Gson gson = new GsonBuilder()
                    .create();
            // Retrofit rejects a base URL that does not end in "/", so hostUrl must supply it, as
            // "appMsg/" does.
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(baseUrl + hostUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient);
            Retrofit retrofit = builder.build();
            return retrofit.create(ChatRecordApi.class);
        }
    }
}
