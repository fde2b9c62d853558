/*
 * Forwards each scroll change to the single registered listener after ScrollView's own handling; a
 * new listener replaces the old one, and null stops the calls. Only the two-argument constructor
 * exists, so the view can be inflated from XML but has no code-only constructor.
 */
package com.evdanix.specialarea.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that tells one listener of each scroll. */
public class CustomScrollView extends ScrollView {

    public interface OnScollChangedListener {
        void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private OnScollChangedListener listener;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScollChangedListener(OnScollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (listener != null) listener.onScrollChanged(this, x, y, oldx, oldy);
    }
}
