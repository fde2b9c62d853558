/*
 * Gets courseware message strings, or an error code with its message.
 */
package unnamed;

public interface CoursewareMessageListener {
    void onMessage(String data);

    void onError(int errorCode, String errorMsg);
}
