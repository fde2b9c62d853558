package com.evdanix.videotransfer.entity;

/**
 * One address of a short video, as the video module hands it out.
 */
public class DuiaSmallVideoBean {
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
