package com.evdanix.qbank.bean.report;

/** The contest's overall figures, as the ranking web page sends them. */
public class MockBigDataVo {
    private int totalNum;
    private double avgScore;
    private double maxScore;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    public double getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(double maxScore) {
        this.maxScore = maxScore;
    }

}
