package com.evdanix.recruit.entity;

/**
 * One of the user's resumes: its id and whether it can be sent as it is.
 */
public class ResumeIdEntity {
    private long id;
    private boolean checkSendResume;

    public long getId() {
        return id;
    }

    public boolean isCheckSendResume() {
        return checkSendResume;
    }
}
