/*
 * Receives chat socket message strings, with text messages and image messages kept apart.
 */
package unnamed;

public interface ChatSocketListener {
    void chatmessagelistener(String message);

    void chatimagelistener(String message);
}
