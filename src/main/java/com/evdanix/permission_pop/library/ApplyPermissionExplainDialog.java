package com.evdanix.permission_pop.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Explains why permissions are asked for before the system asks; confirming asks for them with the given request code.
 */
public class ApplyPermissionExplainDialog extends AlertDialog {

    public ApplyPermissionExplainDialog(final Activity activity, final String[] permissions, final int requestCode) {
        super(activity);
        setMessage("This feature needs: " + android.text.TextUtils.join(", ", permissions));
        setButton(BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.requestPermissions(permissions, requestCode);
            }
        });
        setButton(BUTTON_NEGATIVE, "Cancel", (DialogInterface.OnClickListener) null);
    }
}
