/*
 * Converts between dp, sp and pixels and reads the display size from the Context's display
 * metrics, which change with the Context's configuration.
 */
package com.evdanix.library.duia_utils;

import android.content.Context;

/**
 * Screen sizes and unit conversions.
 */
public class ScreenUtil {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncation rounds the result. For example, 15 dp at density 2.75 gives
        // 41.25 + 0.5 = 41.75, which truncates to 41 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The status bar height is looked up as a system dimension by name. When no such resource
        // is found, the id is 0 and the method returns 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
