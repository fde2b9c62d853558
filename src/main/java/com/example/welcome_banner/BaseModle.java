package com.example.welcome_banner;

/**
 * Envelope of the banner answers: state 0 is success, stateInfo the reason otherwise, resInfo the
 * payload.
 */
public class BaseModle<T> {
    /** The state the start-page call answers when no start page is set for the subject. */
    public static final int STATE_WELCOME_BANNER_NO_INFO = 1;

    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() {
        return state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }
}
