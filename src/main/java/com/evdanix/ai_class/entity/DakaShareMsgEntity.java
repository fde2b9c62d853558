/*
 * Serializable share message made of a button text, an image address and a title, with a nested
 * type that carries a share text of its own. The outer and nested objects hold no reference to
 * each other, so nothing here ties a share text to a message.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class DakaShareMsgEntity implements Serializable {
    private String button;
    private String imgUrl;
    private String title;

    public String getButton() {
        return button;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The share text of a punch card for a given number of punch days.
     */
    public static class DakaShareContentEntity implements Serializable {
        private String shareImgDoc;

        public String getShareImgDoc() {
            return shareImgDoc;
        }

        public void setShareImgDoc(String shareImgDoc) {
            this.shareImgDoc = shareImgDoc;
        }
    }
}
