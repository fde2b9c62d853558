/*
 * Stand-in for SmartSwipe (com.billy.android.swipe.SmartSwipe), written from this project's callers: wraps an
 * Activity's content in a SmartSwipeWrapper (once; later calls give the same wrapper).
 */
package com.billy.android.swipe;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class SmartSwipe {
    private SmartSwipe() {
    }

    public static SmartSwipeWrapper wrap(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        if (content instanceof SmartSwipeWrapper) {
            return (SmartSwipeWrapper) content;
        }
        SmartSwipeWrapper wrapper = new SmartSwipeWrapper(activity);
        if (content != null) {
            ViewGroup.LayoutParams params = content.getLayoutParams();
            decor.removeView(content);
            wrapper.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            decor.addView(wrapper, 0, params);
        } else {
            decor.addView(wrapper, 0);
        }
        return wrapper;
    }
}
