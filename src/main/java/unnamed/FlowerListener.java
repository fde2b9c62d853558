/*
 * Declares a single method that receives a RewardInfo and returns nothing.
 */
package unnamed;

import com.bokecc.sskt.base.bean.RewardInfo;

public interface FlowerListener {
    void onSendFlower(RewardInfo reward);
}
