package com.evdanix.recruit.event;

/**
 * The user's feedback on a recommended job, given on the job's page (msgId the recommendation, feedbackId the
 * answer), for the recommendations list to show.
 */
public class JobRecommendFeedbackEvent {
    private int msgId;
    private int feedbackId;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }
}
