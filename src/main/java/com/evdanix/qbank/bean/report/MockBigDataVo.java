package com.evdanix.qbank.bean.report;

/**
 * The contest's overall figures, as the ranking web page sends them: a the average score, b the
 * average time (s), c the top score, d how many sat it, and the contest's name.
 */
public class MockBigDataVo {
    private double a;
    private long b;
    private double c;
    private int d;
    private String mockName;

    public double getAverageScore() {
        return a;
    }

    public long getAverageTime() {
        return b;
    }

    public double getTopScore() {
        return c;
    }

    public int getTakerCount() {
        return d;
    }

    public String getMockName() {
        return mockName;
    }
}
