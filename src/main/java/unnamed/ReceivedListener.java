/*
 * Declares a single method that receives an int count and returns nothing.
 */
package unnamed;

public interface ReceivedListener {
    void onReceived(int count);
}
