/*
 * Shows a centered dialog with cancel and OK buttons whose clicks go to a DeviceCheckListener set
 * through setClickListener. Neither button dismisses the dialog, so closing it is left to the
 * listener or to the back key.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.ToolUtils;

public class DeviceCheckDialog extends BaseDialogHelper implements BaseListeners.ClickCallback {

    /**
     * Stays null until setClickListener is called; while it is null, both buttons do nothing.
     */
    private DeviceCheckListener listener;

    /**
     * Cancelable by back but not by a touch outside, and centered on screen.
     */
    public static DeviceCheckDialog getInstance() {
        DeviceCheckDialog deviceCheckDialog = new DeviceCheckDialog();
        deviceCheckDialog.setCanceledBack(true);
        deviceCheckDialog.setCanceledOnTouchOutside(false);
        deviceCheckDialog.setGravity(Gravity.CENTER);
        return deviceCheckDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.ai_dialog_device_check, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        RelativeLayout mRlContentLayout = view.findViewById(R.id.rl_content_layout);
        // Builds the content background in code through ToolUtils.setDrawable, passing the same
        // color resource for both color arguments.
        mRlContentLayout.setBackground(ToolUtils.setDrawable(8,0,R.color.cl_ffffff, R.color.cl_ffffff));

        TextView mTvCancel = view.findViewById(R.id.tv_cancel);
        TextView mTvOk = view.findViewById(R.id.tv_ok);
        TextView textView = view.findViewById(R.id.tv_title);
        TextPaint tp = textView.getPaint();
        // Draws the title bold through its paint, not through a typeface.
        tp.setFakeBoldText(true);

        BindingClickHelper.setOnClickListener(mTvCancel, this);
        BindingClickHelper.setOnClickListener(mTvOk, this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Only the cancel and OK ids reach the listener, and a click does
        // not close the dialog.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            if (listener != null) {
                listener.OnCancelListener();
            }

        } else if (id == R.id.tv_ok) {
            if (listener != null) {
                listener.OnClickListener();
            }

        }
    }


    /**
     * Can be called before or after the dialog is shown, because onClick reads the field at click
     * time.
     */
    public void setClickListener(DeviceCheckListener listener) {
        this.listener = listener;
    }


    /**
     * OnCancelListener is called for the cancel button and OnClickListener for the OK button.
     */
    public interface DeviceCheckListener {
        void OnCancelListener();

        void OnClickListener();
    }
}
