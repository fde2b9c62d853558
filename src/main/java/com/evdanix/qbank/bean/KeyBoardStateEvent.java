package com.evdanix.qbank.bean;

/** Posted when the soft keyboard opens (true) or closes (false) on the answer screen. */
public class KeyBoardStateEvent {
    private final boolean isShow;

    public KeyBoardStateEvent(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }
}
