/*
 * Mutable per-subject figures with no logic; values pass through unchanged from whatever sets
 * them.
 */
package com.evdanix.qbank.bean.home;

/** The user's figures for a subject; startTime/endTime describe a maintenance window. */
public class HomeUserInfoEntity {
    private int doTitleCount;
    /**
     * A double with no range check, so whether it is a fraction or a percent is decided by whoever
     * fills it.
     */
    private double accuracy;
    /**
     * Both window bounds are plain Strings, so any comparison against the clock needs parsing
     * elsewhere.
     */
    private String startTime;
    private String endTime;

    public int getDoTitleCount() {
        return doTitleCount;
    }

    public void setDoTitleCount(int doTitleCount) {
        this.doTitleCount = doTitleCount;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
