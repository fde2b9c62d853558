/*
 * Shows a dialog with content text and two buttons; their texts, the right button's color and the
 * click callbacks are set through chained setters before showing. onActivityCreated restores the
 * texts and color from a saved bundle, applies only the values that are set over the layout
 * defaults, and routes both buttons to onClick. Each button runs its own optional callback and
 * then dismisses. onSaveInstanceState writes back the texts and color but not the callbacks.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

public class TwoBtContentDialog extends BaseDialogHelper implements BaseListeners.ClickCallback {

    /**
     * These view references are looked up again each time onActivityCreated runs.
     */
    private TextView contentView, actionLeftView, actionRightView;
    private String contentText;
    private String actionLeftText;
    private String actionRightText;
    private BaseListeners.ClickCallback leftClickListener;
    private BaseListeners.ClickCallback rightClickListener;
    /**
     * Holds a color resource id for ContextCompat.getColor, where -1 means the layout's color is
     * kept. Only values above 0 are applied or saved.
     */
    private int actionRightColor = -1;

    public TwoBtContentDialog setOnLeftClickListener(BaseListeners.ClickCallback leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }

    public TwoBtContentDialog setOnRightClickListener(BaseListeners.ClickCallback rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    public TwoBtContentDialog setContentTv(String contentTv) {
        this.contentText = contentTv;
        return this;
    }

    public TwoBtContentDialog setActionLeftTv(String actionLeftTv) {
        this.actionLeftText = actionLeftTv;
        return this;
    }

    public TwoBtContentDialog setActionRightTv(String actionRightTv) {
        this.actionRightText = actionRightTv;
        return this;
    }

    public TwoBtContentDialog setActionRightColor(int actionRightColor) {
        this.actionRightColor = actionRightColor;
        return this;
    }

    public static TwoBtContentDialog getInstance(boolean canceledBack,boolean canceledOnTouchOutside, int gravity) {
        TwoBtContentDialog dialog = new TwoBtContentDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_two_bt_content, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Missing keys read back as null or 0. For example, when no color was saved,
        // actionRightColor becomes 0, fails the > 0 check, and the layout color stays.
        if (savedInstanceState != null) {
            contentText = savedInstanceState.getString("content");
            actionLeftText = savedInstanceState.getString("actionLeft");
            actionRightText = savedInstanceState.getString("actionRight");
            actionRightColor = savedInstanceState.getInt("btRightColor");
        }

        View view = getView();

        contentView = view.findViewById(R.id.tv_content);
        actionLeftView = view.findViewById(R.id.tv_action_left);
        actionRightView = view.findViewById(R.id.tv_action_right);

        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);
        }
        if (!TextUtils.isEmpty(actionLeftText)) {
            actionLeftView.setText(actionLeftText);
        }
        if (!TextUtils.isEmpty(actionRightText)) {
            actionRightView.setText(actionRightText);
        }
        // Only a positive resource id is resolved, so both the -1 default and a restored 0 skip
        // getColor.
        if (actionRightColor > 0) {
            actionRightView.setTextColor(ContextCompat.getColor(getContext(), actionRightColor));
        }

        // Both buttons go to this class's onClick, which tells them apart by id.
        BindingClickHelper.setOnClickListener(actionRightView, this);
        BindingClickHelper.setOnClickListener(actionLeftView, this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The matching callback, if one is set, gets the clicked view before dismiss. With none
        // set, the button just closes the dialog.
        if (id == R.id.tv_action_left) {
            if (leftClickListener != null) {
                leftClickListener.onClick(view);
            }
            dismiss();
        } else if (id == R.id.tv_action_right) {
            if (rightClickListener != null) {
                rightClickListener.onClick(view);
            }
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empty texts are not written; on restore they come back as null, and the layout text
        // remains.
        if (!TextUtils.isEmpty(contentText)) {
            outState.putString("content", contentText);
        }
        if (!TextUtils.isEmpty(actionLeftText)) {
            outState.putString("actionLeft", actionLeftText);
        }
        if (!TextUtils.isEmpty(actionRightText)) {
            outState.putString("actionRight", actionRightText);
        }
        // The same > 0 rule as in onActivityCreated applies, so the default -1 is never written.
        if (actionRightColor > 0) {
            outState.putInt("btRightColor", actionRightColor);
        }
    }
}
