/*
 * Stand-in for the carrier one-key login SDK's entry point (repackaged under duia.cmic.sso.sdk.auth). Only the page
 * theme is asked for; it is the default one.
 */
package duia.cmic.sso.sdk.auth;

import android.content.Context;

import duia.cmic.sso.sdk.AuthThemeConfig;

public class AuthnHelper {
    private static final AuthnHelper INSTANCE = new AuthnHelper();
    private final AuthThemeConfig themeConfig = new AuthThemeConfig();

    public static AuthnHelper getInstance(Context context) {
        return INSTANCE;
    }

    public AuthThemeConfig getAuthThemeConfig() {
        return themeConfig;
    }
}
