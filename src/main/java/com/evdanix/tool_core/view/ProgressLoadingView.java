/*
 * Shows a loading spinner: it inflates its rotor layout into itself and spins the rotor image with
 * an endless linear rotation. The animation starts at construction, is cancelled when the view
 * leaves a window, and starts again on the next attach.
 */
package com.evdanix.tool_core.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evdanix.tool_core.R;

public class ProgressLoadingView extends FrameLayout {
    private final int duration = 2000;
    private ObjectAnimator objectAnimator;

    public ProgressLoadingView(Context context) {
        super(context);
        init();
    }

    public ProgressLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        ImageView ivLoadingRotor = (ImageView) LayoutInflater.from(getContext()).
                inflate(R.layout.tc_progress_view_loading, this).findViewById(R.id.iv_loading_rotor);
        // Rotates from 0 to -360 degrees, one counterclockwise turn per 2000 ms cycle; a repeat
        // count of -1 (INFINITE) with RESTART loops it without end.
        objectAnimator = ObjectAnimator.ofFloat(ivLoadingRotor, "rotation",0f,-360f);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(-1);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.setDuration(duration);
        objectAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After the cancel in onDetachedFromWindow, isStarted is false, so reattaching starts the
        // animation again, while a running animator is left alone.
        if (!objectAnimator.isStarted()) {
            objectAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        objectAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
