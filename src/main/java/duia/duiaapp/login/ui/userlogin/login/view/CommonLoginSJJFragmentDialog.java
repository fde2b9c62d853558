/*
 * Builds the compact login sheet from its layout and forwards its two buttons to an optional
 * ICustomSJJLoginView callback set through setCustomLoginCallback. The custom-login button closes
 * the sheet before calling customLogin, while the look-around button calls looklook and leaves the
 * sheet open.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.tool_core.helper.BaseDialogHelper;

import duia.duiaapp.login.R;

/**
 * The compact login sheet shown when the one-key page can't be used: log in the usual way, or look around first.
 */
public class CommonLoginSJJFragmentDialog extends BaseDialogHelper {

    private LoginView.ICustomSJJLoginView callback;

    public void setCustomLoginCallback(LoginView.ICustomSJJLoginView callback) {
        this.callback = callback;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.login_dialog_common_sjj, container, false);
        view.findViewById(R.id.tv_sjj_custom_login).setOnClickListener(v -> {
            dismiss();
            // With no callback set, the tap only closes the sheet.
            if (callback != null) callback.customLogin();
        });
        view.findViewById(R.id.tv_sjj_looklook).setOnClickListener(v -> {
            // dismiss is not called here, so the sheet stays up unless the callback closes it.
            if (callback != null) callback.looklook();
        });
        return view;
    }
}
