/*
 * Asks for the final yes or no before the account is deleted and passes the answer to the
 * loginDialogClick set through logoutDialogOnClick.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.tool_core.helper.BaseDialogHelper;

import duia.duiaapp.login.R;

/**
 * The last confirmation before the account is deleted.
 */
public class LogoutTwiceDialog extends BaseDialogHelper {

    public interface loginDialogClick {
        void confirm();

        void cancel();
    }

    private loginDialogClick click;

    public static LogoutTwiceDialog getInstance() {
        LogoutTwiceDialog dialog = new LogoutTwiceDialog();
        // Back presses and outside touches are ignored, which leaves the two buttons as the only
        // way out, and each button is reported to the callback.
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void logoutDialogOnClick(loginDialogClick click) {
        this.click = click;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_dialog_logout_twice, container, false);
        view.findViewById(R.id.tv_logout_twice_confirm).setOnClickListener(v -> {
            dismiss();
            if (click != null) click.confirm();
        });
        view.findViewById(R.id.tv_logout_twice_cancel).setOnClickListener(v -> {
            // Unlike cancel in LoginSendCodeDialog, this cancel is reported too, after the dialog
            // closes.
            dismiss();
            if (click != null) click.cancel();
        });
        return view;
    }
}
