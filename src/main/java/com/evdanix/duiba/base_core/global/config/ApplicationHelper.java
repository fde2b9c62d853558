package com.evdanix.duiba.base_core.global.config;

import android.content.Context;

/**
 * The application context for the forum code; set once at start (ForumNavigation.ininApplication).
 */
public class ApplicationHelper {

    public static Context mAppContext;

    public static final Companion Companion = new Companion();

    public static Context getMAppContext() {
        return mAppContext;
    }

    public static final class Companion {

        public Context getMAppContext() {
            return mAppContext;
        }

        public void setMAppContext(Context context) {
            mAppContext = context;
        }
    }
}
