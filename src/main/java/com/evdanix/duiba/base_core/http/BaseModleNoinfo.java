package com.evdanix.duiba.base_core.http;

/**
 * A back-end answer without data: its state (0 is success, see ResponseCode) and the server's message.
 */
public class BaseModleNoinfo {

    private int state = -1;

    private String stateInfo;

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
}
