/*
 * Shows a title with two action buttons, configured through a static factory and chained setters
 * that only store values in fields. onActivityCreated copies the stored title and button labels
 * into the inflated views, optionally limits the title's line count, and binds both buttons to
 * onClick. onClick runs the matching callback and then dismisses. Title, labels and line limit are
 * written to the saved-instance bundle and read back on recreation.
 */
package com.evdanix.recruit.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.recruit.R;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

public class TwoBtTitleDialog extends BaseDialogHelper implements BaseListeners.ClickCallback {
    private TextView titleView;
    private TextView actionLeftView;
    private TextView actionRightView;

    private String title;
    private String actionLeft;
    private String actionRight;
    /**
     * A value of 1 keeps the layout's own line setting; any other value is applied with
     * setMaxLines and saved.
     */
    private int titleLine=1;

    private BaseListeners.ClickCallback leftClickListener;
    private BaseListeners.ClickCallback rightClickListener;

    public static TwoBtTitleDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        TwoBtTitleDialog dialog = new TwoBtTitleDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }
    
    public TwoBtTitleDialog setOnLeftClickListener(BaseListeners.ClickCallback clickListener) {
        leftClickListener = clickListener;
        return this;
    }

    public TwoBtTitleDialog setOnRightClickListener(BaseListeners.ClickCallback clickListener) {
        rightClickListener = clickListener;
        return this;
    }

    public TwoBtTitleDialog setTitleTv(String text) {
        title = text;
        return this;
    }

    /**
     * Stores the limit only; for example, setTitleTvLine(3) later makes onActivityCreated call
     * setMaxLines(3), while 1 changes nothing.
     */
    public TwoBtTitleDialog setTitleTvLine(int line) {
        this.titleLine=line;
        return this;
    }

    public TwoBtTitleDialog setActionLeftTv(String text) {
        actionLeft = text;
        return this;
    }

    public TwoBtTitleDialog setActionRightTv(String text) {
        actionRight = text;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.recruit_dialog_two_bt_title, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restored values override the setters. A missing line key falls back to 1, which matches
        // both the field's default and the case where the limit was never saved.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            titleLine=savedInstanceState.getInt("line", 1);
            actionLeft = savedInstanceState.getString("actionLeft");
            actionRight = savedInstanceState.getString("actionRight");
        }
        View view = getView();
        titleView = view.findViewById(R.id.tv_title);
        actionLeftView = view.findViewById(R.id.tv_action_left);
        actionRightView = view.findViewById(R.id.tv_action_right);
        // Empty values are skipped so the layout's default text stays visible.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(actionLeft)) {
            actionLeftView.setText(actionLeft);
        }
        if (!TextUtils.isEmpty(actionRight)) {
            actionRightView.setText(actionRight);
        }
        if(titleLine!=1){
            titleView.setMaxLines(titleLine);
        }

        // Each button routes to onClick, which distinguishes them by view id.
        BindingClickHelper.setOnClickListener(actionRightView, this);
        BindingClickHelper.setOnClickListener(actionLeftView, this);
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        if (viewId == R.id.tv_action_left) {
            // The callback runs before dismiss; without a callback the button still closes the
            // dialog.
            if (leftClickListener != null) {
                leftClickListener.onClick(view);
            }
            dismiss();
        } else if (viewId == R.id.tv_action_right) {
            if (rightClickListener != null) {
                rightClickListener.onClick(view);
            }
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Values equal to their defaults (empty text, a line limit of 1) are not written, and
        // restoring treats the missing keys as null or 1. The callbacks are never put in the
        // bundle.
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }
        if(titleLine!=1){
            outState.putInt("line",titleLine);
        }
        if (!TextUtils.isEmpty(actionLeft)) {
            outState.putString("actionLeft", actionLeft);
        }
        if (!TextUtils.isEmpty(actionRight)) {
            outState.putString("actionRight", actionRight);
        }
    }
}
