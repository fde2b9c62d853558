/*
 * Dialog with three tappable views (a go-to-resume image, a close image and a no-tip text), each
 * routed to its own optional callback before the dialog dismisses itself. Callers build it through
 * getInstance, which sets back-key cancelation, outside-touch cancelation and gravity, and then
 * attach callbacks with the chaining setters. Click handlers are bound in onActivityCreated, once
 * the inflated layout exists. onClick chooses the callback by view id.
 */
package com.evdanix.recruit.ui.home.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.recruit.R;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;

public class FastRecruitDialog extends BaseDialogHelper implements BaseListeners.ClickCallback {

    /**
     * Any of these may stay null, and the tap then only dismisses. first serves iv_to_resume,
     * second serves tv_no_tip and third serves iv_close.
     */
    private BaseListeners.ClickCallback firstClickListener, secondClickListener, thirdClickListener;

    public static FastRecruitDialog getInstance(boolean canceledBack, boolean canceledOnTouchOutside, int gravity) {
        FastRecruitDialog fastRecruitDialog = new FastRecruitDialog();
        fastRecruitDialog.setCanceledBack(canceledBack);
        fastRecruitDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        fastRecruitDialog.setGravity(gravity);
        return fastRecruitDialog;
    }


    /**
     * The setters return this so they can be chained after getInstance. Callbacks are read at
     * click time, so one set any time before a tap takes effect.
     */
    public FastRecruitDialog setOnFirstClickListener(BaseListeners.ClickCallback clickCallback) {
        firstClickListener = clickCallback;
        return this;
    }

    public FastRecruitDialog setOnSecondClickListener(BaseListeners.ClickCallback clickCallback) {
        secondClickListener = clickCallback;
        return this;
    }

    public FastRecruitDialog setOnThreeClickListener(BaseListeners.ClickCallback clickCallback) {
        thirdClickListener = clickCallback;
        return this;
    }


    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.recruit_dialog_recruit_fast, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding needs getView, which holds the layout inflated by createView.
        View view = getView();
        BindingClickHelper.setOnClickListener(view.findViewById(R.id.iv_to_resume), this);
        BindingClickHelper.setOnClickListener(view.findViewById(R.id.iv_close), this);
        BindingClickHelper.setOnClickListener(view.findViewById(R.id.tv_no_tip), this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The callback runs first and dismiss follows. Ids not listed here are ignored and leave
        // the dialog open.
        if (id == R.id.tv_no_tip) {
            if (secondClickListener != null)
                secondClickListener.onClick(v);
            dismiss();
        } else if (id == R.id.iv_close) {
            if (thirdClickListener != null)
                thirdClickListener.onClick(v);
            dismiss();
        } else if (id == R.id.iv_to_resume) {
            if (firstClickListener != null)
                firstClickListener.onClick(v);
            dismiss();
        }


    }
}
