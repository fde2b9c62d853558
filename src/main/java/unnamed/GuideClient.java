/*
 * Hands out one shared GuideClient. On the first getGuideApi call it builds a GuideApi whose host
 * follows GuideGlobals.getEnv(), compared without regard to case: "release" selects the production
 * host, "rdtest" or "rd" the rd host, and any other value the test host.
 */
package unnamed;

import com.evdanix.guide.utils.GuideGlobals;

public class GuideClient {
    private static final String TAG = GuideClient.class.getSimpleName();

    static class SingletonHolder {
        static final GuideClient INSTANCE = new GuideClient();
    }

    public static GuideClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private GuideApi guideApi;

    private GuideClient() {
    }

    public GuideApi getGuideApi() {
        // The host is chosen once; a later change of environment has no effect on the cached
        // service.
        if (guideApi == null) {
            String apiHost;
            if(GuideGlobals.getEnv().equalsIgnoreCase("release")) {//线上
                apiHost = "https://guide-api.example";
            } else if(GuideGlobals.getEnv().equalsIgnoreCase("rdtest")
                    ||GuideGlobals.getEnv().equalsIgnoreCase("rd")){
                apiHost = "https://guide-api.rd.example";
            }else {//test
                apiHost = "https://guide-api.test.example";
            }
            guideApi = (GuideApi) RetrofitManager.getInstance().getApiService(GuideApi.class, apiHost);
        }
        return guideApi;
    }
}
