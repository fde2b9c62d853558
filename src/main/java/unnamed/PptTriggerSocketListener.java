/*
 * Receives the data string of a PPT trigger event.
 */
package unnamed;

public interface PptTriggerSocketListener {
    void onCCPPTTriggerListener(String data);
}
