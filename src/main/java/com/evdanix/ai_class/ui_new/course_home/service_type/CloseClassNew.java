/*
 * Close-class service entry; a click is gated first by the past flag, then by the open flag.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.MyServiceEvent;
import com.evdanix.ai_class.event.ServicePastEvent;
import com.evdanix.tool_core.helper.SingleToastHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请关闭班级
 *
 */
public class CloseClassNew extends AbsHasStatusServiceNew {

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v510_ic_course_service_gbbj;
    }

    @Override
    public void execute(Context context) {
        if (isPast()) {
            EventBus.getDefault().post(new ServicePastEvent());
            return;
        }

        // When isOpen is 0, the close reason is shown as a centred toast; any other value posts
        // the close event. MyServiceUtilsNew fills in the reason and open flag but no status.
        if (getIsOpen() == 0) {
            SingleToastHelper.showCenterMessage(getReason());
        } else {
            EventBus.getDefault().post(new MyServiceEvent(6684736));
        }
    }

    @Override
    public String getAlias() {
        return "close_class";
    }

    @Override
    public String getName() {
        return "关闭班级";
    }
}
