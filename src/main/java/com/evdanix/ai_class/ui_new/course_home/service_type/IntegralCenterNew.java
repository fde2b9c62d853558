/*
 * Points centre service entry; a click always posts a MyServiceEvent with its fixed code.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 积分中心
 */
public class IntegralCenterNew extends AbsServiceNew {
    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v512_ic_course_service_jfzx;
    }

    @Override
    public void execute(Context context) {
        EventBus.getDefault().post(new MyServiceEvent(6684944));
    }

    @Override
    public String getAlias() {
        // MyServiceUtilsNew also hides this entry when the class SKU has no points, even without
        // an "integral_center" hide key.
        return "integral_center";
    }

    @Override
    public String getName() {
        return "积分中心";
    }
}
