/*
 * Lancet hook inserted into onCreateDialog of direct Activity subclasses, bound here to
 * XnWebViewActivity. When the dialog args carry both a permission array and a request code, it
 * builds an ApplyPermissionExplainDialog; otherwise it hands the call to the activity's
 * superOnCreateDialog. mayCreateSuper lets the method be added where the target class has no
 * override.
 */
package com.evdanix.xiaoneng;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import com.evdanix.permission_pop.library.ApplyPermissionExplainDialog;

import me.ele.lancet.base.Scope;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

class PermissionDialogHook {
  private PermissionDialogHook() {
  }

  @TargetClass(value = "android.app.Activity", scope = Scope.DIRECT)
  @Insert(value = "onCreateDialog",mayCreateSuper = true)
  static Dialog showPermissionDialog(XnWebViewActivity activity, int id, Bundle args) {
    // Both keys must be present; getInt would otherwise quietly give 0 as the request code.
    if (args != null && args.containsKey("DUIA_KEY_PERMISSIONS") &&
            args.containsKey("DUIA_KEY_REQUEST_CODE")) {
      String[] permissions = args.getStringArray("DUIA_KEY_PERMISSIONS");
      int requestCode = args.getInt("DUIA_KEY_REQUEST_CODE");
      Dialog dialog = new ApplyPermissionExplainDialog(activity, permissions, requestCode);
      Log.d("requestPermissionsProxy", "onCreateDialog ApplyPermissionExplainDialog newInstance by Activity.");
      return dialog;
    } else {
      Log.d("requestPermissionsProxy", "onCreateDialog call the super.");
      return activity.superOnCreateDialog(id, args);
    }
  }
}
