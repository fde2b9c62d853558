package com.evdanix.guide.bean;

/**
 * One chat role's configuration from the chatconfig.json asset.
 */
public class ChatLeftAndRight {

    private String role;

    public String getRole() {
        return role;
    }
}
