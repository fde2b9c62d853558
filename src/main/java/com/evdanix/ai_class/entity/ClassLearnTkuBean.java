/*
 * Holds one paper or mock record: ids, a paper type and a do-status number, names, a user paper
 * id, two time values and a score kept in two forms. Each accessor touches only its own field, and
 * nothing is converted or checked.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class ClassLearnTkuBean implements Serializable {
    /**
     * classId, skuId and subId are primitive ints that default to 0, so an id that was never set
     * reads as 0 rather than null.
     */
    private int classId;
    private int skuId;
    private int subId;
    private int paperType;
    private String paperName;
    private String mockName;
    private int mockId;
    /**
     * A bare int with no named constants here; 0 until setDoStatus is called.
     */
    private int doStatus;
    private String doUserPaperId;
    /**
     * doTitleTime is text while reportTime is a long; nothing here converts between them or checks
     * that either one is set.
     */
    private String doTitleTime;
    private long reportTime;
    /**
     * correct is a double that defaults to 0.0, while userScore is a String that stays null until
     * set; any arithmetic on userScore needs a null check and parsing first.
     */
    private double correct;
    private String userScore;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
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

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
    }

    public String getMockName() {
        return mockName;
    }

    public void setMockName(String mockName) {
        this.mockName = mockName;
    }

    public int getMockId() {
        return mockId;
    }

    public void setMockId(int mockId) {
        this.mockId = mockId;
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

    public String getDoTitleTime() {
        return doTitleTime;
    }

    public void setDoTitleTime(String doTitleTime) {
        this.doTitleTime = doTitleTime;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public double getCorrect() {
        return correct;
    }

    public void setCorrect(double correct) {
        this.correct = correct;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }
}
