/*
 * A Serializable bean for one class activity, with plain getters and setters and no logic; being
 * Serializable, it can be passed whole in intent extras or bundles.
 */
package com.evdanix.ai_class.ui.classaction.entity;

import java.io.Serializable;

/**
 * A class activity.
 */
public class ClassAction implements Serializable {
    /**
     * Fields not set keep Java defaults: 0 for the ints and longs, null for title and activityPic.
     */
    private int id;
    private String title;
    private String activityPic;
    private int actionStatus;
    private int addressMark;
    private int partakeNum;
    /**
     * startDate and endDate are raw long values; this class does no conversion or checking, so an
     * end before the start is kept as given.
     */
    private long startDate;
    private long endDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getActivityPic() {
        return activityPic;
    }

    public void setActivityPic(String activityPic) {
        this.activityPic = activityPic;
    }

    public int getActionStatus() {
        return actionStatus;
    }

    public void setActionStatus(int actionStatus) {
        this.actionStatus = actionStatus;
    }

    public int getAddressMark() {
        return addressMark;
    }

    public void setAddressMark(int addressMark) {
        this.addressMark = addressMark;
    }

    public int getPartakeNum() {
        return partakeNum;
    }

    public void setPartakeNum(int partakeNum) {
        this.partakeNum = partakeNum;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }
}
