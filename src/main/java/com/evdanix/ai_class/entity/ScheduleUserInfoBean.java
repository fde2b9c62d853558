/*
 * Serializable holder of one lecture serial number, kept as text, so no numeric order or format is
 * enforced.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class ScheduleUserInfoBean implements Serializable {
    private String lectureSerialNum;

    public String getLectureSerialNum() {
        return lectureSerialNum;
    }

    public void setLectureSerialNum(String lectureSerialNum) {
        this.lectureSerialNum = lectureSerialNum;
    }
}
