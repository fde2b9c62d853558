/*
 * Gesture listener that passes each fling's vertical velocity to WheelView.scrollBy, ignores the
 * horizontal velocity, and returns true so the fling counts as handled.
 */
package com.evdanix.tool_core.view.wheelview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * fling listener
 *
 * on touch listener
 */
final class FlingListener extends GestureDetector.SimpleOnGestureListener {

    final WheelView wheelView;

    FlingListener(WheelView wv) {
        this.wheelView = wv;
    }

    @Override
    public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        wheelView.scrollBy(velocityY);
        return true;
    }
}
