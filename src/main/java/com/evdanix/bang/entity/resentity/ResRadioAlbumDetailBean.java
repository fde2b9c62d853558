/*
 * Holds one programme's fields behind plain getters and setters. listenNum and listenNumStr are
 * set separately, so nothing here keeps the text in step with the number.
 */
package com.evdanix.bang.entity.resentity;

/**
 * A programme of a radio album.
 */
public class ResRadioAlbumDetailBean {

    /**
     * topicId serves as this programme's id, because the bean has no separate id field.
     */
    private int topicId;
    private String title;
    private String topicImg;
    private String fileUrl;
    /**
     * An int, so it can hold at most 2147483647.
     */
    private int fileSize;
    private int listenNum;
    private String listenNumStr;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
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

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getListenNum() {
        return listenNum;
    }

    public void setListenNum(int listenNum) {
        this.listenNum = listenNum;
    }

    public String getListenNumStr() {
        return listenNumStr;
    }

    public void setListenNumStr(String listenNumStr) {
        this.listenNumStr = listenNumStr;
    }
}
