package com.evdanix.mock.entity;

/** The user's attempt at a mock paper, as the server names it: b paper title, c mock id, e paper kind (3: no report), f score, g state (0 new, 2/4 going on, 100 handed in), h user paper id. */
public class ClassMockExamRecordBean {
    private String b;
    private long c;
    private int e;
    private double f;
    private int g;
    private String h;

    public String getPaperTitle() {
        return b;
    }

    public void setPaperTitle(String b) {
        this.b = b;
    }

    public long getMockId() {
        return c;
    }

    public void setMockId(long c) {
        this.c = c;
    }

    public int getPaperStatus() {
        return e;
    }

    public void setPaperStatus(int e) {
        this.e = e;
    }

    public double getScore() {
        return f;
    }

    public void setScore(double f) {
        this.f = f;
    }

    public int getWriteStatus() {
        return g;
    }

    public void setWriteStatus(int g) {
        this.g = g;
    }

    public String getUserPaperId() {
        return h;
    }

    public void setUserPaperId(String h) {
        this.h = h;
    }

}
