/*
 * Shows a dialog with a title and left and right action buttons. getInstance sets cancel behaviour
 * and gravity, and the chained setters store the texts, title line count, listeners and right
 * button colour in fields. onActivityCreated restores those texts from a saved Bundle, finds the
 * three TextViews in the inflated layout and applies only non-empty or non-default values. It then
 * routes both buttons to this object's onClick, which runs the matching listener and dismisses.
 * onSaveInstanceState writes the same keys back.
 */
package com.evdanix.tool_core.dialog;

import androidx.core.content.ContextCompat;
import com.evdanix.tool_core.helper.AppHelper;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

/**
 * des:带标题的双按钮对话框
 */
public class TwoBtTitleDialog extends BaseDialogHelper implements BaseListeners.ClickCallback {
    /**
     * Optional: onClick dismisses the dialog even when these are null. They are not written to the
     * saved state, so after recreation they stay null unless set again.
     */
    private BaseListeners.ClickCallback leftClickListener;
    private BaseListeners.ClickCallback rightClickListener;

    private String titleText, actionLeftText, actionRightText;
    /**
     * Default 1; only other values reach setMaxLines and the saved state.
     */
    private int titleLines = 1;

    /**
     * Returns a new dialog with the three display options applied; texts and listeners are added
     * afterwards through the chained setters.
     */
    public static TwoBtTitleDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        TwoBtTitleDialog fragment = new TwoBtTitleDialog();
        fragment.setCanceledBack(canceledBack);
        fragment.setCanceledOnTouchOutside(canceledOnTouchOutside);
        fragment.setGravity(gravity);
        return fragment;
    }

    public TwoBtTitleDialog setOnLeftClickListener(BaseListeners.ClickCallback clickCallback) {
        this.leftClickListener = clickCallback;
        return this;
    }

    public TwoBtTitleDialog setOnRightClickListener(BaseListeners.ClickCallback clickCallback) {
        this.rightClickListener = clickCallback;
        return this;
    }

    public TwoBtTitleDialog setTitleTv(String title) {
        this.titleText = title;
        return this;
    }

    public TwoBtTitleDialog setTitleTvLine(int lines) {
        this.titleLines = lines;
        return this;
    }

    public TwoBtTitleDialog setActionLeftTv(String actionName) {
        this.actionLeftText = actionName;
        return this;
    }

    public TwoBtTitleDialog setActionRightTv(String actionName) {
        this.actionRightText = actionName;
        return this;
    }

    private TextView titleView, actionLeftView, actionRightView;
    /**
     * 0 means no colour was set, because onActivityCreated applies this only when it is non-zero.
     * A colour int of 0 therefore takes effect only if it is set after the view exists.
     */
    private int rightTextColor;

    /**
     * Can be called before or after the view exists. The value is always stored for
     * onActivityCreated, and it is applied at once when the right TextView has already been found.
     */
    public TwoBtTitleDialog setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
        if (actionRightView != null) actionRightView.setTextColor(this.rightTextColor);
        return this;
    }

    /** The right button's colour given as a colour resource, as the class screens pass it. */
    public TwoBtTitleDialog setActionRightColor(int colorRes) {
        return setRightTextColor(ContextCompat.getColor(AppHelper.context(), colorRes));
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup containerLayout) {
        return inflater.inflate(R.layout.dialog_two_bt_title, containerLayout, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing key gives null for the strings, which the empty checks below then skip.
        if (savedInstanceState != null) {
            titleText = savedInstanceState.getString("title");
            // "line" is only saved when it differs from the default of 1
            titleLines = savedInstanceState.getInt("line", 1);
            actionLeftText = savedInstanceState.getString("actionLeft");
            actionRightText = savedInstanceState.getString("actionRight");
        }
        View view = getView();

        titleView = view.findViewById(R.id.tv_title);
        actionLeftView = view.findViewById(R.id.tv_action_left);
        actionRightView = view.findViewById(R.id.tv_action_right);

        if (rightTextColor != 0) actionRightView.setTextColor(rightTextColor);
        if (!TextUtils.isEmpty(titleText)) titleView.setText(titleText);
        if (!TextUtils.isEmpty(actionLeftText)) actionLeftView.setText(actionLeftText);
        if (!TextUtils.isEmpty(actionRightText)) actionRightView.setText(actionRightText);
        // For example, setTitleTvLine(3) caps the title at three lines; 1 leaves whatever limit
        // the layout gives.
        if (titleLines != 1) titleView.setMaxLines(titleLines);

        // Both buttons share this handler; onClick tells them apart by view id.
        BindingClickHelper.setOnClickListener(actionRightView, this);
        BindingClickHelper.setOnClickListener(actionLeftView, this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_action_left) {
            if (leftClickListener != null) leftClickListener.onClick(view);
            // The listener runs before dismiss is called, so it sees the dialog still open.
            this.dismiss();
        } else if (viewId == R.id.tv_action_right) {
            if (rightClickListener != null) rightClickListener.onClick(view);
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!TextUtils.isEmpty(titleText)) outState.putString("title", titleText);
        if (titleLines != 1) outState.putInt("line", titleLines);
        if (!TextUtils.isEmpty(actionLeftText)) outState.putString("actionLeft", actionLeftText);
        if (!TextUtils.isEmpty(actionRightText)) outState.putString("actionRight", actionRightText);
    }
}
