/*
 * Holds a live id and a started flag, and getLiveid and getLiveId read the same field.
 */
package com.bokecc.sskt.base.bean;

public class LiveInfo {
    private String liveId;
    private boolean start;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public boolean getStart() {
        return start;
    }

    public void setStart(boolean start) {
        this.start = start;
    }

    /** The engines read the live id under this name. */
    public String getLiveid() {
        // Same field as getLiveId, so setLiveId is the only way to change it.
        return liveId;
    }
}
