/*
 * Receives the outcome of one API request: data with a has-data flag, a failure state, no network,
 * or null data.
 */
package unnamed;

public interface ApiCallback<T> {

    void onSuccess(T modelData, boolean hasData);

    void onFailed(int state);


    /**
     * 网络未连接
     */
    void onNetworkNotConnected();

    @SuppressWarnings("unused")
    void onNullData();
}
