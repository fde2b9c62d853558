/*
 * Serializable summary of one class entry, holding ids, a class number, a date, a schedule text
 * id, a username with a small image, and a completion end time. It is the element type of all
 * three lists in OtherClassListBean, and its fields are set one by one with no checks.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class OtherClassBean implements Serializable {
    private int classId;
    private int classScheduleId;
    private String classNo;
    /**
     * classDate is text here while completeEndTime is a long, so the two cannot be compared
     * directly.
     */
    private String classDate;
    /**
     * The schedule is named both by classScheduleId and by this text id; they are set separately
     * and nothing keeps them in step.
     */
    private String baseScheduleUuid;
    private String username;
    private String teacherSmallImg;
    private long completeEndTime;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getClassDate() {
        return classDate;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
    }

    public String getBaseScheduleUuid() {
        return baseScheduleUuid;
    }

    public void setBaseScheduleUuid(String baseScheduleUuid) {
        this.baseScheduleUuid = baseScheduleUuid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTeacherSmallImg() {
        return teacherSmallImg;
    }

    public void setTeacherSmallImg(String teacherSmallImg) {
        this.teacherSmallImg = teacherSmallImg;
    }

    public long getCompleteEndTime() {
        return completeEndTime;
    }

    public void setCompleteEndTime(long completeEndTime) {
        this.completeEndTime = completeEndTime;
    }
}
