/*
 * Hands out one shared AmapClient through a holder class. On the first getAmapApi call it builds
 * an AmapApi from RetrofitManager for the restapi.amap.com host, then reuses that cached service.
 */
package unnamed;

public class AmapClient {
    private static final String TAG = AmapClient.class.getSimpleName();

    static class SingletonHolder {
        static final AmapClient INSTANCE = new AmapClient();
    }

    public static AmapClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AmapApi amapApi;

    private AmapClient() {
    }

    public AmapApi getAmapApi() {
        if (amapApi == null) {
            amapApi = (AmapApi) RetrofitManager.getInstance().getApiService(AmapApi.class, "https://restapi.amap.com/");
        }
        return amapApi;
    }
}
