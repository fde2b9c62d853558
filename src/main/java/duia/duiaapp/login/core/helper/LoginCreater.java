/*
 * A singleton that copies a LoginConfigHelper into the static settings of Constants, LoginConfig,
 * LoginConstants and LoginLifecycleHelper. Code that reads those statics sees these values only
 * after builder has run, so it belongs at app start, before any login screen. preLogin depends on
 * LOING_ONEKEYLOGIN, which is set here, so builder must come first.
 */
package duia.duiaapp.login.core.helper;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.evdanix.tool_core.helper.AppHelper;

import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.constant.LoginConstants;

/**
 * Puts the host app's login settings (LoginConfigHelper) in force at start.
 */
public class LoginCreater {

    private static final LoginCreater INSTANCE = new LoginCreater();

    public static LoginCreater getInstance() {
        return INSTANCE;
    }

    public void builder(LoginConfigHelper config) {
        Constants.APPTYPE = config.appType;
        LoginConfig.api_env = config.apiEnv;
        LoginConfig.ifShouldLogout = config.ifShouldLogout;
        LoginConstants.REGISTER_SOURCE = config.registerSource;
        LoginConstants.LOGINTYPE = config.loginType;
        LoginConstants.IS_NEED_QQ = config.isNeedQQ;
        LoginConstants.IS_NEED_WEIXIN = config.isNeedWeixin;
        LoginConstants.LOING_ONEKEYLOGIN = config.onekeyLogin;
        LoginLifecycleHelper.Companion.setMMainActivity(config.mainActivity);
        LoginLifecycleHelper.Companion.binderLifecycle(config.lifecycleApplication);
    }

    /** Asks the carrier SDK ahead of the first login whether it can read this phone's number. */
    public void preLogin() {
        // When one-key login is off, the carrier SDK is not asked and the stored availability is
        // left unchanged.
        if (LoginConstants.LOING_ONEKEYLOGIN) {
            LoginOnlineHelper.getInstance().setOnekeyAvailable(JVerificationInterface.checkVerifyEnable(AppHelper.context()));
        }
    }
}
