package com.evdanix.tool_core.entity;

import java.io.Serializable;

/**
 * One banner of an ad position: its picture and the kind of jump that a tap on it makes.
 */
public class BannerEntity implements Serializable {
    private String image;
    private int type;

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

    /** An entry without a picture (the banner then shows its default art). */
    public boolean isEmpty() {
        return image == null || image.isEmpty();
    }
}
