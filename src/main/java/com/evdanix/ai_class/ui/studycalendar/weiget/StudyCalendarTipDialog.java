package com.evdanix.ai_class.ui.studycalendar.weiget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.tool_core.helper.BaseDialogHelper;

public class StudyCalendarTipDialog extends BaseDialogHelper {

    TextView knowButton;

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_study_calendar_tip, container,false);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initView(rootView);
    }


    private void initView(View rootView) {
        // These are set here, after the view is created, before the button listener is bound.
        setCanceledOnTouchOutside(false);
        setCanceledBack(false);

        knowButton = (TextView) rootView.findViewById(R.id.study_calendar_i_know_tv);
        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
