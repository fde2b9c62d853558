/*
 * Declares a single method that receives a String message and returns nothing.
 */
package unnamed;

public interface PptTriggerListener {
    void onPPTTrigger(String msg);
}
