/*
 * Declares a single method that receives a user id and a type, both as Strings.
 */
package unnamed;

public interface VideoControlListener {
    void OnVideoControl(String userId, String type);
}
