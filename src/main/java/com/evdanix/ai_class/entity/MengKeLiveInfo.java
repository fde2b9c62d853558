/*
 * Serializable pair of playauth and vid strings that are set and read together; both stay null
 * until their setters run.
 */
package com.evdanix.ai_class.entity;

import java.io.Serializable;

public class MengKeLiveInfo implements Serializable {
    private String playauth;
    private String vid;

    public String getPlayauth() {
        return playauth;
    }

    public void setPlayauth(String playauth) {
        this.playauth = playauth;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
