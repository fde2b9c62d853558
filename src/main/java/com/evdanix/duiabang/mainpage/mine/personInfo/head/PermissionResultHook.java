package com.evdanix.duiabang.mainpage.mine.personInfo.head;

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

    @Insert(value = "onRequestPermissionsResult", mayCreateSuper = false)
    @TargetClass(scope = Scope.ALL, value = "android.app.Activity")
    static void recordPermissionResults(ShowAndEditPersonHeadActivity host, int requestCode,
            final String[] permissions, final int[] grantResults) {
        Log.d("requestPermissionsProxy","onRequestPermissionsResultHook ");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Activity activity = (Activity) host;
            int len = permissions.length;
            for (int i = 0; i < len; i++) {
                String permission = permissions[i];
                final int grantResult = grantResults[i];
                boolean shouldShowRequestPermissionRationale = activity.shouldShowRequestPermissionRationale(permission);
                boolean denyAndDontAskAgain = false;
                if (grantResult == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale) {
                    denyAndDontAskAgain = true;
                } else {
                    denyAndDontAskAgain = false;
                }
                SPUtils.getInstance("DUIA_PERMISSION_ASK").put(permission,denyAndDontAskAgain);
                Log.d("requestPermissionsProxy","permission = "+permission+", grantResult = " +
                        ""+grantResult+", shouldShowRequestPermissionRationale = "+shouldShowRequestPermissionRationale);
                Log.d("requestPermissionsProxy","denyAndDontAskAgain = "+denyAndDontAskAgain);
            }
        }
        host.onRequestPermissionsResult$___twin___(requestCode,permissions,grantResults);
    }

}
