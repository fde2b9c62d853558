package com.evdanix.guide.event;

/**
 * EventBus event: whether the guide may open the login page again (FORBID_SHOW once the user has
 * logged in from it).
 */
public class GuideShowLoginEvent {

    public enum GuideShowLoginType {
        FORBID_SHOW
    }

    private final GuideShowLoginType type;

    public GuideShowLoginEvent(GuideShowLoginType type) {
        this.type = type;
    }

    public GuideShowLoginType getType() {
        return type;
    }
}
