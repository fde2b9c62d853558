package com.evdanix.qbank_transfer.bean;

/** Tells the question bank home to change its state (type 1, 2 or 3). */
public class QbankHomePageStateChangeEventVo {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
