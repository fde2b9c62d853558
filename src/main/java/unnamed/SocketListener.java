/*
 * Connection lifecycle callbacks that IMManager invokes from its socket client hooks.
 */
package unnamed;

public interface SocketListener {
    void onConnect();
    void onReconnect();
    void onDisconnect();
    void onReconnecting();
}
