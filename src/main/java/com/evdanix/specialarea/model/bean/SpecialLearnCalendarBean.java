package com.evdanix.specialarea.model.bean;

import java.io.Serializable;

/**
 * One day of the learning calendar ("area/learnCalendar"): the day (yyyy-MM-dd), how many lives, questions and
 * videos the user did, and the diligence points the day's sign-in gave.
 */
public class SpecialLearnCalendarBean implements Serializable {
    private String learnTime;
    private int liveDayTotal;
    private int tiDayTotal;
    private int videoDayTotal;
    private int signInDiligence;

    public String getLearnTime() {
        return learnTime;
    }

    public int getLiveDayTotal() {
        return liveDayTotal;
    }

    public int getTiDayTotal() {
        return tiDayTotal;
    }

    public int getVideoDayTotal() {
        return videoDayTotal;
    }

    public int getSignInDiligence() {
        return signInDiligence;
    }
}
