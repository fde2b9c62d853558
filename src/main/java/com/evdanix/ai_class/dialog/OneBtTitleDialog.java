/*
 * Shows a dialog with a title and a single action button; the chained setters store the texts and
 * the callback before the dialog is shown. onActivityCreated applies the non-empty texts and wires
 * the button, and a press runs the callback and then dismisses. The title and action text are
 * saved across recreation, but the callback is not, so a recreated dialog only dismisses.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

public class OneBtTitleDialog extends BaseDialogHelper implements BaseListeners.ClickCallback {

    private String title;
    private String action;
    private BaseListeners.ClickCallback listener;
    private TextView titleView,
            actionView;

    /**
     * The caller chooses back and outside-touch cancelation and the gravity.
     */
    public static OneBtTitleDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        OneBtTitleDialog normalGroupJoinDialog = new OneBtTitleDialog();
        normalGroupJoinDialog.setCanceledBack(canceledBack);
        normalGroupJoinDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        normalGroupJoinDialog.setGravity(gravity);
        return normalGroupJoinDialog;
    }

    /**
     * This is the only listener, and it runs on the action button.
     */
    public OneBtTitleDialog setOnClickListener(BaseListeners.ClickCallback listener) {
        this.listener = listener;
        return this;
    }


    public OneBtTitleDialog setTitleTv(String title) {
        this.title = title;
        return this;
    }

    public OneBtTitleDialog setActionTv(String action) {
        this.action = action;
        return this;
    }


    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.ai_dialog_one_bt_title, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restored strings replace the setter values; keys that were skipped because they were
        // empty come back as null.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            action = savedInstanceState.getString("action");
        }
        View view = getView();
        titleView = view.findViewById(R.id.tv_title);
        actionView = view.findViewById(R.id.tv_action);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // An empty action keeps the button label from the layout.
        if (!TextUtils.isEmpty(action)) {
            actionView.setText(action);
        }

        BindingClickHelper.setOnClickListener(actionView, this);
    }


    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, so it can still use the dialog's fragment manager, for
        // example to show another dialog.
        if (v.getId() == R.id.tv_action) {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-empty texts are written, so nothing is saved when both are empty and the
        // layout's defaults show after recreation.
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }
        if (!TextUtils.isEmpty(action)) {
            outState.putString("action", action);
        }
    }

}
