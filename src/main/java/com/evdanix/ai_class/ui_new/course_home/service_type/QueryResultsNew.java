/*
 * Score query service entry; although it extends AbsHasStatusServiceNew, its click ignores the
 * past, open and status values and always posts a MyServiceEvent with its fixed code.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 成绩查询
 */
public class QueryResultsNew extends AbsHasStatusServiceNew {
    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v510_ic_course_service_cjcx;
    }

    @Override
    public void execute(Context context) {
        EventBus.getDefault().post(new MyServiceEvent(6684928));
    }

    @Override
    public String getAlias() {
        return "queryResult";
    }

    @Override
    public String getName() {
        return "成绩查询";
    }
}
