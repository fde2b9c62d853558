/*
 * Plain holder for three brushing figures that callers set and read directly.
 */
package com.evdanix.qbank.bean;

/** Figures of the user's question brushing. */
public class PapersBrushEntity {
    private int doTitleCount;
    private int rightCount;
    /**
     * Kept as its own value; nothing here derives it from rightCount and doTitleCount or keeps the
     * three in step.
     */
    private double accuracy;

    public int getDoTitleCount() {
        return doTitleCount;
    }

    public void setDoTitleCount(int doTitleCount) {
        this.doTitleCount = doTitleCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

}
