package com.evdanix.duia_offline.ui.cet4.offlinecache.other;

/**
 * An order from the downloading screen to its tabs (state: 1 normal, 2 edit, 3 select all, 4/8/9 delete, 11 clear
 * the selection ...) for the tab whose source it names.
 */
public class DownloadingEventBean {
    private int state;
    private int source;

    public DownloadingEventBean(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
