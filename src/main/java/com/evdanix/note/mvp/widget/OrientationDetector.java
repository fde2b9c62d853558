package com.evdanix.note.mvp.widget;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Reports how the phone is held, in steps of 90 degrees (0, 90, 180, 270), each time that step changes
 * while enabled.
 */
public class OrientationDetector extends OrientationEventListener {

    public interface OrientationListener {
        void onOrientationChanged(int orientation);
    }

    private OrientationListener listener;
    /**
     * -1 matches no step, so the first known reading is always reported.
     */
    private int last = -1;

    public OrientationDetector(Context context) {
        super(context);
    }

    public void setOrientationListener(OrientationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        // Rounds to the nearest quarter turn: 44 gives 0 and 45 gives 90. For 316, (316+45)/90 is
        // 4, and 4 % 4 is 0, so readings from 315 up wrap back to 0.
        int step = ((degrees + 45) / 90 % 4) * 90;
        if (step != last) {
            // last is updated even when no listener is set, so a listener added later hears only
            // the next change.
            last = step;
            if (listener != null) {
                listener.onOrientationChanged(step);
            }
        }
    }
}
