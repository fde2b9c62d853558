/*
 * Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator.slidebar.LayoutBar), written from this project's callers:
 * a bar inflated from a layout, sized by that layout or else by the tab.
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LayoutBar implements ScrollBar {
    protected final View slideView;
    protected final ViewGroup.LayoutParams layoutParams;
    protected final int fixedWidth;
    protected final int fixedHeight;
    protected final Gravity gravity;

    public LayoutBar(Context context, int layoutId) {
        this(context, layoutId, Gravity.BOTTOM);
    }

    public LayoutBar(Context context, int layoutId, Gravity gravity) {
        slideView = LayoutInflater.from(context).inflate(layoutId, new LinearLayout(context), false);
        layoutParams = slideView.getLayoutParams();
        fixedWidth = layoutParams.width;
        fixedHeight = layoutParams.height;
        this.gravity = gravity;
    }

    @Override
    public int getHeight(int tabHeight) {
        if (fixedHeight > 0) {
            return fixedHeight;
        }
        layoutParams.height = tabHeight;
        return tabHeight;
    }

    @Override
    public int getWidth(int tabWidth) {
        if (fixedWidth > 0) {
            return fixedWidth;
        }
        layoutParams.width = tabWidth;
        return tabWidth;
    }

    @Override
    public View getSlideView() {
        return slideView;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
