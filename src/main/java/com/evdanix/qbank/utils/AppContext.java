/*
 * Gives code a process-wide Application without passing one around: the static block fetches it
 * once by reflection from the current activity thread, and context() returns it, or the
 * Application given to init when that fetch returned null.
 */
package com.evdanix.qbank.utils;

import android.app.Application;

public class AppContext
{
    private static AppContext instance;
    private static Application fallbackApplication;
    private static final Application activityApplication;

    static {
        // If the reflective lookup throws, class loading fails with IllegalStateException, so the
        // init fallback only covers a null result.
        try {
            Object activityThread = ActivityThreadHelper.getActivityThread();

            activityApplication = (Application) activityThread.getClass().getMethod("getApplication").invoke(activityThread);
        } catch(Throwable t) {
            throw new IllegalStateException("Can not access Application context by magic code, boom!", t);
        }
    }

    public static Application context() {
        return activityApplication == null ? fallbackApplication : activityApplication;
    }

    public static AppContext getInstance() {
        if(instance == null)
        {
            synchronized (AppContext.class)
            {
                if(instance == null)
                {
                    instance = new AppContext();
                }
            }
        }
        return instance;
    }

    public void init(Application fallback) {
        fallbackApplication = fallback;
    }
}
