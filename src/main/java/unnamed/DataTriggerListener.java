/*
 * Single-method callback that hands its implementer one string of data.
 */
package unnamed;

public interface DataTriggerListener {
    void triggerData(String data);
}
