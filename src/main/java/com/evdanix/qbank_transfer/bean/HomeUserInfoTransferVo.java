package com.evdanix.qbank_transfer.bean;

/** The user's question bank figures, as handed to other modules. */
public class HomeUserInfoTransferVo {
    private int doTitleCount;
    private double accuracy;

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

}
