/*
 * Declares three methods, each pairing a user id String with one boolean flag.
 */
package unnamed;

public interface TeacherAuthListener {
    void onAuth(String userId, boolean isAuth);

    void onPPTTigger(String userId, boolean isTrigger);

    void onSetTeacherStatus(String userId, boolean isStatus);
}
