/*
 * Declares a single method that receives a user id as a String and returns nothing.
 */
package unnamed;

public interface FollowListener {
    void onFollow(String userId);
}
