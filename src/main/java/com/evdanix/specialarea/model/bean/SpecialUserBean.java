package com.evdanix.specialarea.model.bean;

import java.io.Serializable;

/**
 * The member's standing in the member zone ("area/userDate"): diligence points and their rank, the share of members
 * ranked below (onTop, percent), days signed in, and when the membership was bought (payTime, null when unknown).
 */
public class SpecialUserBean implements Serializable {
    private int diligence;
    private int rank;
    private String onTop;
    private int signInDay;
    private Long payTime;

    public int getDiligence() {
        return diligence;
    }

    public int getRank() {
        return rank;
    }

    public String getOnTop() {
        return onTop;
    }

    public int getSignInDay() {
        return signInDay;
    }

    public Long getPayTime() {
        return payTime;
    }
}
