package com.evdanix.ai_class.ui.home.view;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.TwoBtContentDialog;
import com.evdanix.tool_core.base.BaseListeners;

/**
 * Shown on the class list once every class of the student has ended: the two-button dialog offering to complete
 * the resume for job recommendations ("完善简历", right) or to be reminded later ("稍后再说", left). Each button
 * runs its listener, then the dialog closes.
 */
public class ResumeEditDialog extends TwoBtContentDialog {
    public static ResumeEditDialog getInstance() {
        ResumeEditDialog dialog = new ResumeEditDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    public ResumeEditDialog setOnLaterListener(BaseListeners.ClickCallback laterListener) {
        setOnLeftClickListener(laterListener);
        return this;
    }

    public ResumeEditDialog setOnResumeListener(BaseListeners.ClickCallback resumeListener) {
        setOnRightClickListener(resumeListener);
        return this;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        setContentTv(context.getString(R.string.ai_class_resume_tip));
        setActionLeftTv(context.getString(R.string.ai_class_resume_later));
        setActionRightTv(context.getString(R.string.ai_class_resume_go));
    }
}
