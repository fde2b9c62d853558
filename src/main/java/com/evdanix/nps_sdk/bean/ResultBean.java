package com.evdanix.nps_sdk.bean;

/**
 * The answer to a submitted score: state 0 when it was taken.
 */
public class ResultBean {
    private int state;
    private String stateInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }
}
