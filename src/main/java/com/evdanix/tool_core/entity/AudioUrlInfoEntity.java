package com.evdanix.tool_core.entity;

/**
 * The download address of a lesson's audio.
 */
public class AudioUrlInfoEntity {
    private String audioUrl;

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }
}
