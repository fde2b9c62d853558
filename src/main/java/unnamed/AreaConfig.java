/*
 * Holds one process-wide set of settings from the host app: product codes, app type, user,
 * context, API environment, share and vip flags, and a StudyEngine. It also picks the lesson API
 * host from the environment. The nested holder class creates the single instance lazily on the
 * first getInstance call, and each getter returns whatever the matching setter last stored.
 */
package unnamed;

import android.content.Context;

import com.evdanix.signature.SignatureUtils;
import com.evdanix.specialarea.model.bean.UserBean;

/**
 * 对外配置
 */


public class AreaConfig {
    private int sku;
    private int virSku;
    private int appType;
    private UserBean userInfo;
    private Context context;
    /**
     * Defaults to "test", so getKetangUrl and ImageUrlHelper use test hosts until setApiEnv is
     * called.
     */
    private String apiEnv = "test";
    private boolean shareToggle = true;//是否显示分享功能
    private boolean vip = false;//是否是vip
    private  StudyEngine videoDataEngine;

    private AreaConfig() {
    }

    public StudyEngine getVideoDataEngine(){

        return videoDataEngine;
    }

    public void setVideoDataEngine(StudyEngine videoDataEngine) {
        this.videoDataEngine = videoDataEngine;
    }

    public void setSku(int sku, int virSku) {
        this.sku = sku;
        this.virSku = virSku;
    }

    public void setAppType(int appType) {
        this.appType = appType;
        // Passes the stored context to SignatureUtils, so setContext must run before setAppType.
        SignatureUtils.init(context, appType);
    }

    public void setUserInfo(UserBean userInfo) {
        this.userInfo = userInfo;
    }

    public void setApiEnv(String apiEnv) {
        this.apiEnv = apiEnv;
    }

    public void setContext(Context context) {
        this.context = context;
    }



    public int getSku() {
        return sku;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }



    public UserBean getUserInfo() {
        if (userInfo == null) {
            // When no user has been set, each call returns a new placeholder with id -1 and empty
            // strings, never null.
            return new UserBean(-1, "", "");
        }
        return userInfo;
    }

    public int getVirSku() {
        return virSku;
    }

    public int getAppType() {
        return appType;
    }

    public Context getContext() {
        return context;
    }

    public String getApiEnv() {
        return apiEnv;
    }

    public boolean shareToggleStatus() {
        return shareToggle;
    }

    public void setShareToggle(boolean shareToggle) {
        this.shareToggle = shareToggle;
    }

    public static AreaConfig getInstance() {
        return InstanceHolder.instance;
    }

    static class InstanceHolder {
        static final AreaConfig instance = new AreaConfig();
    }

    public String getKetangUrl(){
        String url="";
        // Any value other than "test" or "rdtest" selects the production host.
        if(apiEnv.equals("test")){
            url = "http://ketang.api.test.example/";
        }else if(apiEnv.equals("rdtest")){
            url = "https://ketang.api.rd.example/";
        }else {
            url = "https://ketang.api.example/";
        }
        return url;
    }
}
