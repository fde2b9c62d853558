/*
 * Holds one daily item record as plain mutable state: an id, a group id, a title, paper and topic
 * ids, the int fields mon and finishNum, three long time values, and a nested
 * StudyEverydayPriceTikuBean in data. Each field is read and written only through its own getter
 * and setter, with no checks or conversion. Until a setter runs, int and long fields are 0 and
 * title and data are null.
 */
package com.evdanix.bang.ui.learn.bean;

public class StudyEverydayPriceBean {

    private int id;
    private int grouId;
    private String title;
    private int paperId;
    private int mon;
    private long beginDate;
    private long beginTime;
    private long reportTime;
    private int topicId;
    private int finishNum;
    /**
     * Nothing in this class creates the nested bean, so it stays null until setData is called.
     */
    private StudyEverydayPriceTikuBean data;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGrouId() {
        return grouId;
    }

    public void setGrouId(int grouId) {
        this.grouId = grouId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public int getMon() {
        return mon;
    }

    public void setMon(int mon) {
        this.mon = mon;
    }

    public long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public StudyEverydayPriceTikuBean getData() {
        return data;
    }

    public void setData(StudyEverydayPriceTikuBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Only title is wrapped in quotes, and data is appended through its own toString. For
        // example, a fresh bean prints id=0, title='null' and data=null.
        return "StudyEverydayPriceBean{" +
                "id=" + id +
                ", grouId=" + grouId +
                ", title='" + title + '\'' +
                ", paperId=" + paperId +
                ", mon=" + mon +
                ", beginDate=" + beginDate +
                ", beginTime=" + beginTime +
                ", reportTime=" + reportTime +
                ", topicId=" + topicId +
                ", finishNum=" + finishNum +
                ", data=" + data +
                '}';
    }
}
