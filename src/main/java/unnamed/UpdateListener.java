/*
 * Declares a single method that receives the network status as an int.
 */
package unnamed;

public interface UpdateListener {
    void onUpdate(int networkStatus);
}
