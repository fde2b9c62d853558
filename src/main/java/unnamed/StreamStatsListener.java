/*
 * Declares a single method that receives a StreamInfo and returns nothing.
 */
package unnamed;

import com.bokecc.sskt.base.bean.StreamInfo;

public interface StreamStatsListener {
    void OnStreamStats(StreamInfo streamInfo);
}
