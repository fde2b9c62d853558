package com.evdanix.duiba.luntan.sendtopic.entity;

/**
 * A topic category a post can be filed under; type 1 is kept from the choice list, isSelect marks the one chosen.
 */
public class TopicCates {
    private int id;
    private String cateName;
    private int type;
    private boolean isSelect;

    public int getId() {
        return id;
    }

    public String getCateName() {
        return cateName;
    }

    public int getType() {
        return type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
