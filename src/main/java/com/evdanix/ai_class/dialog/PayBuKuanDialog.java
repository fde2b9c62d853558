/*
 * Shows a centered dialog that neither back press nor an outside touch can cancel, so only its two
 * buttons close it. tv_action passes the click to the optional listener and then dismisses;
 * iv_close only dismisses.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

public class PayBuKuanDialog extends BaseDialogHelper implements BaseListeners.ClickCallback {
    /**
     * Optional, and set through the chained setListener before showing. It is not saved in any
     * bundle.
     */
    private BaseListeners.ClickCallback listener;

    public PayBuKuanDialog setListener(BaseListeners.ClickCallback listener) {
        this.listener = listener;
        return this;
    }

    public static PayBuKuanDialog getInstance() {
        PayBuKuanDialog dialog = new PayBuKuanDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_action) {//补款
            // The listener receives the tv_action view before dismiss is called. With a null
            // listener the button just closes the dialog.
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        } else if (i == R.id.iv_close) {//取消
            dismiss();
        }
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_pay_bukuan, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both click targets are bound to this dialog's onClick, which routes them by id.
        View contentView = getView();
        BindingClickHelper.setOnClickListener(contentView.findViewById(R.id.iv_close), this);
        BindingClickHelper.setOnClickListener(contentView.findViewById(R.id.tv_action), this);
    }
}
