/*
 * Static helpers for runtime permissions. Two report whether a permission is granted, one checking
 * against a given activity and one against the application context. The third reports whether the
 * device runs Android 6.0 (API 23) or later.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.helper.AppHelper;

public class PermissionUtils {
    //是否已给权限

    public static boolean isAuthPermission(Activity context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==PackageManager.PERMISSION_GRANTED;
    }

  //是否需要权限
    public static boolean isMarshmallow(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean checkPermission(String permission) {

        return AppHelper.context().checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }


}
