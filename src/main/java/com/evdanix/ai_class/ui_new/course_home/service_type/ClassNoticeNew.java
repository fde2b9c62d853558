/*
 * Class notice service entry; a click always posts a MyServiceEvent with its fixed code and
 * ignores the past flag.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 班级公告
 *
 */
public class ClassNoticeNew extends AbsServiceNew {
    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v510_ic_course_service_bjgg;
    }

    @Override
    public void execute(Context context) {
        EventBus.getDefault().post(new MyServiceEvent(6684752));
    }

    @Override
    public String getAlias() {
        // A "class_notice" key in the API hide list removes this entry.
        return "class_notice";
    }

    @Override
    public String getName() {
        return "班级公告";
    }
}
