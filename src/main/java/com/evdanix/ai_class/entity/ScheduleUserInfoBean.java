package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class ScheduleUserInfoBean implements Serializable {
    private int lectureSerialNum;

    public int getLectureSerialNum() {
        return lectureSerialNum;
    }

    public void setLectureSerialNum(int lectureSerialNum) {
        this.lectureSerialNum = lectureSerialNum;
    }
}
