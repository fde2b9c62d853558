/*
 * Serializable bundle of the numeric ids and text labels that place one student in one class and
 * schedule, filled field by field through setters. No setter checks its argument and no field
 * depends on another, so the bundle can hold a class id with no matching schedule, or a student id
 * of 0, without complaint. Ints read 0 and Strings read null until set, and callers must tell
 * these apart from real values themselves.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class LearnParamBean implements Serializable {
    private int userId;
    private int studentId;
    private int skuId;
    private int classId;
    /**
     * auditClassId is stored beside classId; nothing here requires them to differ or chooses one
     * over the other.
     */
    private int auditClassId;
    private int classTypeId;
    private int classStudentId;
    private int classScheduleId;
    /**
     * interviewTag and payTermsStatus are plain ints with no range enforced here; their meaning
     * lies with the code that reads them.
     */
    private int interviewTag;
    private int payTermsStatus;
    /**
     * The schedule has both the numeric id above and this text identifier; the two are set
     * independently and nothing keeps them consistent.
     */
    private String baseScheduleUuid;
    private String className;
    private String classNo;
    private String classImg;
    private String classTypeCoverWebUrl;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getStudentId() {
        return studentId;
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getAuditClassId() {
        return auditClassId;
    }

    public void setAuditClassId(int auditClassId) {
        this.auditClassId = auditClassId;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public int getClassStudentId() {
        return classStudentId;
    }

    public void setClassStudentId(int classStudentId) {
        this.classStudentId = classStudentId;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public int getInterviewTag() {
        return interviewTag;
    }

    public void setInterviewTag(int interviewTag) {
        this.interviewTag = interviewTag;
    }

    public int getPayTermsStatus() {
        return payTermsStatus;
    }

    public void setPayTermsStatus(int payTermsStatus) {
        this.payTermsStatus = payTermsStatus;
    }

    public String getBaseScheduleUuid() {
        return baseScheduleUuid;
    }

    public void setBaseScheduleUuid(String baseScheduleUuid) {
        this.baseScheduleUuid = baseScheduleUuid;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getClassImg() {
        return classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    public String getClassTypeCoverWebUrl() {
        return classTypeCoverWebUrl;
    }

    public void setClassTypeCoverWebUrl(String classTypeCoverWebUrl) {
        this.classTypeCoverWebUrl = classTypeCoverWebUrl;
    }
}
