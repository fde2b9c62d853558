package unnamed;

/**
 * The class room's session state kept apart from the client (the session id a join was given),
 * dropped when the client leaves the room.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private volatile String sessionId;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void reset() {
        sessionId = null;
    }
}
