package com.evdanix.bang.ui.newevent.bean;

import java.io.Serializable;

/**
 * A label (tab) of the news page; the page's own first tab ("all") is made from its name alone, with id 0.
 */
public class NewEventCategoryLabelBean implements Serializable {

    private long id;
    private String cateName;

    public NewEventCategoryLabelBean() {
    }

    public NewEventCategoryLabelBean(String cateName) {
        this.cateName = cateName;
    }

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
