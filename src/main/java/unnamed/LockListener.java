/*
 * Declares a single method that receives a user id together with a boolean lock flag for that
 * user.
 */
package unnamed;

public interface LockListener {
    void onLock(String userId, boolean isLock);
}
