package duia.duiaapp.login.core.helper;

import android.os.Bundle;

/**
 * Holds the "scheme" bundle that a login was started with (scene, position, sku, DUIA_AUTH_LOGIN,
 * commodityid...), so the screens and the login-success receivers of the host can read where the
 * login came from. Never null.
 */
public class LoginIntentHelper {

    private static volatile LoginIntentHelper mInstance;

    private Bundle bundle = new Bundle();

    private LoginIntentHelper() {
    }

    public static LoginIntentHelper getInstance() {
        if (mInstance == null) {
            synchronized (LoginIntentHelper.class) {
                if (mInstance == null) {
                    mInstance = new LoginIntentHelper();
                }
            }
        }
        return mInstance;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }
}
