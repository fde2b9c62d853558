/*
 * Records, for every permission in a runtime permission result, whether the user denied it and
 * also blocked further prompts, then passes the result on to
 * LoginActivity.onRequestPermissionsResultOriginal. LoginActivity.onRequestPermissionsResult calls
 * straight into this static hook, so the flags are stored in the SPUtils store
 * "DUIA_PERMISSION_ASK", keyed by permission name, before the activity's own handling runs.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class LoginActivity$_lancet {
    private LoginActivity$_lancet() {
    }

    @Insert(mayCreateSuper = false, value = "onRequestPermissionsResult")
    @TargetClass(scope = Scope.ALL, value = "android.app.Activity")
    static void com_evdanix_permission_pop_library_HookList_onRequestPermissionsResultHook(
            LoginActivity _this, int code, String[] perms, int[] grants) {
        final String TAG = "requestPermissionsProxy";
        Log.d(TAG, "onRequestPermissionsResultHook ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = (Activity) _this;
            for (int i = 0, len = perms.length; i < len; i++) {
                String perm = perms[i];
                int grant = grants[i];
                // Example: a grant of PERMISSION_DENIED (-1) with showRequest false stores true; a
                // granted permission, or a denial the system would still ask about, stores false
                // and overwrites any earlier true.
                boolean showRequest = activity.shouldShowRequestPermissionRationale(perm);
                // 拒绝且勾选了不再提示
                boolean denyAndDontAskAgain = grant == PackageManager.PERMISSION_DENIED && !showRequest;
                // 保存彻底拒绝状态
                SPUtils.getInstance("DUIA_PERMISSION_ASK").put(perm, denyAndDontAskAgain);
                Log.d(TAG, "permission = " + perm + ", grantResult = " + grant + ", " +
                        "shouldShowRequestPermissionRationale = " + showRequest);
                Log.d(TAG, "denyAndDontAskAgain = " + denyAndDontAskAgain);
            }
        }
        _this.onRequestPermissionsResultOriginal(code, perms, grants);
    }
}
