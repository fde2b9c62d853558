/*
 * Holds a compact summary of one class: type numbers, a class number, three long time values, a
 * title, an image string and several int switches. Its methods only read and write single fields.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class ClassShortInfo implements Serializable {
    /**
     * allowGua and guaType are plain ints with no named constants in this class; both start at 0.
     */
    private int allowGua;
    private int classCourseType;
    /**
     * classEnd, classStopTime and deadLine are longs that start at 0; this class stores whatever
     * unit it is given and never compares them with each other or with the clock.
     */
    private long classEnd;
    /**
     * classNo is text rather than a number, so leading zeros or letters are kept as given and
     * matching uses equals.
     */
    private String classNo;
    private long classStopTime;
    private String classTypeTitle;
    private long deadLine;
    /**
     * One String despite the plural name; this class does no splitting of it into separate images.
     */
    private String studyQrImgs;
    private int userShare;
    private int guaType;
    /**
     * Reads 0 until setEmploymentAgreementTemplateId is called, so 0 cannot be told apart from an
     * unset template.
     */
    private int employmentAgreementTemplateId;

    public int getAllowGua() {
        return allowGua;
    }

    public void setAllowGua(int allowGua) {
        this.allowGua = allowGua;
    }

    public int getClassCourseType() {
        return classCourseType;
    }

    public void setClassCourseType(int classCourseType) {
        this.classCourseType = classCourseType;
    }

    public long getClassEnd() {
        return classEnd;
    }

    public void setClassEnd(long classEnd) {
        this.classEnd = classEnd;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public long getClassStopTime() {
        return classStopTime;
    }

    public void setClassStopTime(long classStopTime) {
        this.classStopTime = classStopTime;
    }

    public String getClassTypeTitle() {
        return classTypeTitle;
    }

    public void setClassTypeTitle(String classTypeTitle) {
        this.classTypeTitle = classTypeTitle;
    }

    public long getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(long deadLine) {
        this.deadLine = deadLine;
    }

    public String getStudyQrImgs() {
        return studyQrImgs;
    }

    public void setStudyQrImgs(String studyQrImgs) {
        this.studyQrImgs = studyQrImgs;
    }

    public int getUserShare() {
        return userShare;
    }

    public void setUserShare(int userShare) {
        this.userShare = userShare;
    }
    public int getGuaType() {
        return guaType;
    }

    public void setGuaType(int guaType) {
        this.guaType = guaType;
    }

    public int getEmploymentAgreementTemplateId() {
        return employmentAgreementTemplateId;
    }

    public void setEmploymentAgreementTemplateId(int employmentAgreementTemplateId) {
        this.employmentAgreementTemplateId = employmentAgreementTemplateId;
    }
}
