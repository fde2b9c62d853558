/*
 * Holds one news post's id, title and category name behind plain getters and setters; the id is a
 * long.
 */
package com.evdanix.bang.ui.home.bean;

/**
 * A news post shown on the recommend page.
 */
public class NewsTopicBean {

    private long id;
    private String title;
    /**
     * Null until set.
     */
    private String cateName;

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

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }
}
