/*
 * Declares four void methods for chat text, chat images, a gag flag for everyone and a gag flag
 * for one user.
 */
package unnamed;

public interface ChatListener {
    void onChatMessage(String data);

    void onGag(boolean isGag);

    void onGagOne(String userId, boolean isGagOne);

    void onChatImage(String imageurl);
}
