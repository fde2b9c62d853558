/*
 * Woven into every Activity's onRequestPermissionsResult through the Lancet @Insert/@TargetClass
 * annotations, this hook records, for each requested permission, whether the user denied it with
 * "don't ask again", then forwards the result to ResumeActivity.handlePermissionResult. The flags
 * are stored in the SPUtils store "DUIA_PERMISSION_ASK", keyed by permission name, so they can be
 * read before asking again.
 */
package com.evdanix.recruit.ui.resume.view;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class PermissionResultHook {

    private PermissionResultHook() {

    }

    /**
     * 做hook在检查后如果是永久拒绝记录到本地
     *
     * @param activity     Surrogate this as activity param
     */
    @Insert(value = "onRequestPermissionsResult", mayCreateSuper = false)
    @TargetClass(value = "android.app.Activity", scope = Scope.ALL)
    static void hookOnRequestPermissionsResult(final ResumeActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.d("requestPermissionsProxy", "onRequestPermissionsResultHook ");
        // Runtime permissions and shouldShowRequestPermissionRationale exist only from API 23, so
        // older devices skip recording but still reach the forwarding call below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity myActivity = (Activity) activity;
            // Index i is also read from grantResults, so both arrays are expected to have the same
            // length.
            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];
                boolean shouldShowRequestPermissionRationale = myActivity.shouldShowRequestPermissionRationale(permission);
                boolean denyAndDontAskAgain = false;
                // A denial with no rationale to show counts as permanent. A grant, or a denial
                // that still allows a rationale, writes false and so clears an earlier true.
                if (grantResult == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale) {
                    //拒绝并且不再询问
                    denyAndDontAskAgain = true;
                }
                SPUtils.getInstance("DUIA_PERMISSION_ASK").put(permission,denyAndDontAskAgain);
                Log.d("requestPermissionsProxy", "permission = " + permission + ", grantResult = " + grantResult + ", shouldShowRequestPermissionRationale = " + shouldShowRequestPermissionRationale);
                Log.d("requestPermissionsProxy", "denyAndDontAskAgain = " + denyAndDontAskAgain);
            }
        }
        activity.handlePermissionResult(requestCode, permissions, grantResults);
    }
}
