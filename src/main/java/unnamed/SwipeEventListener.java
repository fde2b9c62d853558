package unnamed;

import com.billy.android.swipe.SmartSwipeWrapper;

/**
 * Callbacks for one swipe on a SmartSwipeWrapper, from start through progress and release to
 * opened or closed, plus attach and detach of the consumer.
 */
public interface SwipeEventListener {
    void onSwipeStart(SmartSwipeWrapper wrapper, com.billy.android.swipe.b consumer, int direction);

    void onSwipeProcess(SmartSwipeWrapper wrapper, com.billy.android.swipe.b consumer, int direction, boolean settling, float progress);

    void onSwipeRelease(SmartSwipeWrapper wrapper, com.billy.android.swipe.b consumer, int direction, float progress, float xVelocity, float yVelocity);

    void onSwipeClosed(SmartSwipeWrapper wrapper, com.billy.android.swipe.b consumer, int direction);

    void onSwipeOpened(SmartSwipeWrapper wrapper, com.billy.android.swipe.b consumer, int direction);

    void onSwipeStateChanged(SmartSwipeWrapper wrapper, com.billy.android.swipe.b consumer, int state, int direction, float progress);

    void onConsumerAttachedToWrapper(SmartSwipeWrapper wrapper, com.billy.android.swipe.b consumer);

    void onConsumerDetachedFromWrapper(SmartSwipeWrapper wrapper, com.billy.android.swipe.b consumer);
}
