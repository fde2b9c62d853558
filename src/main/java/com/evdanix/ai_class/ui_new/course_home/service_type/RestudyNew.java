/*
 * Self-service restudy entry, gated by the past flag, the open flag and the rebuild status that
 * MyServiceUtilsNew sets.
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
 * 重修申请
 *
 */
public class RestudyNew extends AbsHasStatusServiceNew {
    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v510_ic_course_service_cxbj;
    }

    @Override
    public void execute(Context context) {
        if (isPast()) {
            EventBus.getDefault().post(new ServicePastEvent());
            return;
        }

        // With isOpen 0, a reason that passes ToolUtils.checkString is shown as a short toast;
        // otherwise the not-open text is shown centred. When open, status 0 or 1 posts one event
        // code and status 4 posts a different one. Other statuses, such as 2 or 3, do nothing.
        if (getIsOpen() == 0) {
            if (ToolUtils.checkString(getReason())) {
                SingleToastHelper.showShort(getReason());
            } else {
                SingleToastHelper.showCenterMessage(getString(R.string.ai_class_not_open));
            }
        } else {
            if (getStatus() == 1
                    || getStatus() == 0) { // 正常点击状态
                EventBus.getDefault().post(new MyServiceEvent(6684704));
            } else if (getStatus() == 4) {
                EventBus.getDefault().post(new MyServiceEvent(6684705));
            }
        }
    }

    @Override
    public String getAlias() {
        return "rebuild";
    }

    @Override
    public String getName() {
        return "自主重修";
    }
}
