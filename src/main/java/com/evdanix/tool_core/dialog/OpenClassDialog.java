package com.evdanix.tool_core.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/**
 * The reminder that a class starts: title, two lines (what and when) and an action button that
 * hands the tap on; the close mark only dismisses.
 */
public class OpenClassDialog extends BaseDialogHelper implements View.OnClickListener {
    private String titleText, actionText, contentFirstText, contentSecondText;
    private boolean showClose;
    private BaseListeners.ClickCallback clickCallback;
    private TextView titleView, actionView, contentFirstView, contentSecondView;

    public static OpenClassDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity, boolean showClose) {
        OpenClassDialog fragment = new OpenClassDialog();
        fragment.setCanceledBack(canceledBack);
        fragment.setCanceledOnTouchOutside(canceledOnTouchOutside);
        fragment.setGravity(gravity);
        fragment.showClose = showClose;
        return fragment;
    }

    public OpenClassDialog setTitleTv(String title) {
        titleText = title;
        bind();
        return this;
    }

    public OpenClassDialog setActionTv(String action) {
        actionText = action;
        bind();
        return this;
    }

    public OpenClassDialog setContentFirstTv(String content) {
        contentFirstText = content;
        bind();
        return this;
    }

    public OpenClassDialog setContentSecondTv(String content) {
        contentSecondText = content;
        bind();
        return this;
    }

    public OpenClassDialog setOnClickListener(BaseListeners.ClickCallback callback) {
        clickCallback = callback;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.tc_dialog_open_class, container, false);
        titleView = view.findViewById(R.id.tv_title);
        actionView = view.findViewById(R.id.tv_action);
        contentFirstView = view.findViewById(R.id.tv_content_first);
        contentSecondView = view.findViewById(R.id.tv_content_second);
        View close = view.findViewById(R.id.iv_close);
        close.setVisibility(showClose ? View.VISIBLE : View.GONE);
        close.setOnClickListener(this);
        actionView.setOnClickListener(this);
        bind();
        return view;
    }

    /** The dialog is reused for each reminder, so texts set while it shows reach its views. */
    private void bind() {
        if (titleView == null) return;
        if (!TextUtils.isEmpty(titleText)) titleView.setText(titleText);
        if (!TextUtils.isEmpty(actionText)) actionView.setText(actionText);
        contentFirstView.setText(contentFirstText);
        contentSecondView.setText(contentSecondText);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_action && clickCallback != null) {
            clickCallback.onClick(v);
        }
        dismiss();
    }
}
