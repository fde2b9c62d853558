package com.evdanix.bang.ui.learn.bean;

/**
 * The question-bank paper of the daily practice, in the short keys the server sends: a paper id, c exam id, d paper name, g the user's state ("100" done), h the user's paper id, k how many finished.
 */
public class StudyEverydayPriceTikuBean {

    private long a;
    private int c;
    private String d;
    private String g;
    private String h;
    private int k;

    public long getPaperId() {
        return a;
    }

    public void setPaperId(long a) {
        this.a = a;
    }

    public int getExamId() {
        return c;
    }

    public void setExamId(int c) {
        this.c = c;
    }

    public String getPaperName() {
        return d;
    }

    public void setPaperName(String d) {
        this.d = d;
    }

    public String getState() {
        return g;
    }

    public void setState(String g) {
        this.g = g;
    }

    public String getUserPaperId() {
        return h;
    }

    public void setUserPaperId(String h) {
        this.h = h;
    }

    public int getFinishNum() {
        return k;
    }

    public void setFinishNum(int k) {
        this.k = k;
    }
}
