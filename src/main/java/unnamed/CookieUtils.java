package unnamed;

import android.webkit.CookieManager;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.helper.EnvironmentUrls;

/**
 * Signs the app's web pages in: the signed-in user's id and login token as cookies on the app's
 * API host, where the ranking, résumé and class pages are served.
 */
public class CookieUtils {
    public static void setCookies() {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        String host = EnvironmentUrls.apiURL();
        manager.setCookie(host, "userId=" + UserInfoHelper.getUserId());
        manager.setCookie(host, "token=" + UserInfoHelper.getLoginToken());
        manager.flush();
    }
}
