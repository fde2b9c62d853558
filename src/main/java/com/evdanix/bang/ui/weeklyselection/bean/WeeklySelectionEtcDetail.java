/*
 * Holds a weekly selection's header fields behind plain getters and setters. It has the fields of
 * ExaminalbumEtcDetail plus a begin and end date, but is not related to that class by type.
 */
package com.evdanix.bang.ui.weeklyselection.bean;

/**
 * The header of a weekly selection.
 */
public class WeeklySelectionEtcDetail {

    private long id;
    private String title;
    private String description;
    private String detailImgUrl;
    /**
     * beginDate and endDate are raw longs, both 0 until set, and nothing here checks that
     * beginDate is not after endDate.
     */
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetailImgUrl() {
        return detailImgUrl;
    }

    public void setDetailImgUrl(String detailImgUrl) {
        this.detailImgUrl = detailImgUrl;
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
