/*
 * Carries an exam name, a day interval and a hide flag as plain fields with getters and setters.
 */
package com.evdanix.bang.entity.resentity;

public class ResExamDateBean {

    private String examName;
    /**
     * Both ints default to 0 and are stored as given with no range check, so a negative interval
     * passes through unchanged.
     */
    private int examDaysInterval;
    private int isHide;

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public int getExamDaysInterval() {
        return examDaysInterval;
    }

    public void setExamDaysInterval(int examDaysInterval) {
        this.examDaysInterval = examDaysInterval;
    }

    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
    }
}
