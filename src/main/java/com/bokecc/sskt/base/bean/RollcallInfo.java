/*
 * Plain holder for a roll call's duration, id and starter. It is either built empty and filled by
 * the setters, or built all at once by the three-argument constructor.
 */
package com.bokecc.sskt.base.bean;

/**
 * A roll call the teacher started: how long it runs (seconds), its id and who started it.
 */
public class RollcallInfo {
    private int duration;
    private String rollcallId;
    private String publisherId;

    /**
     * Leaves duration at 0 and both ids null until the setters run.
     */
    public RollcallInfo() {
    }

    /**
     * The arguments go in the order duration, rollcallId, publisherId; swapping the two strings
     * still compiles but mixes them up.
     */
    public RollcallInfo(int duration, String rollcallId, String publisherId) {
        this.duration = duration;
        this.rollcallId = rollcallId;
        this.publisherId = publisherId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getRollcallId() {
        return rollcallId;
    }

    public void setRollcallId(String rollcallId) {
        this.rollcallId = rollcallId;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }
}
