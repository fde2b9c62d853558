/*
 * Stand-in for the Shanyan (Chuanglan) one-key login SDK (com.chuanglan.shanyan_sdk.OneKeyLoginManager). One-key login
 * needs the carrier's service, which can't be had: opening the authorisation page answers the SDK's failure code
 * (never 1000, its "page opened" code), so no page is shown and no token is ever handed out. The page look and the
 * listeners live under the names the caller imports (unnamed.AuthThemeConfig and the listeners beside it).
 */
package com.chuanglan.shanyan_sdk;

import unnamed.AuthActionListener;
import unnamed.AuthThemeConfig;
import unnamed.LoginAuthListener;
import unnamed.OneKeyLoginListener;

public class OneKeyLoginManager {
    /** The SDK's code for a failed request: here, the one-key login service is not available. */
    public static final int CODE_FAILED = 1023;
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private AuthThemeConfig themeConfig;
    private AuthActionListener actionListener;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setAuthThemeConfig(AuthThemeConfig config) {
        themeConfig = config;
    }

    public void setActionListener(AuthActionListener listener) {
        actionListener = listener;
    }

    /** Answers the open request with the failure code; the login listener is never called, as no page is shown. */
    public void openLoginAuth(boolean isFinish, LoginAuthListener openListener, OneKeyLoginListener loginListener) {
        if (openListener != null) openListener.getOpenLoginAuthStatus(CODE_FAILED, "one-key login not available");
    }

    public void setLoadingVisibility(boolean visible) {
    }

    public void finishAuthActivity() {
    }
}
