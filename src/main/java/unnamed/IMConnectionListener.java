/*
 * Callbacks for four states of the instant-messaging connection.
 */
package unnamed;

public interface IMConnectionListener {

    void onIMConnect();

    void onIMDisconnect();

    void onIMReconnect();

    void onIMReconnecting();
}
