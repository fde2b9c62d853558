/*
 * Shows a wait dialog built on BaseDialogHelper: createView inflates the layout, then
 * onViewCreated looks up the title view. The title is kept in a field so that setTitleTv works
 * before or after the view exists. It is shown at once when the view is there, and otherwise when
 * onViewCreated runs.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.tool_core.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;

/**
 * The modules' wait dialog: a spinner with a line of text ("加载中..."); the back key closes it
 * only when setBack(true).
 */
public class ProgressDialog extends BaseDialogHelper {
    private String title;
    private TextView titleView;

    public ProgressDialog() {
        // The back key and outside touches do not close it by default; setBack can turn the back
        // key back on, but not outside touches.
        setCanceledBack(false);
        setCanceledOnTouchOutside(false);
    }

    public void setBack(boolean back) {
        setCanceledBack(back);
    }

    public ProgressDialog setTitleTv(String title) {
        this.title = title;
        // A null or empty title leaves the layout's own text in place.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.tc_dialog_progress, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_progress_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }
}
