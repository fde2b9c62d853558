package com.evdanix.recruit.entity;

/**
 * One choice of the requirements selector (a company size or a salary range, by its option code); id -1 is "all".
 */
public class SelectorDemandEntity {
    private int id;
    private String content;
    private boolean select;

    public SelectorDemandEntity() {
    }

    public SelectorDemandEntity(int id, String content, boolean select) {
        this.id = id;
        this.content = content;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
