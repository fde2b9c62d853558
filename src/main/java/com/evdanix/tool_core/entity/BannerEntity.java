package com.evdanix.tool_core.entity;

import java.io.Serializable;

/**
 * One banner of an ad position: its picture and the kind of jump that a tap on it makes.
 */
public class BannerEntity implements Serializable {
    private String image;
    private int type;
    private String title;
    private String typeContent;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** What the tap opens: a web address for the web kinds. */
    public String getTypeContent() {
        return typeContent;
    }

    public void setTypeContent(String typeContent) {
        this.typeContent = typeContent;
    }

    /** A banner without a picture shows the bundled default picture. */
    public boolean isEmpty() {
        return image == null || image.isEmpty();
    }
}
