package com.evdanix.bang.app;

import android.app.Application;
import android.content.Context;

/**
 * Sends the Application lifecycle on to ApplicatonDelegate.
 */
public class BangApplication extends Application{
    private ApplicatonDelegate mApplicatonDelegate;

    @Override
    public void onCreate() {
        super.onCreate();
        // Never null here: attachBaseContext always runs before onCreate.
        mApplicatonDelegate.onCreate();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mApplicatonDelegate = new ApplicatonDelegate(this);
        mApplicatonDelegate.onAttach();
    }
}
