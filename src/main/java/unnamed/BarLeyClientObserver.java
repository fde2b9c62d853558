/*
 * Told when a remote stream is added and when it is removed.
 */
package unnamed;

public interface BarLeyClientObserver {

    void onStreamAdded(RemoteStreamInfo stream);

    void onStreamRemoved(RemoteStreamInfo stream);
}
