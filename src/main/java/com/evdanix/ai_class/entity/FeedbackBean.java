/*
 * Serializable record of a feedback item: the submitted content, the text in feedback, and
 * creation and update stamps held as longs with no unit fixed here.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class FeedbackBean implements Serializable {
    private int id;
    private String content;
    private String feedback;
    /**
     * Both stamps read 0 when unset, and nothing here keeps updateTime at or after createTime.
     */
    private long createTime;
    private long updateTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
