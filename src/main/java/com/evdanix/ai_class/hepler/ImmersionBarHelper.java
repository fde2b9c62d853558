package com.evdanix.ai_class.hepler;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Status bar set-ups that the class screens share.
 */
public class ImmersionBarHelper {

    /**
     * A dark class screen (calendar, class tab tips): the bar takes the screen's colour with light text, and
     * the content stays below it.
     */
    public static void setClassTabTipStatusBar(ImmersionBar immersionBar, int colorRes) {
        if (immersionBar == null) {
            return;
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(colorRes)
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .fullScreen(false)
                .init();
    }
}
