/*
 * Connection state callbacks: connect, reconnecting, reconnected, disconnect and failed reconnect.
 */
package unnamed;

public interface ChatConnectionListener {
    void onConnect();

    void onReconnecting();

    void onReconnect();

    void onDisconnect();

    void onReconnectFailed();
}
