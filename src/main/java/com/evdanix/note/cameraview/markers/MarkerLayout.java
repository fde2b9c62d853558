/*
 * Keeps at most one marker view per integer type and moves it on camera events. onMarker installs
 * or clears the view for a type, and onEvent then repositions it. onEvent ignores types that have
 * no view, and it moves only TYPE_AUTOFOCUS markers.
 */
package com.evdanix.note.cameraview.markers;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;

/**
 * A frame layout that keeps references to markers / indicators for various
 * camera actions.
 */
public final class MarkerLayout extends FrameLayout {

    public final static int TYPE_AUTOFOCUS = 1;

    private final HashMap<Integer, View> mViews = new HashMap<>();

    public MarkerLayout(Context context) {
        super(context);
    }

    /**
     * Any earlier view for the type is removed first, so passing null only clears it, and a null
     * from onAttach also leaves the type empty.
     */
    public void onMarker(int type, Marker eventMarker) {
        View marker = mViews.get(type);
        if (marker != null) {
            removeView(marker);
            mViews.remove(type);
        }
        if (eventMarker == null) return;
        marker = eventMarker.onAttach(getContext(), this);
        if (marker != null) {
            mViews.put(type, marker);
            addView(marker);
        }
    }

    public void onEvent(int type, PointF[] points) {
        View marker = mViews.get(type);
        if (marker == null) return;
        marker.clearAnimation();
        if (type == TYPE_AUTOFOCUS) {
            PointF point = points[0];
            // Centres the marker on points[0], which must exist: at (300, 400) with a 100x80 view,
            // the translation is (250, 360).
            int centerX = (int) (point.x - marker.getWidth() / 2);
            int centerY = (int) (point.y - marker.getHeight() / 2);
            marker.setTranslationX(centerX);
            marker.setTranslationY(centerY);
        }
    }
}
