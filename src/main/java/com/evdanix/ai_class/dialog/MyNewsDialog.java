/*
 * Shows a centered two-button dialog. Cancel dismisses it, while OK posts an EventMyNewsDialog
 * through the event bus and leaves the dialog open. Whatever receives that event decides what
 * happens next.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.EventMyNewsDialog;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.utils.ToolUtils;

public class MyNewsDialog extends BaseDialogHelper implements BaseListeners.ClickCallback {
    /**
     * Cancelable by back but not by a touch outside, and centered on screen.
     */
    public static MyNewsDialog getInstance(){
        MyNewsDialog eChoiceCourseDialog = new MyNewsDialog();
        eChoiceCourseDialog.setCanceledBack(true);
        eChoiceCourseDialog.setCanceledOnTouchOutside(false);
        eChoiceCourseDialog.setGravity(Gravity.CENTER);
        return eChoiceCourseDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup container) {
        return layoutInflater.inflate(R.layout.ai_dialog_mynews,container,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        RelativeLayout mRlContentLayout = view.findViewById(R.id.rl_content_layout);
        // Builds the content background in code, passing the same color resource for fill and
        // stroke.
        mRlContentLayout.setBackground(ToolUtils.setDrawable(8,0,R.color.cl_ffffff, R.color.cl_ffffff));

        TextView mTvCancel = view.findViewById(R.id.tv_cancel);
        TextView mTvOk = view.findViewById(R.id.tv_ok);
        TextView textView = view.findViewById(R.id.tv_title);
        TextPaint tp = textView.getPaint();
        // Draws the title bold through its paint.
        tp.setFakeBoldText(true);

        BindingClickHelper.setOnClickListener(mTvCancel, this);
        BindingClickHelper.setOnClickListener(mTvOk, this);
    }

    @Override
    public void onClick(View v) {
        // Handles only the cancel and OK ids; any other view that reached this callback would be
        // ignored.
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_ok) {
           // There is no dismiss here, so the dialog stays visible after the event is posted, and
           // repeated taps post repeated events.
           EventBusHelper.post(new EventMyNewsDialog());

        }
    }
}
