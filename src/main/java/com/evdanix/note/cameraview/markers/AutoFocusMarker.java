/*
 * Extends Marker with callbacks for autofocus start and end at a given point.
 */
package com.evdanix.note.cameraview.markers;

import android.graphics.PointF;

public interface AutoFocusMarker extends Marker {
    void onAutoFocusStart(AutoFocusTrigger trigger, PointF point);
    void onAutoFocusEnd(AutoFocusTrigger trigger, boolean success, PointF point);
}
