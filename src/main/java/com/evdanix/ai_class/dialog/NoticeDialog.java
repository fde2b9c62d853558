/*
 * Shows a notice dialog whose chained setters store a title, content, three second-line strings
 * and a showReplace flag. onActivityCreated copies the non-empty values into the views, and
 * onSaveInstanceState writes them to the bundle so a recreated dialog shows the same text. The
 * flag switches between the plain content text and an alternate content view. The close icon runs
 * the cancel callback, while the background image or the alternate area runs the dialog callback,
 * and each then dismisses. The callbacks are not saved, so after recreation those clicks only
 * dismiss.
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

public class NoticeDialog extends BaseDialogHelper implements BaseListeners.ClickCallback {

    /**
     * When true, the alternate content view replaces the plain content text, and content is then
     * not applied at all.
     */
    private boolean showReplace;
    private String title;
    private String content;
    private String secondName;
    private String secondTime;
    private String secondData;
    /**
     * Both callbacks are optional; a null one is skipped and the dialog still dismisses.
     */
    private BaseListeners.ClickCallback cancelListener, dialogListener;
    private TextView titleView,
            contentView,
            contentReplaceView,
            secondNameView,
            secondDataView,
            secondTimeView;

    /**
     * The caller chooses back and outside-touch cancelation and the gravity.
     */
    public static NoticeDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        NoticeDialog normalGroupJoinDialog = new NoticeDialog();
        normalGroupJoinDialog.setCanceledBack(canceledBack);
        normalGroupJoinDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        normalGroupJoinDialog.setGravity(gravity);
        return normalGroupJoinDialog;
    }

    public NoticeDialog setCancelOnClickListener(BaseListeners.ClickCallback cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public NoticeDialog setDialogOnClickListener(BaseListeners.ClickCallback dialogListener) {
        this.dialogListener = dialogListener;
        return this;
    }

    public NoticeDialog setTitleTv(String title) {
        this.title = title;
        return this;
    }

    public NoticeDialog setContentTv(String content) {
        this.content = content;
        return this;
    }

    /**
     * The arguments come in the order name, data, time and are stored in the fields of the same
     * names.
     */
    public NoticeDialog setSecondTitle(String name, String data,String time) {
        this.secondName = name;
        this.secondTime = time;
        this.secondData = data;
        return this;
    }

    public NoticeDialog setShowReplace(boolean showReplace) {
        this.showReplace = showReplace;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.ai_dialog_notice, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restored values replace whatever the setters stored. A key that was never saved, because
        // its value was empty, restores as null, which the isEmpty checks below skip.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            secondName = savedInstanceState.getString("secondName");
            secondTime = savedInstanceState.getString("secondTime");
            secondData = savedInstanceState.getString("secondData");
            showReplace = savedInstanceState.getBoolean("isShowReplace");
        }
        View view = getView();
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(R.id.tv_content);
        contentReplaceView = view.findViewById(R.id.tv_content_replace);
        secondNameView = view.findViewById(R.id.tv_title_second_name);
        secondDataView = view.findViewById(R.id.tv_title_second_data);
        secondTimeView = view.findViewById(R.id.tv_title_second_time);
        // An empty or null title leaves the layout's own text in place; the same holds for content
        // and each second-line field.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // Both views get an explicit visibility, so the choice never depends on the layout's
        // defaults.
        if (showReplace) {
            contentView.setVisibility(View.GONE);
            contentReplaceView.setVisibility(View.VISIBLE);
        } else {
            contentReplaceView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(content)) {
                contentView.setText(content);
            }
        }
        if (!TextUtils.isEmpty(secondName)) {
            secondNameView.setText(secondName);
        }

        if (!TextUtils.isEmpty(secondTime)) {
            secondTimeView.setText(secondTime);
        }

        if (!TextUtils.isEmpty(secondData)) {
            secondDataView.setText(secondData);
        }
        // The background image and the alternate area share one outcome in onClick, so either of
        // them triggers the dialog callback.
        BindingClickHelper.setOnClickListener(view.findViewById(R.id.iv_close), this);
        BindingClickHelper.setOnClickListener(view.findViewById(R.id.iv_notice_bg), this);
        BindingClickHelper.setOnClickListener(view.findViewById(R.id.v_content_replace), this);
    }


    @Override
    public void onClick(View v) {
        // The callback runs before dismiss, so it sees the dialog still attached.
        if (v.getId() == R.id.iv_close) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        } else if (v.getId() == R.id.v_content_replace || v.getId() == R.id.iv_notice_bg) {
            if (dialogListener != null) {
                dialogListener.onClick(v);
            }
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-empty strings are saved, which keeps the restore path's null and empty cases
        // equal under TextUtils.isEmpty.
        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }
        if (!TextUtils.isEmpty(content)) {
            outState.putString("content", content);
        }
        if (!TextUtils.isEmpty(secondName)) {
            outState.putString("secondName", secondName);
        }
        if (!TextUtils.isEmpty(secondTime)) {
            outState.putString("secondTime", secondTime);
        }
        if (!TextUtils.isEmpty(secondData)) {
            outState.putString("secondData", secondData);
        }
        // The flag is always saved, so a recreated dialog keeps the same content mode.
        outState.putBoolean("isShowReplace", showReplace);
    }

}
