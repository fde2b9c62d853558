package com.evdanix.ai_class.ui.home.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

/**
 * Shown on the class list once every class of the student has ended: it offers to complete the resume for
 * job recommendations ("完善简历") or to be reminded later ("稍后再说"). Each button runs its listener, then
 * the dialog closes.
 */
public class ResumeEditDialog extends BaseDialogHelper implements BaseListeners.ClickCallback {
    private BaseListeners.ClickCallback laterListener;
    private BaseListeners.ClickCallback resumeListener;

    public static ResumeEditDialog getInstance() {
        ResumeEditDialog dialog = new ResumeEditDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    public ResumeEditDialog setOnLaterListener(BaseListeners.ClickCallback laterListener) {
        this.laterListener = laterListener;
        return this;
    }

    public ResumeEditDialog setOnResumeListener(BaseListeners.ClickCallback resumeListener) {
        this.resumeListener = resumeListener;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_two_bt_content, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        ((TextView) view.findViewById(R.id.tv_content)).setText(R.string.ai_class_resume_tip);
        TextView later = view.findViewById(R.id.tv_action_left);
        TextView resume = view.findViewById(R.id.tv_action_right);
        later.setText(R.string.ai_class_resume_later);
        resume.setText(R.string.ai_class_resume_go);
        BindingClickHelper.setOnClickListener(later, this);
        BindingClickHelper.setOnClickListener(resume, this);
    }

    @Override
    public void onClick(View view) {
        BaseListeners.ClickCallback listener = view.getId() == R.id.tv_action_left ? laterListener : resumeListener;
        if (listener != null) {
            listener.onClick(view);
        }
        dismiss();
    }
}
