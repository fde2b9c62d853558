/*
 * Exclusive privilege service entry; a click always posts a MyServiceEvent with its fixed code.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 专属特权
 */
public class ExclusivePrivilegeNew extends AbsServiceNew {

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v518_ic_service_privilege;
    }

    @Override
    public void execute(Context context) {
        EventBus.getDefault().post(new MyServiceEvent(6684960));
    }

    @Override
    public String getAlias() {
        // Alias used when filtering against hide keys; unlike the class request entries, this one
        // has no past or status gating.
        return "exclusive_privilege";
    }

    @Override
    public String getName() {
        return "专属特权";
    }
}
