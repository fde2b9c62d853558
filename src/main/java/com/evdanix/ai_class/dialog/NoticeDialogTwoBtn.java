/*
 * Shows a notice dialog with a title, content text, a close icon and sure and cancel buttons. The
 * chained setters store the text and three optional callbacks before showing, and
 * onActivityCreated applies the non-empty values. The close icon and the cancel button both run
 * the cancel callback, the content text runs the dialog callback, and the sure button runs its
 * own, each followed by dismiss. Only the title and plain content survive recreation; the colored
 * content and the callbacks do not.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

public class NoticeDialogTwoBtn extends BaseDialogHelper implements BaseListeners.ClickCallback {


    private String title;
    private String content;
    /**
     * When set and non-empty, this replaces the plain content in the content view.
     */
    private SpannableString spannableContent;
    private BaseListeners.ClickCallback cancelListener, dialogListener, sureListener;
    private TextView titleView,
            contentView,
            sureView,
            cancelView;

    public static NoticeDialogTwoBtn getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        NoticeDialogTwoBtn normalGroupJoinDialog = new NoticeDialogTwoBtn();
        normalGroupJoinDialog.setCanceledBack(canceledBack);
        normalGroupJoinDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        normalGroupJoinDialog.setGravity(gravity);
        return normalGroupJoinDialog;
    }

    public NoticeDialogTwoBtn setCancelOnClickListener(BaseListeners.ClickCallback cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Whatever listener is passed here is stored as sureListener and runs only for the sure
     * button.
     */
    public NoticeDialogTwoBtn setSureOnClickListener(BaseListeners.ClickCallback cancelListener) {
        this.sureListener = cancelListener;
        return this;
    }

    public NoticeDialogTwoBtn setDialogOnClickListener(BaseListeners.ClickCallback dialogListener) {
        this.dialogListener = dialogListener;
        return this;
    }

    public NoticeDialogTwoBtn setTitleTv(String title) {
        this.title = title;
        return this;
    }

    public NoticeDialogTwoBtn setContentTv(String content) {
        this.content = content;
        return this;
    }

    /**
     * Colors the characters from start up to but not including endLength, so endLength is an end
     * index: with "Tap here now", 4 and 8, the word "here" is colored. Indexes outside the string
     * make setSpan throw.
     */
    public NoticeDialogTwoBtn setContentTv(String clickString, int start, int endLength, int clickTextColor) {

        spannableContent = new SpannableString(clickString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppHelper.context().getResources().getColor(clickTextColor));
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at start joins the colored range, while
        // text inserted at the end does not.
        spannableContent.setSpan(colorSpan, start, endLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.ai_dialog_noticetwobtn, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            // Only title and content were saved, so a recreated dialog loses the colored content
            // and shows the plain text, if any.
            content = savedInstanceState.getString("content");
        }
        View view = getView();
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        sureView = view.findViewById(R.id.tv_surebtn);
        cancelView = view.findViewById(R.id.tv_canclebtn);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }


        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
        // Applied after the plain content, so the colored text wins when both setters were used.
        if (!TextUtils.isEmpty(spannableContent)) {
            contentView.setText(spannableContent);
        }
        BindingClickHelper.setOnClickListener(view.findViewById(R.id.iv_close), this);
        // The content text is clickable as well, which lets the dialog callback act on the colored
        // part.
        BindingClickHelper.setOnClickListener(view.findViewById(R.id.tv_content), this);
        BindingClickHelper.setOnClickListener(sureView, this);
        BindingClickHelper.setOnClickListener(cancelView, this);

    }


    @Override
    public void onClick(View v) {
        // The close icon and the cancel button share cancelListener; a caller cannot tell them
        // apart except through the view passed in.
        if (v.getId() == R.id.iv_close) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        } else if (v.getId() == R.id.tv_content) {
            if (dialogListener != null) {
                dialogListener.onClick(v);
            }
            dismiss();
        } else if (v.getId() == R.id.tv_surebtn) {
            if (sureListener != null) {
                sureListener.onClick(v);
            }
            dismiss();
        } else if (v.getId() == R.id.tv_canclebtn) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();

        }
    }

    @Override
    public void onSaveInstanceState(Bundle Instate) {
        super.onSaveInstanceState(Instate);
        // Empty strings are not saved, and the restore path then reads null, which the isEmpty
        // checks treat the same way.
        if (!TextUtils.isEmpty(title)) {
            Instate.putString("title", title);
        }
        if (!TextUtils.isEmpty(content)) {
            Instate.putString("content", content);
        }

    }

}
