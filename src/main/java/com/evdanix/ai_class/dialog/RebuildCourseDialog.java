/*
 * Shows a dialog with a title, scrollable content and one action button, whose texts are set
 * through chained setters before showing. onActivityCreated restores the texts from a saved bundle
 * and applies only the non-empty ones over the layout defaults. It wires the close icon to this
 * class and the action button to an inner callback. onSaveInstanceState writes back the same
 * non-empty texts, while the click listener is kept only in memory.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.UmengEvents;

public class RebuildCourseDialog extends BaseDialogHelper implements BaseListeners.ClickCallback {


    /**
     * The contentView field is the tv_content TextView, not the dialog root.
     */
    private TextView titleView, contentView, actionView;
    private String titleText;
    private String contentText;
    private String actionText;
    private OnActionClickListener clickListener;

    public RebuildCourseDialog setTitleTv(String titleTv) {
        this.titleText = titleTv;
        return this;
    }

    public RebuildCourseDialog setContentTv(String contentTv) {
        this.contentText = contentTv;
        return this;
    }

    public RebuildCourseDialog setActionTv(String actionTv) {
        this.actionText = actionTv;
        return this;
    }

    public RebuildCourseDialog setOnClick(OnActionClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    /**
     * Callback for the action button; it runs after the dialog has been dismissed.
     */
    public interface OnActionClickListener {
        void onClick(View view);
    }

    public static RebuildCourseDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        RebuildCourseDialog dialog = new RebuildCourseDialog();
        dialog.setCanceledBack(canceledBack);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setGravity(gravity);
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_rebuild_course, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On recreation the saved texts replace the values from the setters. Keys that were not
        // saved read back as null, which leaves the layout text in place.
        if (savedInstanceState != null) {
            titleText = savedInstanceState.getString("title");
            contentText = savedInstanceState.getString("content");
            actionText = savedInstanceState.getString("action");
        }

        // This local shadows the contentView field: it is the inflated root used for findViewById,
        // which is why the TextView is reached as this.contentView.
        View contentView = getView();
        titleView = contentView.findViewById(R.id.tv_title);
        this.contentView = contentView.findViewById(R.id.tv_content);
        actionView = contentView.findViewById(R.id.tv_action);
        // Lets long content scroll inside the TextView itself.
        this.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            this.contentView.setText(contentText);
        }
        if (!TextUtils.isEmpty(actionText)) {
            actionView.setText(actionText);
        }


        BindingClickHelper.setOnClickListener(contentView.findViewById(R.id.iv_close), this);
        // The action button dismisses first and then notifies clickListener; a null listener means
        // it only dismisses.
        BindingClickHelper.setOnClickListener(actionView, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (clickListener != null) {
                    clickListener.onClick(view);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            // Close dismisses and then calls UmengEvents.tjClassRebuildCloseClickUmg, a call the
            // action button does not make.
            dismiss();
            UmengEvents.tjClassRebuildCloseClickUmg();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Empty or null texts are skipped, matching the TextUtils.isEmpty checks used when the
        // texts are applied.
        if (!TextUtils.isEmpty(titleText)) {
            outState.putString("title", titleText);
        }
        if (!TextUtils.isEmpty(contentText)) {
            outState.putString("content", contentText);
        }
        if (!TextUtils.isEmpty(actionText)) {
            outState.putString("action", actionText);
        }
    }
}
