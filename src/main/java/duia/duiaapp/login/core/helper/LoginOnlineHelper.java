package duia.duiaapp.login.core.helper;

import duia.duiaapp.login.core.constant.LoginConstants;

/**
 * Whether the carrier one-key login can be offered on this phone, and through which SDK.
 */
public class LoginOnlineHelper {

    private static final LoginOnlineHelper INSTANCE = new LoginOnlineHelper();

    /** Set by LoginCreater.preLogin: the carrier SDK can read this phone's number. */
    private boolean onekeyAvailable;

    public static LoginOnlineHelper getInstance() {
        return INSTANCE;
    }

    void setOnekeyAvailable(boolean onekeyAvailable) {
        this.onekeyAvailable = onekeyAvailable;
    }

    /** One-key login is switched on by the app and the carrier SDK answered the pre-check. */
    public boolean isOpenOnekeyLogin() {
        return LoginConstants.LOING_ONEKEYLOGIN && onekeyAvailable;
    }

    /** The one-key page goes through the ShanYan SDK (true) or the JiGuang one (false). */
    public boolean isSYlogin() {
        return false;
    }
}
