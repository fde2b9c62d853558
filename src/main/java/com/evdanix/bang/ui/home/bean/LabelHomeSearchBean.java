package com.evdanix.bang.ui.home.bean;

/**
 * A forum label of the SKU group (the Q&A tab takes the one shown as 求助 or 讨论).
 */
public class LabelHomeSearchBean {

    private long id;
    private String showLabel;
    private String value;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getShowLabel() {
        return showLabel;
    }

    public void setShowLabel(String showLabel) {
        this.showLabel = showLabel;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
