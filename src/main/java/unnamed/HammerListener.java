/*
 * Declares a single method that receives a RewardInfo; it has the same shape as FlowerListener.
 */
package unnamed;

import com.bokecc.sskt.base.bean.RewardInfo;

public interface HammerListener {
    void onSendHammer(RewardInfo reward);
}
