/*
 * Holds the album header's fields behind plain getters and setters. Unlike
 * WeeklySelectionEtcDetail, it carries no begin or end date.
 */
package com.evdanix.bang.ui.examinalbum.bean;

/**
 * The header of an exam album.
 */
public class ExaminalbumEtcDetail {

    /**
     * A long, like the ids of CompilationBean.
     */
    private long id;
    private String title;
    private String description;
    private String detailImgUrl;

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
}
