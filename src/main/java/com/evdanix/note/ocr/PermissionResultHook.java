/*
 * Lancet weaves this hook into the Activity onRequestPermissionsResult method. On Android M and
 * later it writes one boolean per permission to the DUIA_PERMISSION_ASK preferences, then runs the
 * activity's original method body with unchanged arguments.
 */
package com.evdanix.note.ocr;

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
     * Records for each requested permission whether it was denied with "don't ask again",
     * then forwards to the activity's original onRequestPermissionsResult.
     */
    @Insert(mayCreateSuper = false, value = "onRequestPermissionsResult")
    @TargetClass(scope = Scope.ALL, value = "android.app.Activity")
    static void onRequestPermissionsResultHook(final OCRMainActivity target, int permissionRequestCode, String[] permissions, int[] permissionResults) {
        Log.d("requestPermissionsProxy", "onRequestPermissionsResultHook ");
        // shouldShowRequestPermissionRationale needs API 23, so older devices skip the recording
        // step.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Activity activity = (Activity) target;
            // Assumes permissions and permissionResults have equal length and are indexed in
            // parallel.
            for (int i = 0, size = permissions.length; i < size; i++) {
                String permission = permissions[i];
                int grantResult = permissionResults[i];
                boolean shouldShowRequestPermissionRationale = activity.shouldShowRequestPermissionRationale(permission);
                // Example: DENIED with rationale false gives true, while DENIED with rationale
                // true, or GRANTED, gives false.
                boolean denyAndDontAskAgain = grantResult == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale;
                // Keyed by permission name, so each new result overwrites the previous flag.
                SPUtils.getInstance("DUIA_PERMISSION_ASK").put(permission, denyAndDontAskAgain);

                Log.d("requestPermissionsProxy", "permission = " + permission + ", grantResult = " + grantResult + ", shouldShowRequestPermissionRationale = " + shouldShowRequestPermissionRationale);
                Log.d("requestPermissionsProxy", "denyAndDontAskAgain = " + denyAndDontAskAgain);
            }
        }
        // Outside the version check, so the original handling runs on every API level.
        target.onRequestPermissionsResult$___twin___(permissionRequestCode, permissions, permissionResults);

    }
}
