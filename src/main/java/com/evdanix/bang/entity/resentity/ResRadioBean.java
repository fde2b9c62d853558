/*
 * Holds one radio programme's fields behind plain getters and setters. Compared with
 * ResRadioAlbumDetailBean, it uses id instead of topicId and coverUrl instead of topicImg, and it
 * has no fileSize.
 */
package com.evdanix.bang.entity.resentity;

/**
 * A radio programme of the radio tab's lists.
 */
public class ResRadioBean {

    private int id;
    private String title;
    private String coverUrl;
    private String fileUrl;
    private int listenNum;
    /**
     * Stored apart from listenNum, so setting one does not change the other; a caller updating the
     * count sets both.
     */
    private String listenNumStr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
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
