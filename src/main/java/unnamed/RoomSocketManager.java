package unnamed;

/**
 * Sends the class room's own messages (a speaker's state, ...) to everyone in the room over the
 * room's message channel.
 */
public class RoomSocketManager {
    private static final RoomSocketManager INSTANCE = new RoomSocketManager();

    private RoomSocketManager() {
    }

    public static RoomSocketManager getInstance() {
        return INSTANCE;
    }

    public boolean sendMessage(String roomId, String message) {
        return RoomMessenger.getInstance().sendRoomMessage(roomId, message);
    }
}
