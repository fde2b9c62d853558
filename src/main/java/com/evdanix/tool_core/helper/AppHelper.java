package com.evdanix.tool_core.helper;

import android.app.Application;

import unnamed.AppContextHolder;

/**
 * The application context for the shared modules, taken from the running process.
 */
public class AppHelper {
    public static Application context() {
        return AppContextHolder.context();
    }
}
