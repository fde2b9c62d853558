package com.evdanix.bang.ui.newevent.bean;

/**
 * A label (tab) of the news page.
 */
public class NewEventCategoryLabelBean {

    private long id;
    private String cateName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }
}
