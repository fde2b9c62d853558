/*
 * Holds two independent counts, audience and class, as ints that are set and read directly. Both
 * start at 0, and nothing here checks for negatives.
 */
package com.bokecc.sskt.base.bean;

public class Count {
    private int audienceCount;
    private int classCount;

    public int getAudienceCount() {
        return audienceCount;
    }

    public void setAudienceCount(int audienceCount) {
        this.audienceCount = audienceCount;
    }

    public int getClassCount() {
        return classCount;
    }

    public void setClassCount(int classCount) {
        this.classCount = classCount;
    }
}
