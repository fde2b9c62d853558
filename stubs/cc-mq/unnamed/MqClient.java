package unnamed;

/**
 * Stand-in for the class room's class-sync message-queue client: the queue broker, which pushes the
 * teacher's document, courseware and user sync to the room, can't be had. connect() keeps the
 * room and its listener; nothing arrives through it.
 */
public class MqClient {
    private static final MqClient INSTANCE = new MqClient();
    private String roomId;
    private ClassSyncListener listener;

    private MqClient() {
    }

    public static MqClient getInstance() {
        return INSTANCE;
    }

    public void connect(String server, String roomId, String token, ClassSyncListener listener) {
        this.roomId = roomId;
        this.listener = listener;
    }
}
