/*
 * Plain id and name pair with no logic; id defaults to 0 and subName to null until set.
 */
package com.evdanix.qbank.bean.home;

/** An exam subject of the current SKU. */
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
