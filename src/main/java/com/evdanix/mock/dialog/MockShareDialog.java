/*
 * A centered dialog that the back key and outside touches cannot cancel. It offers a close button
 * and a share button. Share dismisses this dialog and, if an exam was supplied, opens a
 * ShareDialog with the same activity, exam and type. getInstance and setData must both run before
 * show, because the share click reads the fields that setData fills.
 */
package com.evdanix.mock.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix_mock.R;

public class MockShareDialog extends BaseDialogHelper {

    OpenMockExamBean exam;
    int type;
    Activity activity;

    public static MockShareDialog getInstance(){
        MockShareDialog instance = new MockShareDialog();
        instance.setCanceledBack(false);
        instance.setCanceledOnTouchOutside(false);
        instance.setGravity(Gravity.CENTER);
        return instance;
    }

    /**
     * Returns this so setData can be chained after getInstance.
     */
    public MockShareDialog setData(Activity activity, OpenMockExamBean exam, int type){
        this.exam = exam;
        this.type = type;
        this.activity = activity;
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.mock_dialog_mock_share, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is non-null here because createView has already built the layout.
        View view = getView();
        BindingClickHelper.clicks(view.findViewById(R.id.iv_close), new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        BindingClickHelper.clicks(view.findViewById(R.id.tv_share), new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {
                // This dialog is dismissed before the next one is shown, so the two never appear
                // together.
                dismiss();
                // With no exam, the share button only closes the dialog.
                if(exam!=null){
                    ShareDialog shareDialog = ShareDialog.getInstance().setData(activity, exam, type);
                    // The follow-up dialog is given a width factor of 1.0f before it is shown.
                    shareDialog.setWidth(1.0f);
                    shareDialog.show(getFragmentManager(), "");
                }
            }
        });
    }
}
