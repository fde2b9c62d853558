/*
 * Serializable holder of a class's course-insurance ids and status codes, one getter and setter
 * per field; CourseHomePresenter.getNewInsurance hands it to the view's jumpInsurance.
 */
package com.evdanix.ai_class.ui_new.course_home.bean;

import java.io.Serializable;

/**
 * The course insurance of a class.
 */
public class InsuranceBean implements Serializable {
    /**
     * Every field is a plain int, so an unset field reads as 0 and cannot be told apart from a
     * stored 0.
     */
    private int insureId;
    private int periodId;
    /**
     * The type and status codes are stored as given; no code here checks or maps their values.
     */
    private int insureType;
    private int insureStatus;
    private int claimStatus;
    private int dataProcessStatus;
    private int showStatus;
    private int signStatus;

    public int getInsureId() {
        return insureId;
    }

    public void setInsureId(int insureId) {
        this.insureId = insureId;
    }

    public int getPeriodId() {
        return periodId;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public int getInsureType() {
        return insureType;
    }

    public void setInsureType(int insureType) {
        this.insureType = insureType;
    }

    public int getInsureStatus() {
        return insureStatus;
    }

    public void setInsureStatus(int insureStatus) {
        this.insureStatus = insureStatus;
    }

    public int getClaimStatus() {
        return claimStatus;
    }

    public void setClaimStatus(int claimStatus) {
        this.claimStatus = claimStatus;
    }

    public int getDataProcessStatus() {
        return dataProcessStatus;
    }

    public void setDataProcessStatus(int dataProcessStatus) {
        this.dataProcessStatus = dataProcessStatus;
    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }
}
