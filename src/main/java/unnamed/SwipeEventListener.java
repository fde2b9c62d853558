/*
 * Listener contract for SmartSwipe gestures. Each method receives the wrapper and the consumer
 * handling the swipe, plus the direction, progress, release velocities or state where relevant.
 * Implementers are told of a swipe's start, progress, release, opening, closing and state changes,
 * and of a consumer being attached to or detached from a wrapper.
 */
package unnamed;

import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;

public interface SwipeEventListener {
    void onSwipeStart(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction);

    void onSwipeProcess(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction, boolean settling, float progress);

    void onSwipeRelease(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction, float progress, float xVelocity, float yVelocity);

    void onSwipeClosed(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction);

    void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction);

    void onSwipeStateChanged(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int state, int direction, float progress);

    void onConsumerAttachedToWrapper(SmartSwipeWrapper wrapper, SwipeConsumer consumer);

    void onConsumerDetachedFromWrapper(SmartSwipeWrapper wrapper, SwipeConsumer consumer);
}
