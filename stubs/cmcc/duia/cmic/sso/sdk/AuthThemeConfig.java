/*
 * Stand-in for the carrier one-key login SDK's page theme (repackaged under duia.cmic.sso.sdk): the SDK's default
 * look, no status-bar colour and dark status-bar text off.
 */
package duia.cmic.sso.sdk;

public class AuthThemeConfig {
    private int statusBarColor;
    private boolean lightColor;

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public boolean isLightColor() {
        return lightColor;
    }
}
