package com.evdanix.specialarea.model.bean;

/**
 * One day's bar of the member zone's five-day histogram: the day of month and of week, and which kinds of study
 * (live, questions, video) the user did that day; value is how many of the three kinds, 0 to 3.
 */
public class HistogramBean {
    private int week;
    private String day;
    private int value;
    private boolean liveFlag;
    private boolean questionFlag;
    private boolean videoFlag;

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public boolean isLiveFlag() {
        return liveFlag;
    }

    public void setLiveFlag(boolean liveFlag) {
        this.liveFlag = liveFlag;
    }

    public boolean isQuestionFlag() {
        return questionFlag;
    }

    public void setQuestionFlag(boolean questionFlag) {
        this.questionFlag = questionFlag;
    }

    public boolean isVideoFlag() {
        return videoFlag;
    }

    public void setVideoFlag(boolean videoFlag) {
        this.videoFlag = videoFlag;
    }
}
