package com.evdanix.openlive.bean;

/**
 * Envelope of the live-class answers: state 0 is success, stateInfo the reason otherwise, resInfo the payload.
 */
public class BaseModle<T> {
    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }
}
