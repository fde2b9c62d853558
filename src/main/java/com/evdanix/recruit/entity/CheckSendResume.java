package com.evdanix.recruit.entity;

/**
 * Whether a resume holds what an application needs (checkSendResume), for the resume with this id.
 */
public class CheckSendResume {
    private long id;
    private boolean checkSendResume;

    public long getId() {
        return id;
    }

    public boolean isCheckSendResume() {
        return checkSendResume;
    }
}
