/*
 * Stand-in for SmartSwipe's swipe-back consumer, here under the name its callers in this project use (the library's
 * own package was lost): the page follows the finger from the edge; opening it is the listener's cue to go back.
 */
package unnamed;

import com.billy.android.swipe.SwipeConsumer;

public class SwipeBackConsumer extends SwipeConsumer {
}
