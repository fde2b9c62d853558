/*
 * A chained builder that gathers the host app's login settings in package-private fields.
 * builder() returns a fresh instance with defaults: environment "release", empty register source
 * and one-key credentials, and false, 0 or null for the rest. Each setter returns this. Nothing
 * takes effect until LoginCreater.builder reads the fields and copies them into the static
 * settings. showCallBack stands apart from the builder and is assigned directly.
 */
package duia.duiaapp.login.core.helper;

import android.app.Application;

/**
 * Builder of the login module's settings; LoginCreater.builder(...) puts them in force.
 */
public class LoginConfigHelper {

    /**
     * Told when the one-key or the common login page shows, and when its login button is pressed.
     */
    public interface ShowCallBack {
        /**
         * showType is one of the ShowCallBackType values.
         */
        void callBack(int showType);

        /**
         * clickedType is one of the ClickedType values.
         */
        void clickDown(int clickedType);
    }

    public static final class ShowCallBackType {
        public static final int ONEKEYLOGIN_SHOW = 1;
        public static final int CUSTOMLOGIN_SHOW = 2;
        public static final int LOOK_LOOK = 3;
    }

    public static final class ClickedType {
        public static final int ONEKEY_LOGIN_CLICK = 1;
        public static final int COMMON_LOGIN_CLICK = 2;
    }

    /**
     * This is static, so the whole process has one listener. It is set directly, not through the
     * builder.
     */
    public static ShowCallBack showCallBack;

    /**
     * The fields are package-private so that LoginCreater, in the same package, can read them.
     */
    int appType;
    String apiEnv = "release";
    String registerSource = "";
    int loginType;
    boolean isNeedQQ;
    boolean isNeedWeixin;
    boolean ifShouldLogout;
    boolean onekeyLogin;
    String onekeyAppId = "";
    String onekeyAppKey = "";
    Application lifecycleApplication;
    String mainActivity;

    /**
     * The private constructor makes builder() the only way to get an instance.
     */
    private LoginConfigHelper() {
    }

    public static LoginConfigHelper builder() {
        return new LoginConfigHelper();
    }

    public LoginConfigHelper setAppType(int appType) {
        this.appType = appType;
        return this;
    }

    public LoginConfigHelper setApi_env(String apiEnv) {
        this.apiEnv = apiEnv;
        return this;
    }

    public LoginConfigHelper setRegisterSource(String registerSource) {
        this.registerSource = registerSource;
        return this;
    }

    public LoginConfigHelper setLoginType(int loginType) {
        this.loginType = loginType;
        return this;
    }

    public LoginConfigHelper setIsNeedQQ(boolean isNeedQQ) {
        this.isNeedQQ = isNeedQQ;
        return this;
    }

    public LoginConfigHelper setIsNeedWeixin(boolean isNeedWeixin) {
        this.isNeedWeixin = isNeedWeixin;
        return this;
    }

    public LoginConfigHelper setIfShouldLogout(boolean ifShouldLogout) {
        this.ifShouldLogout = ifShouldLogout;
        return this;
    }

    /**
     * The one-key switch and the carrier credentials are set together in one call.
     */
    public LoginConfigHelper setOnekeyLogin(boolean onekeyLogin, String appId, String appKey) {
        this.onekeyLogin = onekeyLogin;
        this.onekeyAppId = appId;
        this.onekeyAppKey = appKey;
        return this;
    }

    /**
     * The application whose activities are watched for the re-check after a long background stay.
     */
    public LoginConfigHelper setLifecycle(Application application) {
        // LoginCreater passes this to LoginLifecycleHelper.binderLifecycle. It stays null when
        // setLifecycle is never called.
        this.lifecycleApplication = application;
        return this;
    }

    public LoginConfigHelper setMainActivity(String mainActivity) {
        this.mainActivity = mainActivity;
        return this;
    }
}
