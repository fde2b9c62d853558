/*
 * Opens the order list as a web page. It builds a login-free URL from the current user's id and
 * password, a stored exempt token, the device id and a fixed url type. It then starts
 * PayWebActivity with that URL. If the pay callback reports no device id, it shows a toast asking
 * for the phone-state permission instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.library.duia_utils.SystemUtils;
import com.evdanix.tool_core.helper.ClassPreferences;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.webview.PayWebActivity;

public class MyOrderNavigator {


   public static void gotoMyOrderList(Context application) {
        int token_id = LoginUserInfoHelper.getInstance().getUserId();
        // getUserInfo must be non-null here, so this needs a logged-in user.
        String password = LoginUserInfoHelper.getInstance().getUserInfo().password;

        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setAppType(AppTypeHelper.INSTANCE.getAPP_TYPE());
        wapLoginFree.setStatus("2");
        wapLoginFree.setSku(String.valueOf(SkuHelper.INSTANCE.getSKU_ID_CURRENT()));
        String devict_id = "";
        // Any failure reading the device id is swallowed and leaves it as an empty string.
        try {
            devict_id = SystemUtils.getDeviceId();
        } catch (Exception e) {
        }
        String wapUrl = WapJumpUtils.
                getWapUrl(token_id, password, ClassPreferences.getExemptToken(), devict_id,
                        "46", wapLoginFree);
        Intent in = new Intent(application, PayWebActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtra("urlType", 46);
        in.putExtra("scene", "my_index");
        in.putExtra("url", wapUrl);
        // 没有设备信息时提示开启权限
        if (CommonUtils.checkString(PayCreater.getInstance().callBack.getWapUserInfo().getDeviceId())) {
            application.startActivity(in);
        } else {
            Toast.makeText(application, "请打开读取手机设备信息权限", Toast.LENGTH_SHORT).show();
        }
    }
}
