/*
 * Holds the activity's fields behind plain getters and setters. It keeps begin and end as raw
 * longs and does not check that begin comes before end.
 */
package com.evdanix.bang.ui.home.bean;

/**
 * The latest exercise activity shown on the recommend page.
 */
public class LastExerciseBean {

    private long id;
    private String title;
    /**
     * Null until set; its getter passes it on unchanged.
     */
    private String appCoverUrl;
    private long beginDate;
    private long endDate;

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

    public String getAppCoverUrl() {
        return appCoverUrl;
    }

    public void setAppCoverUrl(String appCoverUrl) {
        this.appCoverUrl = appCoverUrl;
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
}
