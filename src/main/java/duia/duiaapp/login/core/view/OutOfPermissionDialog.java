/*
 * Explains that the camera permission was refused. The settings button opens the system's
 * app-details page through the activity given by setContext; cancel only closes the dialog.
 */
package duia.duiaapp.login.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.tool_core.helper.BaseDialogHelper;

import duia.duiaapp.login.R;

/**
 * Tells the user the camera permission was refused and offers the app's settings page.
 */
public class OutOfPermissionDialog extends BaseDialogHelper {

    private Activity activity;

    public static OutOfPermissionDialog getInstance() {
        return new OutOfPermissionDialog();
    }

    /**
     * Must be called before the user taps settings; without an activity, that button just closes
     * the dialog.
     */
    public void setContext(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_dialog_out_of_permission, container, false);
        view.findViewById(R.id.tv_permission_setting).setOnClickListener(v -> {
            dismiss();
            if (activity != null) {
                // ACTION_APPLICATION_DETAILS_SETTINGS needs a package: URI naming the app. It is
                // built here from the activity's own package name, so the page opens on this app,
                // where the camera permission can be granted.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        });
        view.findViewById(R.id.tv_permission_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
