package com.evdanix.tool_core.net;

import java.io.Serializable;

/**
 * The envelope every back-end answer comes in: state 0 is success, any other state is a refusal
 * whose reason is in stateInfo; the payload is resInfo.
 */
public class BaseModel<T> implements Serializable {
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
