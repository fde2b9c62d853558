/*
 * Builds a two-button dialog in stages. getInstance sets the closing behaviour and gravity, and
 * the chained setters only store texts, a colour and listeners. onActivityCreated then copies
 * these into the inflated layout and binds both buttons to onClick. A click picks the listener by
 * the view's id, runs it if one is set, and then dismisses.
 */
package com.evdanix.ai_class.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

/**
 * A dialog with a title, a text and two buttons; each button runs its listener and closes the dialog.
 */
public class AiTwoBtTitleContentDialog extends BaseDialogHelper implements BaseListeners.ClickCallback {
    private String titleText;
    private String contentText;
    private String actionLeftText;
    private String actionRightText;
    private int actionRightColor;
    private BaseListeners.ClickCallback leftClickListener;
    private BaseListeners.ClickCallback rightClickListener;

    /**
     * Creates a fresh dialog and passes the three settings to BaseDialogHelper's setters before
     * any text is set.
     */
    public static AiTwoBtTitleContentDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        AiTwoBtTitleContentDialog dialog = new AiTwoBtTitleContentDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    public AiTwoBtTitleContentDialog setOnLeftClickListener(BaseListeners.ClickCallback listener) {
        this.leftClickListener = listener;
        return this;
    }

    public AiTwoBtTitleContentDialog setOnRightClickListener(BaseListeners.ClickCallback listener) {
        this.rightClickListener = listener;
        return this;
    }

    /**
     * Like the other setters, this returns this for chaining and only stores the value. Values
     * reach the views when onActivityCreated runs, so they must be set before the dialog is shown.
     */
    public AiTwoBtTitleContentDialog setTitleTv(String title) {
        this.titleText = title;
        return this;
    }

    public AiTwoBtTitleContentDialog setContentTv(String content) {
        this.contentText = content;
        return this;
    }

    public AiTwoBtTitleContentDialog setActionLeftTv(String text) {
        this.actionLeftText = text;
        return this;
    }

    public AiTwoBtTitleContentDialog setActionRightTv(String text) {
        this.actionRightText = text;
        return this;
    }

    /** @param colorRes a colour resource for the right button's text */
    public AiTwoBtTitleContentDialog setActionRightColor(int colorRes) {
        this.actionRightColor = colorRes;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_two_bt_title_content, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        setText(view, R.id.tv_title, titleText);
        setText(view, R.id.tv_content, contentText);
        setText(view, R.id.tv_action_left, actionLeftText);
        setText(view, R.id.tv_action_right, actionRightText);
        // 0 means no colour was set, so the layout's own colour stays. A nonzero value must be a
        // colour resource id, since it goes through ContextCompat.getColor.
        if (actionRightColor != 0) {
            ((TextView) view.findViewById(R.id.tv_action_right)).setTextColor(ContextCompat.getColor(getContext(), actionRightColor));
        }
        // Both buttons go to this dialog's onClick, which chooses between the two listeners.
        BindingClickHelper.setOnClickListener(view.findViewById(R.id.tv_action_left), this);
        BindingClickHelper.setOnClickListener(view.findViewById(R.id.tv_action_right), this);
    }

    private static void setText(View root, int id, String text) {
        // Null or empty text leaves the layout's own text in place; for example, an unset title
        // keeps whatever the layout shows.
        if (!TextUtils.isEmpty(text)) ((TextView) root.findViewById(id)).setText(text);
    }

    @Override
    public void onClick(View view) {
        // Any id other than the left button's picks the right listener. dismiss runs even when no
        // listener is set.
        BaseListeners.ClickCallback listener = view.getId() == R.id.tv_action_left ? leftClickListener : rightClickListener;
        if (listener != null) listener.onClick(view);
        dismiss();
    }
}
