package com.evdanix.puwmanager.newuserwelfare.bean;

/**
 * Envelope of the popup-module answers: state 0 is success, stateInfo the reason otherwise,
 * resInfo the payload.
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
