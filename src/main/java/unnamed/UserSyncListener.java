/*
 * Declares a single method that receives one long value and returns nothing.
 */
package unnamed;

public interface UserSyncListener {
    void OnUserSyncMessageReceived(long data);
}
