package unnamed;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client that ServiceFactory's services share, built once in the form ServiceFactory2
 * gives its clients (request signing, then the log).
 */
public class OkHttpProvider {
    private static OkHttpClient okHttpClient;

    public static synchronized OkHttpClient getOkHttp() {
        if (okHttpClient == null) {
            okHttpClient = ServiceFactory2.getOkHttp();
        }
        return okHttpClient;
    }
}
