/*
 * Plays a frame animation once. The constructor reads the array's drawable ids into frames and
 * clamps fps. FrameAnimator then shows frames[current] on the main looper and posts itself again
 * every 1000/fps ms until all frames have been shown, and finally calls the listener.
 */
package com.evdanix.guide.widget;

import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.evdanix.guide.utils.GuideGlobals;

/**
 * Plays a frame animation once: the drawables of an array resource, shown one after another at
 * the given frames per second; the listener hears when the last frame has been shown.
 */
public class FrameAnimLoader {

    private final int[] frames;
    private final int fps;

    private FrameAnimLoader(int arrayRes, int fps) {
        // obtainTypedArray must be matched by the recycle call below. Only the resource ids are
        // kept, so the array can be released.
        TypedArray array = GuideGlobals.getContext().getResources().obtainTypedArray(arrayRes);
        frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        // A zero or negative fps becomes 1, which keeps the 1000 / fps delay below from dividing
        // by zero.
        this.fps = fps <= 0 ? 1 : fps;
    }

    public static FrameAnimLoader getInstance(int arrayRes, int fps) {
        return new FrameAnimLoader(arrayRes, fps);
    }

    public FrameAnimator createProgressDialogAnim(ImageView imageView) {
        return new FrameAnimator(imageView);
    }

    public interface AnimStopListener {
        void AnimationStopped();
    }

    /**
     * As an inner class, each animator reads the loader's frames and fps, so animators made from
     * one loader share the same frames.
     */
    public class FrameAnimator {
        private final ImageView imageView;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private AnimStopListener listener;
        private int current;

        FrameAnimator(ImageView imageView) {
            this.imageView = imageView;
        }

        public void setOnAnimStopListener(AnimStopListener listener) {
            this.listener = listener;
        }

        public void start() {
            current = 0;
            // next is posted rather than called, so start can be called from any thread and the
            // frames are still set on the main thread.
            handler.post(this::next);
        }

        private void next() {
            if (current < frames.length) {
                imageView.setImageResource(frames[current++]);
                // The integer delay truncates: at 12 fps, 1000 / 12 gives 83 ms per frame.
                handler.postDelayed(this::next, 1000L / fps);
            } else if (listener != null) {
                listener.AnimationStopped();
            }
        }
    }
}
