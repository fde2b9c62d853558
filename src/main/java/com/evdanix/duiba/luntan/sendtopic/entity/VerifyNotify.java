package com.evdanix.duiba.luntan.sendtopic.entity;

/**
 * EventBus event to the phone verification: code 1 asks it to check whether the user must verify before posting.
 */
public class VerifyNotify {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
