package unnamed;

import com.evdanix.signature.RequestInspector;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient of the services that ServiceFactory builds, made on first use; its requests pass
 * RequestInspector as those of the live client (DuiaHttpClient) do.
 */
public class OkHttpProvider {
    private static OkHttpClient okHttp;

    public static synchronized OkHttpClient getOkHttp() {
        if (okHttp == null) {
            okHttp = new OkHttpClient.Builder().addInterceptor(new RequestInspector()).build();
        }
        return okHttp;
    }
}
