package com.evdanix.qbank.bean;

/**
 * The question bank server's answer envelope: state 0 is success, and the result is in resInfo; any other state
 * is a refusal described by stateInfo (resInfo may still carry details, such as a maintenance window).
 */
public class BaseModle<T> {
    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }
}
