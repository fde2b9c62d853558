package com.evdanix.nps_sdk.bean;

/**
 * What a user who would recommend the app shares: title, text, link and picture.
 */
public class NpsShareDoc {
    private String title;
    private String content;
    private String shareUrl;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImage() {
        return image;
    }
}
