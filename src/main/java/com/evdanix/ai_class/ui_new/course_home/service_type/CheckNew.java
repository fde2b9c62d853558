/*
 * Device check service entry; a click posts a MyServiceEvent with its fixed code, with no past or
 * status check.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 设备检测
 *
 */
public class CheckNew extends AbsServiceNew {
    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v510_ic_course_service_sbjc;
    }

    @Override
    public void execute(Context context) {
        EventBus.getDefault().post(new MyServiceEvent(6684816));
    }

    @Override
    public String getAlias() {
        // MyServiceUtilsNew hides this entry unless the interview tag is 2.
        return "check";
    }

    @Override
    public String getName() {
        return "设备检测";
    }
}
