package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/**
 * An order from the finished-downloads screen to its list (state: 1 normal, 2 edit, 3 select all, 4 delete).
 */
public class FinishDownloadEventBean {
    private int state;

    public FinishDownloadEventBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
