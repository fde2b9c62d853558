/*
 * Holds one paper record as plain mutable fields: class, course, sku and subject ids, a paper type
 * and doing status, the user paper id, a mock id, a report time and two names. Each field has one
 * getter and one setter, with no validation or derived values.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

/**
 * A question-bank paper record of the learning record.
 */
public class TikuRecordBeanV3 implements Serializable {
    private int classId;
    private int courseId;
    private int skuId;
    private int subId;
    private int paperType;
    private int doStatus;
    /**
     * A String, unlike the int ids around it, and the same type as the userPaperId that
     * AiClassFrameHelper.toAnswerPage takes; unset it is null.
     */
    private String doUserPaperId;
    private int mockId;
    /**
     * The only long field; it is stored as given, with no unit or range enforced here.
     */
    private long reportTime;
    private String paperName;
    /**
     * Separate from paperName: the class neither copies one into the other nor falls back from one
     * to the other, so each must be set on its own.
     */
    private String title;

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

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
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

    public int getDoStatus() {
        return doStatus;
    }

    public void setDoStatus(int doStatus) {
        this.doStatus = doStatus;
    }

    public String getDoUserPaperId() {
        return doUserPaperId;
    }

    public void setDoUserPaperId(String doUserPaperId) {
        this.doUserPaperId = doUserPaperId;
    }

    public int getMockId() {
        return mockId;
    }

    public void setMockId(int mockId) {
        this.mockId = mockId;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
