/*
 * Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator.slidebar.ScrollBar), written from this project's callers:
 * the bar drawn under (or over) the selected tab.
 */
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {
    enum Gravity {
        TOP, TOP_FLOAT, BOTTOM, BOTTOM_FLOAT, CENTENT, CENTENT_BACKGROUND
    }

    /** Height of the bar for a tab of this height. */
    int getHeight(int tabHeight);

    /** Width of the bar for a tab of this width. */
    int getWidth(int tabWidth);

    View getSlideView();

    Gravity getGravity();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
