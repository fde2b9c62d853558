/*
 * Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator.slidebar.ColorBar), written from this project's callers:
 * a bar of one colour, as wide as the tab unless given a width.
 */
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

public class ColorBar implements ScrollBar {
    protected final View view;
    protected int color;
    protected int height;
    protected int width;
    protected Gravity gravity;

    public ColorBar(Context context, int color, int height) {
        this(context, color, height, Gravity.BOTTOM);
    }

    public ColorBar(Context context, int color, int height, Gravity gravity) {
        this.view = new View(context);
        this.gravity = gravity;
        this.height = height;
        setColor(color);
    }

    public void setColor(int color) {
        this.color = color;
        view.setBackgroundColor(color);
    }

    public int getColor() {
        return color;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** A fixed width in px; 0 makes the bar as wide as the tab. */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setGravity(Gravity gravity) {
        this.gravity = gravity;
    }

    @Override
    public int getHeight(int tabHeight) {
        return height == 0 ? tabHeight : height;
    }

    @Override
    public int getWidth(int tabWidth) {
        return width == 0 ? tabWidth : width;
    }

    @Override
    public View getSlideView() {
        return view;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
