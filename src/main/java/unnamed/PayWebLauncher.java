/*
 * Starts PayWebActivity from the given activity, loading the URL returned by
 * UrlHostHelper.jumpToAndPermission.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.evdanix.ai_class.hepler.UrlHostHelper;

import pay.webview.PayWebActivity;

public class PayWebLauncher {

    public static void showP(Activity mActivity){

        Intent intentWeb = new Intent(mActivity, PayWebActivity.class);
        intentWeb.putExtra("url", UrlHostHelper.jumpToAndPermission());
        mActivity.startActivity(intentWeb);
    }
}
