/*
 * Declares methods for connection state changes; the deprecated onDisconnect(int) sits beside the
 * no-argument onDisconnect.
 */
package unnamed;

public interface ConnectionListener {

    void onConnect();

    void onDisconnect();

    @Deprecated
    void onDisconnect(int code);

    void onReconnect();

    void onReconnectFailed();

    void onReconnecting();
}
