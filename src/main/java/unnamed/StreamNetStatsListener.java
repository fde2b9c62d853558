/*
 * Declares a single method that receives a NetworkStatus and returns nothing.
 */
package unnamed;

import com.bokecc.sskt.base.bean.NetworkStatus;

public interface StreamNetStatsListener {
    void OnStreamNetStats(NetworkStatus networkStatus);
}
