package com.evdanix.tool_core.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

/**
 * Opens the screens of other modules by their jump code, so that a module needs no compile-time
 * link to the one it opens. A code that no screen of this app answers gives an intent that resolves
 * to nothing; startActivity then does nothing.
 */
public class ActivityJumpHelper {

    private static final SparseArray<String> TARGETS = new SparseArray<>();

    static {
        TARGETS.put(61556, "com.evdanix.duia_offline.ui.offlinecache.view.OfflineCacheActivity");
        TARGETS.put(61569, "com.evdanix.ai_class.ui.opentext.view.OpenTextActivity");
        TARGETS.put(61571, "com.evdanix.ai_class.ui.devicecheck.view.BeginCheckActivity");
        TARGETS.put(61574, "com.evdanix.ai_class.ui.addofflinecache.view.AddOfflineCacheActivity");
        TARGETS.put(61576, "com.evdanix.mock.view.MockExamActivity");
        TARGETS.put(61588, "com.evdanix.recruit.ui.resume.view.TipResumeActivity");
        TARGETS.put(61589, "com.evdanix.recruit.ui.resume.view.ResumeActivity");
        TARGETS.put(61591, "duia.duiaapp.login.ui.userlogin.login.view.LoginActivity");
        TARGETS.put(61593, "com.evdanix.duiabang.mainpage.MainActivity");
    }

    public static Intent getSchemeIntent(int code, Bundle bundle) {
        Context context = AppHelper.context();
        String target = TARGETS.get(code);
        Intent intent = new Intent();
        if (target != null && context != null) {
            intent.setClassName(context.getPackageName(), target);
        } else {
            intent.setAction("com.evdanix.jump." + code);
        }
        if (bundle != null) {
            // Screens read a caller's values either as extras or, as the login screen does, as the
            // bundle under "scheme".
            intent.putExtras(bundle);
            intent.putExtra("scheme", bundle);
        }
        return intent;
    }

    public static void startActivity(int code, Bundle bundle) {
        Context context = AppHelper.context();
        if (context == null) return;
        Intent intent = getSchemeIntent(code, bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            context.startActivity(intent);
        }
    }
}
