package com.evdanix.tool_core.helper;

import android.content.Context;

import unnamed.AppContextHolder;

/**
 * The application context for the shared modules, taken from the running process.
 */
public class AppHelper {
    public static Context context() {
        return AppContextHolder.context();
    }
}
