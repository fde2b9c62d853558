package com.evdanix.bang.entity.bean;

/**
 * Event: a live class was booked (or not).
 */
public class BookSuccessBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
