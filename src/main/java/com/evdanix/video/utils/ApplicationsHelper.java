package com.evdanix.video.utils;

import android.content.Context;

import com.evdanix.tool_core.helper.AppHelper;

/**
 * The application context for the video module.
 */
public class ApplicationsHelper {

    public static Context context() {
        return AppHelper.context();
    }
}
