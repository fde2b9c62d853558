/*
 * Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.components.YAxis), written from this project's callers: a y axis (left or right).
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private float mSpaceTop = 10f;
    private boolean mDrawTopYLabelEntry = true;

    public float getSpaceTop() {
        return mSpaceTop;
    }

    /** Space above the highest value, in percent of the range. */
    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        mDrawTopYLabelEntry = enabled;
    }

    /** false lets the range start at the smallest value instead of 0. */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            setAxisMinimum(Float.NaN);
        }
    }
}
