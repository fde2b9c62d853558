package com.evdanix.qbank.bean.report;

/** The page type that the ranking web page switches to. */
public class MockChangeTypeVo {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
