/*
 * Shows a message with two action buttons, built through a static factory and chained setters. The
 * setters only store text and callbacks in fields. onActivityCreated later copies the text into
 * the views of the inflated layout and binds both buttons to this object's onClick. A tap runs the
 * matching callback, if one was set, then dismisses the dialog. The three strings round-trip
 * through the saved-instance bundle, so a recreated dialog shows the same text.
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

public class TwoBtContentDialog extends BaseDialogHelper implements BaseListeners.ClickCallback {
    private TextView contentView;
    private TextView actionLeftView;
    private TextView actionRightView;

    private String content;
    private String actionLeft;
    private String actionRight;

    private BaseListeners.ClickCallback leftClickListener;
    private BaseListeners.ClickCallback rightClickListener;

    /**
     * Passes the cancel-on-back, cancel-on-outside-touch and gravity settings to the base helper
     * before returning, so callers can chain the setters below onto the result.
     */
    public static TwoBtContentDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        TwoBtContentDialog dialog = new TwoBtContentDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }
    
    public TwoBtContentDialog setOnLeftClickListener(BaseListeners.ClickCallback clickListener) {
        leftClickListener = clickListener;
        return this;
    }

    public TwoBtContentDialog setOnRightClickListener(BaseListeners.ClickCallback clickListener) {
        rightClickListener = clickListener;
        return this;
    }
    
    /**
     * Only stores the text; it reaches the view in onActivityCreated, so a value set after that
     * runs is not displayed.
     */
    public TwoBtContentDialog setContentTv(String text) {
        content = text;
        return this;
    }

    public TwoBtContentDialog setActionLeftTv(String text) {
        actionLeft = text;
        return this;
    }

    public TwoBtContentDialog setActionRightTv(String text) {
        actionRight = text;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.recruit_dialog_two_bt_content, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-null bundle replaces whatever the setters stored. Empty strings were never saved,
        // so their keys are absent and getString returns null. The field then becomes null and the
        // layout's own text stays in place.
        if (savedInstanceState != null) {
            content = savedInstanceState.getString("content");
            actionLeft = savedInstanceState.getString("actionLeft");
            actionRight = savedInstanceState.getString("actionRight");
        }
        View view = getView();
        contentView = view.findViewById(R.id.tv_content);
        actionLeftView = view.findViewById(R.id.tv_action_left);
        actionRightView = view.findViewById(R.id.tv_action_right);
        // Null or empty text leaves the layout's default text shown rather than blanking it.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        if (!TextUtils.isEmpty(actionLeft)) {
            actionLeftView.setText(actionLeft);
        }
        if (!TextUtils.isEmpty(actionRight)) {
            actionRightView.setText(actionRight);
        }
        // Both buttons report to onClick below, which tells them apart by view id.
        BindingClickHelper.setOnClickListener(actionRightView, this);
        BindingClickHelper.setOnClickListener(actionLeftView, this);
    }

    @Override
    public void onClick(View view) {
        final int viewId = view.getId();
        if (viewId == R.id.tv_action_left) {
            // The callback runs before dismiss, and a missing callback still dismisses, so either
            // button always closes the dialog.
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
        // Only non-empty values are written, matching the empty checks used when the views are
        // filled. The click callbacks are not stored in the bundle.
        if (!TextUtils.isEmpty(content)) {
            outState.putString("content", content);
        }
        if (!TextUtils.isEmpty(actionLeft)) {
            outState.putString("actionLeft", actionLeft);
        }
        if (!TextUtils.isEmpty(actionRight)) {
            outState.putString("actionRight", actionRight);
        }
    }
}
