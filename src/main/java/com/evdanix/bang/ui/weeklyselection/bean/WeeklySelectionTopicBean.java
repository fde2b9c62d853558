/*
 * Plain holder for one topic: its id, title, image and user name, each with a getter and setter
 * and no checks, so any field may stay null (or 0 for the id) until it is set.
 */
package com.evdanix.bang.ui.weeklyselection.bean;

/**
 * A post of a weekly selection.
 */
public class WeeklySelectionTopicBean {

    private long topicId;
    private String title;
    /**
     * Held as given; nothing here checks whether it is a URL, a path or empty.
     */
    private String topicImg;
    private String userName;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopicImg() {
        return topicImg;
    }

    public void setTopicImg(String topicImg) {
        this.topicImg = topicImg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
