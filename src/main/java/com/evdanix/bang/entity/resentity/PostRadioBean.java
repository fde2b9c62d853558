package com.evdanix.bang.entity.resentity;

/**
 * A radio post of the hot-recommendation list: its audio file, length in seconds, listen count and
 * author.
 */
public class PostRadioBean {

    private int id;

    private String title;

    private String coverUrl;

    private String fileUrl;

    private int fileSize;

    private int listenNum;

    private PostPublicBean.User user;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public int getFileSize() {
        return fileSize;
    }

    public int getListenNum() {
        return listenNum;
    }

    public PostPublicBean.User getUser() {
        return user;
    }
}
