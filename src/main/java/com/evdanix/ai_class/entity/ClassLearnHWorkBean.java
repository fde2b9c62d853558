/*
 * Holds one homework result: ids, paper type and status numbers, a course name, an accuracy, a
 * user paper id, a time kept in two forms and a boolean kind flag. Every method reads or writes
 * exactly one field, so no value is derived from another.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

/**
 * One homework record of the learning report; AItype tells AI homework from the normal kind and
 * dotime holds doTitleTime as milliseconds for sorting.
 */
public class ClassLearnHWorkBean implements Serializable {
    private int classId;
    private int courseId;
    /**
     * The only long id here, while classId, courseId and subId are int; storing it into an int
     * needs an explicit cast that can drop the high bits.
     */
    private long currentLectureId;
    private int subId;
    private int paperType;
    private int status;
    private String courseName;
    /**
     * A double that defaults to 0.0, so a record whose accuracy was never set reads the same as
     * one whose accuracy is zero.
     */
    private double accuracy;
    private String userPaperId;
    /**
     * Nothing in this class keeps doTitleTime and dotime in step: setDoTitleTime and setDotime
     * each change only their own field, so whoever fills the record must set both.
     */
    private String doTitleTime;
    /**
     * Field and accessors keep the capital AI spelling, isAItype and setAItype; code that maps by
     * field name must use AItype exactly.
     */
    private boolean AItype;
    private long dotime;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public long getCurrentLectureId() {
        return currentLectureId;
    }

    public void setCurrentLectureId(long currentLectureId) {
        this.currentLectureId = currentLectureId;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public String getDoTitleTime() {
        return doTitleTime;
    }

    public void setDoTitleTime(String doTitleTime) {
        this.doTitleTime = doTitleTime;
    }

    public boolean isAItype() {
        return AItype;
    }

    public void setAItype(boolean AItype) {
        this.AItype = AItype;
    }

    public long getDotime() {
        return dotime;
    }

    public void setDotime(long dotime) {
        this.dotime = dotime;
    }
}
