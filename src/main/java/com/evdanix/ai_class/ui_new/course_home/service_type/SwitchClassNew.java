/*
 * Self-service class switch entry, gated by the past flag and the open flag; the status that
 * MyServiceUtilsNew sets is not read on click.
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
 * 转班申请
 *
 */
public class SwitchClassNew extends AbsHasStatusServiceNew {
    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v510_ic_course_service_zbsq;
    }

    @Override
    public void execute(Context context) {
        // Past entries post ServicePastEvent and stop before any open check.
        if (isPast()) {
            EventBus.getDefault().post(new ServicePastEvent());
            return;
        }

        // With isOpen 0, the reason is shown centred when ToolUtils.checkString is true for it,
        // otherwise the not-open text is shown; any other open value posts the switch event.
        if (getIsOpen() == 0) {
            if (ToolUtils.checkString(getReason())) {
                SingleToastHelper.showCenterMessage(getReason());
            } else {
                SingleToastHelper.showCenterMessage(getString(R.string.ai_class_not_open));
            }
        } else {
            EventBus.getDefault().post(new MyServiceEvent(6684720));
        }
    }

    @Override
    public String getAlias() {
        return "change";
    }

    @Override
    public String getName() {
        return "自主转班";
    }
}
