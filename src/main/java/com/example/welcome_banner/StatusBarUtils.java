package com.example.welcome_banner;

import android.content.Context;

/**
 * The height of the system status bar, which the splash's skip button sits below.
 */
public class StatusBarUtils {

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
