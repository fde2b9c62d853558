/*
 * Lancet hooks woven into calling code. Calls to WebSettings.setAllowFileAccess are rewritten to
 * always pass false, and calls to setAllowFileAccessFromFileURLs become no-ops. Code is also
 * inserted into existing onRequestPermissionsResult overrides. It records, per permission, whether
 * the permission was denied with no rationale to show, then hands the result to the activity's
 * handlePermissionsResult.
 */
package com.evdanix.ai_class.ui.queryresult;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;

import com.blankj.utilcode.util.SPUtils;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

class WebPermissionHook {
    private WebPermissionHook(){}

    @Proxy("setAllowFileAccess")
    @TargetClass(scope = Scope.SELF,value ="android.webkit.WebSettings")
    static void disableFileAccess(WebSettings webSettings,boolean allow) {
        // The caller's allow value is ignored.
        webSettings.setAllowFileAccess(false);
    }

    @Proxy("setAllowFileAccessFromFileURLs")
    @TargetClass(scope = Scope.SELF,value ="android.webkit.WebSettings")
    static void disableFileAccessFromFileURLs(WebSettings webSettings,boolean allow) {
        //增加空实现
    }


    /**
     * With mayCreateSuper set to false, code is inserted only into activities that already
     * override the method.
     */
    @Insert(value = "onRequestPermissionsResult",mayCreateSuper = false)
    @TargetClass(value = "android.app.Activity",scope = Scope.ALL)
    static void logPermissionResult(QueryResultWebActivity activity, int requestCode, String[] permissions, int[] grantResults){
        //记录权限申请结果
        Log.d("requestPermissionsProxy", "onRequestPermissionsResultHook ");
        // shouldShowRequestPermissionRationale exists from API 23 on, so older versions skip the
        // recording.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity tempActivity = activity;
            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                boolean showRequestPermission = tempActivity.shouldShowRequestPermissionRationale(permission);
                // True only when the permission is denied and the system would not show a
                // rationale; a denial that still has a rationale stores false. The loop indexes
                // grantResults by the permissions' length.
                boolean denyAndDontAskAgain = ((grantResult == PackageManager.PERMISSION_DENIED) && !showRequestPermission);
                //不再询问范围内
                SPUtils.getInstance("DUIA_PERMISSION_ASK").put(permission,denyAndDontAskAgain);
                Log.d("requestPermissionsProxy", "permission = " + permission + ", grantResult = " + grantResult + ", shouldShowRequestPermissionRationale = " + showRequestPermission);
                Log.d("requestPermissionsProxy", "denyAndDontAskAgain = " + denyAndDontAskAgain);
            }
        }
        // Runs after the recording, whatever the SDK version.
        activity.handlePermissionsResult(requestCode, permissions, grantResults);
    }

}
