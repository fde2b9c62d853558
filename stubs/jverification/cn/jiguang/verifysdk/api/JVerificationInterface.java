/*
 * Stand-in for the JVerification one-key login SDK (cn.jiguang.verifysdk.api.JVerificationInterface). One-key login
 * needs the carrier's service, which can't be had: the environment check answers "not available", a login request
 * answers with the SDK's failure code (never a token), and no authorisation page is ever shown.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    /** The SDK's code for "no token could be had". */
    public static final int CODE_LOGIN_FAILED = 6001;
    /** The SDK's code for a finished request. */
    public static final int CODE_DONE = 0;

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        if (listener != null) listener.onResult(CODE_LOGIN_FAILED, "one-key login not available", null);
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) callback.onResult(CODE_DONE, "no authorisation page open");
    }
}
