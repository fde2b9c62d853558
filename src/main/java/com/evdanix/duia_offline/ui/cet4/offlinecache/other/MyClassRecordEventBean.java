package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/**
 * An order from one class's cache screen to its tabs (state: edit, select all, delete ...).
 */
public class MyClassRecordEventBean {
    private int state;

    public MyClassRecordEventBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
