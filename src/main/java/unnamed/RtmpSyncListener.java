/*
 * Declares a single method that receives a boolean result and returns nothing.
 */
package unnamed;

public interface RtmpSyncListener {
    void onRtmpSync(boolean result);
}
