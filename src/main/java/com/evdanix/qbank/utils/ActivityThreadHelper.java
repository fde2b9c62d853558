package com.evdanix.qbank.utils;

import java.lang.reflect.Method;

/** Reaches the process's android.app.ActivityThread, which AppContext asks for the Application. */
class ActivityThreadHelper {
    private ActivityThreadHelper() {
    }

    static Object getActivityThread() throws Exception {
        Class<?> clz = Class.forName("android.app.ActivityThread");
        Method current = clz.getMethod("currentActivityThread");
        return current.invoke(null);
    }
}
