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

    public long getA() {
        return a;
    }

    public void setA(long a) {
        this.a = a;
    }

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

    public int getK() {
        return k;
    }

    public void setK(int k) {
        this.k = k;
    }
}
