/*
 * Stand-in for SmartSwipe's SmartSwipeWrapper (com.billy.android.swipe), written from this project's callers: the
 * layout around a swipeable view; it hands touches that begin at an enabled edge to its consumers. One consumer a
 * class: adding one of a class already there replaces it.
 */
package com.billy.android.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SmartSwipeWrapper extends FrameLayout {
    private final List<SwipeConsumer> consumers = new ArrayList<>();
    private SwipeConsumer active;

    public SmartSwipeWrapper(Context context) {
        super(context);
    }

    public <T extends SwipeConsumer> T addConsumer(T consumer) {
        for (Iterator<SwipeConsumer> it = consumers.iterator(); it.hasNext(); ) {
            SwipeConsumer old = it.next();
            if (old.getClass() == consumer.getClass()) {
                it.remove();
                old.onDetachFromWrapper();
            }
        }
        consumers.add(consumer);
        consumer.onAttachToWrapper(this);
        return consumer;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            active = null;
            for (SwipeConsumer consumer : consumers) {
                if (consumer.tryCapture(ev)) {
                    active = consumer;
                    break;
                }
            }
        } else if (active != null) {
            return active.shouldIntercept(ev);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (active != null) {
            active.onTouch(event);
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                active = null;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
