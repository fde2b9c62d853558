/*
 * Holds one album post's fields behind plain getters and setters. The author is kept only as a
 * name string, not as a PostPublicBean.User.
 */
package com.evdanix.bang.ui.examinalbum.bean;

/**
 * A post of an exam album.
 */
public class ExaminalbumTopicBean {

    /**
     * A long, while ResRadioAlbumDetailBean keeps its topicId as an int.
     */
    private long topicId;
    private String title;
    private String topicImg;
    private int topicType;
    /**
     * Null until set; the getter returns it unchanged.
     */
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

    public int getTopicType() {
        return topicType;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
