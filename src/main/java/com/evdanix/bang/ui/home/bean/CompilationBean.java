/*
 * Holds one compilation's list fields behind plain getters and setters, and is Serializable so a
 * whole instance can travel in a Bundle or Intent extra. It declares no serialVersionUID, so Java
 * computes one from the class shape. Adding or removing a field therefore changes that id, and a
 * copy written before the change then fails to read back.
 */
package com.evdanix.bang.ui.home.bean;

import java.io.Serializable;

/**
 * A compilation (weekly selection, exam album, radio album) as its lists show it.
 */
public class CompilationBean implements Serializable {

    private long id;
    private String title;
    private String description;
    private String label;
    private String listImgUrl;
    private String listenNumStr;
    /**
     * An int count kept apart from any list of posts; it is 0 until set.
     */
    private int topicNum;
    /**
     * beginDate, endDate and updateTime are raw longs, and nothing here checks that beginDate
     * comes before endDate.
     */
    private long beginDate;
    private long endDate;
    private long updateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getListImgUrl() {
        return listImgUrl;
    }

    public void setListImgUrl(String listImgUrl) {
        this.listImgUrl = listImgUrl;
    }

    public String getListenNumStr() {
        return listenNumStr;
    }

    public void setListenNumStr(String listenNumStr) {
        this.listenNumStr = listenNumStr;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public long getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(long beginDate) {
        this.beginDate = beginDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
