/*
 * Serializable result of one mock exam attempt: an int mockId, a score, the user's paper id as
 * text, and two status ints.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class MockExamRecordBean implements Serializable {
    private int mockId;
    /**
     * score is a double, so fractional marks are kept; it reads 0.0 until set, which looks the
     * same as a real zero score.
     */
    private double score;
    private String userPaperId;
    private int writeStatus;
    private int paperStatus;

    public int getMockId() {
        return mockId;
    }

    public void setMockId(int mockId) {
        this.mockId = mockId;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public int getWriteStatus() {
        return writeStatus;
    }

    public void setWriteStatus(int writeStatus) {
        this.writeStatus = writeStatus;
    }

    /** The paper's state; 3 marks it handed in and marked. */
    public int getPaperStatus() {
        return paperStatus;
    }

    public void setPaperStatus(int paperStatus) {
        this.paperStatus = paperStatus;
    }
}
