/*
 * Holds a single mutable int type, set in the constructor and changed through setType.
 */
package com.evdanix.recruit.ui.resume.other;

public class ResumeTypeItem {
    private int type;

    public ResumeTypeItem(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
