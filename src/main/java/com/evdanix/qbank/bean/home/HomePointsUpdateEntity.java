package com.evdanix.qbank.bean.home;

/** What the question bank changed lately, shown once when isAlert is 1. */
public class HomePointsUpdateEntity {
    private int isAlert;
    private String details;

    public int getIsAlert() {
        return isAlert;
    }

    public void setIsAlert(int isAlert) {
        this.isAlert = isAlert;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

}
