package com.evdanix.mock.entity;

/** The user's attempt at a mock paper, as the server names it: b paper title, c mock id, e paper kind (3: no report), f score, g state (0 new, 2/4 going on, 100 handed in), h user paper id. */
public class ClassMockExamRecordBean {
    private String b;
    private long c;
    private int e;
    private double f;
    private int g;
    private String h;

    public String getB() {
        return b;
    }

    public void setB(String b) {
        this.b = b;
    }

    public long getC() {
        return c;
    }

    public void setC(long c) {
        this.c = c;
    }

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public double getF() {
        return f;
    }

    public void setF(double f) {
        this.f = f;
    }

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }

}
