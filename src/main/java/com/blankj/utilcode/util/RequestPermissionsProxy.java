/*
 * Lancet weaves this hook into `onRequestPermissionsResult` of Activity classes. On API 23 and
 * above it checks each returned permission and saves to the `DUIA_PERMISSION_ASK` SPUtils store
 * whether it was denied with no rationale to show. It then always passes the result on to the
 * original method.
 */
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

/**
 * 代理有权限请求的请求，
 * 使用了lancet 库以及android 切面注解.
 *
 */
class RequestPermissionsProxy {
    private RequestPermissionsProxy() {
    }

    @Insert(value = "onRequestPermissionsResult", mayCreateSuper = false)
    @TargetClass(value = "android.app.Activity", scope = Scope.ALL)
    static void onRequestPermissionsResultHook(UtilsTransActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d("requestPermissionsProxy", "onRequestPermissionsResultHook ");
        boolean denyAndDontAskAgain;
        // `shouldShowRequestPermissionRationale` exists only from API 23, so older devices skip
        // recording but still reach the original call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity1 = (Activity) activity;
            // Reads `grantResults` at the same index, so it must be at least as long as
            // `permissions`.
            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                boolean shouldShowRequestPermissionRationale = activity1.shouldShowRequestPermissionRationale(permission);
                // A denial with rationale false stores true; a grant, or a denial with rationale
                // true, stores false.
                denyAndDontAskAgain = (grantResult == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale);
                //写入本地存储中
                SPUtils.getInstance("DUIA_PERMISSION_ASK").put(permission, denyAndDontAskAgain);
                Log.d("requestPermissionsProxy", "permission = " + permission + ", grantResult = " + grantResult +
                                                 ", shouldShowRequestPermissionRationale = " + shouldShowRequestPermissionRationale);
                Log.d("requestPermissionsProxy", "denyAndDontAskAgain = " + denyAndDontAskAgain);
            }
        }
        // Runs the hooked method's own body; without this the activity's handling of the result
        // would be lost.
        activity.onRequestPermissionsResult$___twin___(requestCode, permissions, grantResults);
    }

}
