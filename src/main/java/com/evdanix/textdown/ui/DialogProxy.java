/*
 * Builds the activity's dialogs. When the args bundle carries both the permission array and the
 * request code, it returns a permission-explanation dialog built from those values. A null bundle,
 * or one missing either key, falls through to Activity's own onCreateDialog through the twin
 * method on TransparentActivity. The Lancet annotations name Activity.onCreateDialog as the
 * insertion target.
 */
package com.evdanix.textdown.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import com.evdanix.permission_pop.library.ApplyPermissionExplainDialog;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class DialogProxy {

    private DialogProxy() {
    }

    @Insert(value = "onCreateDialog", mayCreateSuper = true)
    @TargetClass(value = "android.app.Activity", scope = Scope.DIRECT)
    static Dialog createDialog(TransparentActivity instance, int id, Bundle args) {

        if (args != null && args.containsKey("DUIA_KEY_PERMISSIONS") &&
                args.containsKey("DUIA_KEY_REQUEST_CODE")) {
            String[] perms = args.getStringArray("DUIA_KEY_PERMISSIONS");
            int requestCode = args.getInt("DUIA_KEY_REQUEST_CODE");
            Dialog d = new ApplyPermissionExplainDialog((Activity) instance, perms, requestCode);
            Log.d("requestPermissionsProxy", "onCreateDialog ApplyPermissionExplainDialog newInstance by Activity.");
            return d;
        }
        Log.d("requestPermissionsProxy", "onCreateDialog call the super.");

        Dialog d = instance.onCreateDialog$___twin___(id, args);
        return d;

    }

}
