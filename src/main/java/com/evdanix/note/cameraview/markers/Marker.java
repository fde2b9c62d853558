package com.evdanix.note.cameraview.markers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the view MarkerLayout shows for one marker type; returning null means no view is stored
 * for it.
 */
public interface Marker {
    /**
     * Controls the layout attachment of a marker.
     * Remember that if the marker has animations, they should not be attached by default,
     * so you should add the 'GONE' visibility flag.
     *
     * @param context context
     * @param parent this view is actually a FrameLayout, so your view
     *               can be positioned in absolute screen coordinates.
     * @return a view that will be added to the parent, or null
     */
    View onAttach(Context context, ViewGroup parent);
}
