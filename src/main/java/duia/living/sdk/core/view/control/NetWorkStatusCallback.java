package duia.living.sdk.core.view.control;

/**
 * Told the kind of network the living screens are on each time connectivity changes.
 */
public interface NetWorkStatusCallback {
    enum NetStatus {
        WIFI,
        MOBILE,
        NONE
    }

    void netStatus(NetStatus netStatus);
}
