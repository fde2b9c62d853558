/*
 * Builds a tip dialog from the ai_dialog_other_app_tip layout. The caller chooses back-press
 * cancel, outside-touch cancel and gravity through getInstance. Once the view exists,
 * onActivityCreated wires the click targets to this dialog, and onClick routes each click by view
 * id.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.utils.ToolUtils;

public class OtherAppTipDialog extends BaseDialogHelper implements BaseListeners.ClickCallback {
    /**
     * Each call returns a fresh instance; none of the three arguments is kept on this class,
     * because all of them go straight to the base helper setters.
     */
    public static OtherAppTipDialog getInstance(boolean canceledBack,boolean canceledOnTouchOutside, int gravity) {
        OtherAppTipDialog otherAppTipDialog = new OtherAppTipDialog();
        otherAppTipDialog.setCanceledBack(canceledBack);
        otherAppTipDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        otherAppTipDialog.setGravity(gravity);
        return otherAppTipDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_other_app_tip, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is null when no view was built, and in that case no click wiring is done.
        View contentView = getView();
        if (contentView != null) {
            BindingClickHelper.setOnClickListener(contentView.findViewById(R.id.iv_close), this);
            BindingClickHelper.setOnClickListener(contentView.findViewById(R.id.cl_root), this);
            BindingClickHelper.setOnClickListener(contentView.findViewById(R.id.v_click), null);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The close icon and the root container do the same thing, so a tap on the root layout
        // also closes the tip.
        if (id == R.id.iv_close || id == R.id.cl_root) {
            dismiss();
        } else if (id == R.id.v_click) {
            ToolUtils.startMarket(getContext(), "com.evdanix.duiaapp");
        }
    }
}
