/*
 * Callback through which interview (appointment) info reaches a class screen.
 */
package com.evdanix.ai_class.ui_new.course.view.appointment;

import com.evdanix.ai_class.entity.ClassInterViewBean;

public interface AppointmentView {
    //预约分班
    void setClassInterViewBt(ClassInterViewBean classInterViewBean);
}
