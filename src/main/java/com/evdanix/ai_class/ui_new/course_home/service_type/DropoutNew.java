/*
 * Suspension request service entry; a click depends on the past flag, the open flag and the
 * request status that MyServiceUtilsNew fills in.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.MyServiceEvent;
import com.evdanix.ai_class.event.ServicePastEvent;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 休学申请
 *
 */
public class DropoutNew extends AbsHasStatusServiceNew {
    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v510_ic_course_service_xxsq;
    }

    @Override
    public void execute(Context context) {
        if (isPast()) {
            EventBus.getDefault().post(new ServicePastEvent());
            return;
        }

        // Past entries have already stopped above. With isOpen 0, a reason or the not-open text is
        // shown and nothing is posted. With isOpen 1 and status 0 or 3, the event is posted.
        // Status 1 shows the reason, and any other status, such as 2, does nothing.
        if (getIsOpen() == 0
                || getStatus() == 0
                || getStatus() == 3) { // 正常点击状态
            if (getIsOpen() == 0) {
                if (ToolUtils.checkString(getReason())) {
                    SingleToastHelper.showCenterMessage(getReason());
                } else {
                    SingleToastHelper.showCenterMessage(getString(R.string.ai_class_not_open));
                }
                return;
            }

            EventBus.getDefault().post(new MyServiceEvent(6684688));
        } else if (getStatus() == 1) {
            SingleToastHelper.showCenterMessage(getReason());
        }
    }

    @Override
    public String getAlias() {
        return "dropout";
    }

    @Override
    public String getName() {
        return "休学申请";
    }
}
