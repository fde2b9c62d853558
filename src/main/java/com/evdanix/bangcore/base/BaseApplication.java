/*
 * Keeps the Application in a static field and registers lifecycle callbacks, so AppManager's stack
 * gains each activity on creation and loses it on destruction. getInstance returns null until
 * setApplication runs, and activities created before that call are not tracked.
 */
package com.evdanix.bangcore.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Holds the Application for the bang module and keeps AppManager's list of open activities, for
 * every activity of the app.
 */
public class BaseApplication {

    private static Application sInstance;

    /**
     * Call once: each call registers another set of callbacks, so a second call would push every
     * later activity twice.
     */
    public static synchronized void setApplication(Application application) {
        sInstance = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Pushed on creation, so currentActivity reports the last activity created, which
                // need not be the one in front.
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getAppManager().removeActivity(activity);
            }
        });
    }

    public static Application getInstance() {
        return sInstance;
    }
}
