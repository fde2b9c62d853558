package com.evdanix.permission_pop.library;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.evdanix.bang.R;

/**
 * Says which permissions the screen is about to ask for; going on asks for them with the request code, so the
 * screen's onRequestPermissionsResult gets the answer.
 */
public class ApplyPermissionExplainDialog extends AlertDialog {

    public ApplyPermissionExplainDialog(final Activity activity, final String[] permissions, final int requestCode) {
        super(activity);
        setTitle(R.string.permission_explain_title);
        setMessage(activity.getString(R.string.permission_explain_content, TextUtils.join("\n", permissions)));
        setButton(BUTTON_POSITIVE, activity.getString(R.string.permission_explain_confirm),
                (dialog, which) -> ActivityCompat.requestPermissions(activity, permissions, requestCode));
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.permission_explain_cancel), (dialog, which) -> dismiss());
    }
}
