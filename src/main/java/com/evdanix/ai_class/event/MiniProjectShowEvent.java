package com.evdanix.ai_class.event;

/**
 * Tells whether the mini-program entry of the class screen is to be shown.
 */
public class MiniProjectShowEvent {
    private boolean show;

    public MiniProjectShowEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
