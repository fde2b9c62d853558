package com.evdanix.bang.app;

/**
 * The steps of the Application that BangApplication hands to its delegate: onAttach from
 * attachBaseContext, onCreate from Application.onCreate.
 */
public interface IApplicationLifleCycle {

    void onAttach();

    void onCreate();
}
