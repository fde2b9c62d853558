package com.evdanix.qbank_transfer.bean;

/** An exam subject, as handed to other modules. */
public class HomeSubjectEntity {
    private long id;
    private String subName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

}
