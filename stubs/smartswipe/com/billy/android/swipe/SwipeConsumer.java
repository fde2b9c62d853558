/*
 * Stand-in for SmartSwipe's SwipeConsumer (com.billy.android.swipe), written from this project's callers: a swipe
 * that starts at an enabled edge of its wrapper (left, right, top, bottom) moves the wrapper's content with the
 * finger; released past a third of the way, or flung, it counts as opened, else the content goes back (closed).
 * The listeners hear each step.
 */
package com.billy.android.swipe;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.SwipeEventListener;

public abstract class SwipeConsumer {
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;
    public static final int DIRECTION_TOP = 4;
    public static final int DIRECTION_BOTTOM = 8;
    public static final int STATE_NONE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_RELEASE = 2;

    private static final float EDGE_DP = 20f;
    private static final float OPEN_PROGRESS = 1f / 3;
    private static final float FLING_DP_PER_SECOND = 1000f;

    private final List<SwipeEventListener> listeners = new ArrayList<>();
    private int enabledDirections;
    private SmartSwipeWrapper wrapper;
    private int direction;
    private int state = STATE_NONE;
    private float downX;
    private float downY;
    private float progress;
    private VelocityTracker velocityTracker;

    public SwipeConsumer enableDirection(int direction) {
        enabledDirections |= direction;
        return this;
    }

    public SwipeConsumer addListener(SwipeEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    void onAttachToWrapper(SmartSwipeWrapper wrapper) {
        this.wrapper = wrapper;
        for (SwipeEventListener listener : new ArrayList<>(listeners)) {
            listener.onConsumerAttachedToWrapper(wrapper, this);
        }
    }

    void onDetachFromWrapper() {
        for (SwipeEventListener listener : new ArrayList<>(listeners)) {
            listener.onConsumerDetachedFromWrapper(wrapper, this);
        }
        wrapper = null;
    }

    /** A touch going down at an enabled edge is this consumer's. */
    boolean tryCapture(MotionEvent down) {
        if (wrapper == null) {
            return false;
        }
        float edge = EDGE_DP * wrapper.getResources().getDisplayMetrics().density;
        float x = down.getX();
        float y = down.getY();
        if ((enabledDirections & DIRECTION_LEFT) != 0 && x <= edge) {
            direction = DIRECTION_LEFT;
        } else if ((enabledDirections & DIRECTION_RIGHT) != 0 && x >= wrapper.getWidth() - edge) {
            direction = DIRECTION_RIGHT;
        } else if ((enabledDirections & DIRECTION_TOP) != 0 && y <= edge) {
            direction = DIRECTION_TOP;
        } else if ((enabledDirections & DIRECTION_BOTTOM) != 0 && y >= wrapper.getHeight() - edge) {
            direction = DIRECTION_BOTTOM;
        } else {
            return false;
        }
        downX = x;
        downY = y;
        progress = 0;
        if (velocityTracker != null) {
            velocityTracker.recycle();
        }
        velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(down);
        return true;
    }

    /** Takes the touch over once it moves away from the edge. */
    boolean shouldIntercept(MotionEvent ev) {
        velocityTracker.addMovement(ev);
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && distance(ev) > 0;
    }

    void onTouch(MotionEvent ev) {
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_NONE) {
                    setState(STATE_DRAGGING);
                    for (SwipeEventListener listener : new ArrayList<>(listeners)) {
                        listener.onSwipeStart(wrapper, this, direction);
                    }
                }
                float distance = Math.max(0, distance(ev));
                progress = Math.min(1f, distance / span());
                move(distance);
                for (SwipeEventListener listener : new ArrayList<>(listeners)) {
                    listener.onSwipeProcess(wrapper, this, direction, false, progress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release(ev.getActionMasked() == MotionEvent.ACTION_UP);
                break;
            default:
                break;
        }
    }

    private void release(boolean up) {
        velocityTracker.computeCurrentVelocity(1000);
        float xVelocity = velocityTracker.getXVelocity();
        float yVelocity = velocityTracker.getYVelocity();
        velocityTracker.recycle();
        velocityTracker = null;
        setState(STATE_RELEASE);
        for (SwipeEventListener listener : new ArrayList<>(listeners)) {
            listener.onSwipeRelease(wrapper, this, direction, progress, xVelocity, yVelocity);
        }
        float fling = FLING_DP_PER_SECOND * wrapper.getResources().getDisplayMetrics().density;
        float velocity = direction == DIRECTION_LEFT ? xVelocity : direction == DIRECTION_RIGHT ? -xVelocity
                : direction == DIRECTION_TOP ? yVelocity : -yVelocity;
        boolean opened = up && (progress >= OPEN_PROGRESS || velocity >= fling);
        // This stub puts the content straight back at once, even when the swipe counts as opened,
        // and calls onSwipeOpened or onSwipeClosed right away. The library's consumers instead
        // animate the content to the open or closed position and report the result when that
        // animation ends.
        move(0);
        setState(STATE_NONE);
        for (SwipeEventListener listener : new ArrayList<>(listeners)) {
            if (opened) {
                listener.onSwipeOpened(wrapper, this, direction);
            } else {
                listener.onSwipeClosed(wrapper, this, direction);
            }
        }
        progress = 0;
    }

    private void setState(int newState) {
        state = newState;
        for (SwipeEventListener listener : new ArrayList<>(listeners)) {
            listener.onSwipeStateChanged(wrapper, this, newState, direction, progress);
        }
    }

    /** How far the finger went from the edge, towards the middle. */
    private float distance(MotionEvent ev) {
        switch (direction) {
            case DIRECTION_LEFT: return ev.getX() - downX;
            case DIRECTION_RIGHT: return downX - ev.getX();
            case DIRECTION_TOP: return ev.getY() - downY;
            default: return downY - ev.getY();
        }
    }

    private float span() {
        int span = direction == DIRECTION_LEFT || direction == DIRECTION_RIGHT ? wrapper.getWidth() : wrapper.getHeight();
        return Math.max(1, span);
    }

    private void move(float distance) {
        for (int i = 0; i < wrapper.getChildCount(); i++) {
            View child = wrapper.getChildAt(i);
            child.setTranslationX(direction == DIRECTION_LEFT ? distance : direction == DIRECTION_RIGHT ? -distance : 0);
            child.setTranslationY(direction == DIRECTION_TOP ? distance : direction == DIRECTION_BOTTOM ? -distance : 0);
        }
    }
}
