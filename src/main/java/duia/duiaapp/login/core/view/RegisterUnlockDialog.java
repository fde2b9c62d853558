/*
 * Prompt dialog offering to start registration. Its main button opens LoginActivity when the jump
 * type is 101 and RegisterActivity otherwise, passing the caller's bundle as the "scheme" extra,
 * and any click closes the dialog. setJumpType should be called before showing, since it also
 * hands the bundle to LoginIntentHelper. While attached, the dialog listens for configuration
 * changes on the application context, dismisses itself on one, and unregisters the listener in
 * onDetach.
 */
package duia.duiaapp.login.core.view;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.tool_core.base.BaseListeners.ClickCallback;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;

public class RegisterUnlockDialog extends BaseDialogHelper implements View.OnClickListener, ClickCallback {

    private int                         mType;
    private ComponentCallbacks          mComponentCallbacks;
    Bundle mBundle;
    /**
     * Centred at 0.8 width; back and outside taps are both enabled to close it.
     */
    public static RegisterUnlockDialog getInstance() {
        RegisterUnlockDialog dialog = new RegisterUnlockDialog();
        dialog.setCanceledBack(true);
        dialog.setWidth(.8f);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * Returns this for chaining off getInstance. If it is never called, mType stays 0 and mBundle
     * stays null, so the button goes to RegisterActivity with a null scheme extra.
     */
    public RegisterUnlockDialog setJumpType(int type,Bundle bundle) {
        mBundle = bundle;
        LoginIntentHelper.getInstance().setBundle(bundle);
        mType = type;
        return this;
    }


    @Override
    public View createView(Context context, LayoutInflater inflater, @Nullable ViewGroup parent) {
        return inflater.inflate(R.layout.dialog_register_unlock_layout, parent, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        TextView startRegister = view.findViewById(R.id.tv_start_register);
        ImageView startRegisterClose = view.findViewById(R.id.iv_register_unlock_close);
        BindingClickHelper.setOnClickListener(startRegister,this);
        BindingClickHelper.setOnClickListener(startRegisterClose,this);

        // Reused if already created. It is registered on the application context rather than the
        // activity, so onDetach must unregister it.
        if (mComponentCallbacks == null) {
            mComponentCallbacks = new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    dismiss();
                }

                @Override
                public void onLowMemory() {
                }
            };
        }
        AppHelper.context().registerComponentCallbacks(mComponentCallbacks);
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.tv_start_register == id) {
            // 101 is the only value that routes to login; every other type, including the default
            // 0, goes to registration.
            if(mType==101){
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("scheme",mBundle);
                startActivity(intent);
            }else {
                Intent intent = new Intent(new Intent(getActivity(), RegisterActivity.class));
                intent.putExtra("scheme",mBundle);
                // The register screen also receives registerType set to commonRegister.
                intent.putExtra("registerType","commonRegister");
                startActivity(intent);
            }
        }
        // Runs for both the register button and the close icon.
        dismiss();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mComponentCallbacks != null) {
            // Clearing the field lets a later onActivityCreated build and register a fresh
            // callback.
            AppHelper.context().unregisterComponentCallbacks(mComponentCallbacks);
            mComponentCallbacks = null;
        }
    }
}
