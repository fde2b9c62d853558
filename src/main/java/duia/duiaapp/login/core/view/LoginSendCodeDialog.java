/*
 * Offers voice or SMS delivery of the code and reports the choice to the loginDialogClick set
 * through loginDialogOnClick. The dialog also closes on back or on a touch outside it.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.tool_core.helper.BaseDialogHelper;

import duia.duiaapp.login.R;

/**
 * Asks how the verification code should come: by a voice call or by SMS.
 */
public class LoginSendCodeDialog extends BaseDialogHelper {

    public interface loginDialogClick {
        void voiceSend();

        void msgSend();
    }

    private loginDialogClick click;

    public static LoginSendCodeDialog getInstance() {
        LoginSendCodeDialog dialog = new LoginSendCodeDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * Set this before the user can tap; with no callback, a tap only dismisses the dialog.
     */
    public void loginDialogOnClick(loginDialogClick click) {
        this.click = click;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_dialog_send_code, container, false);
        view.findViewById(R.id.tv_send_code_voice).setOnClickListener(v -> {
            // Dismissed before the callback runs, so anything the callback opens appears with this
            // dialog already gone.
            dismiss();
            if (click != null) click.voiceSend();
        });
        view.findViewById(R.id.tv_send_code_msg).setOnClickListener(v -> {
            dismiss();
            if (click != null) click.msgSend();
        });
        // Cancel calls neither callback method, so the caller is not told of it.
        view.findViewById(R.id.tv_send_code_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
