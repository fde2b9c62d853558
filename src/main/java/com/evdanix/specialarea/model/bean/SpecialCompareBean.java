/*
 * Holds four pairs of counts, the user's (my) beside the average (avg); SpecialCompareRadarBean
 * reads them pair by pair and scales each against the larger of the two.
 */
package com.evdanix.specialarea.model.bean;

/**
 * The user's study figures against the average member's ("area/dataCompare"): sign-ins, questions done, questions
 * wrong and videos watched.
 */
public class SpecialCompareBean {
    /**
     * Unset counts stay 0, and the radar maps a pair of zeros to 0 instead of dividing by zero.
     */
    private int mySignInTotal;
    private int avgSignInTotal;
    private int myMakeTitleTotal;
    private int avgMakeTitleTotal;
    private int myErrorTitleTotal;
    private int avgErrorTitleTotal;
    private int myVideoTotal;
    private int avgVideoTotal;

    public int getMySignInTotal() {
        return mySignInTotal;
    }

    public int getAvgSignInTotal() {
        return avgSignInTotal;
    }

    public int getMyMakeTitleTotal() {
        return myMakeTitleTotal;
    }

    public int getAvgMakeTitleTotal() {
        return avgMakeTitleTotal;
    }

    public int getMyErrorTitleTotal() {
        return myErrorTitleTotal;
    }

    public int getAvgErrorTitleTotal() {
        return avgErrorTitleTotal;
    }

    public int getMyVideoTotal() {
        return myVideoTotal;
    }

    public int getAvgVideoTotal() {
        return avgVideoTotal;
    }
}
