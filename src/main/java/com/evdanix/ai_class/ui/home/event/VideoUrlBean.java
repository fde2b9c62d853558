package com.evdanix.ai_class.ui.home.event;

import java.io.Serializable;

/**
 * The explanation video of the course insurance.
 */
public class VideoUrlBean implements Serializable {
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
