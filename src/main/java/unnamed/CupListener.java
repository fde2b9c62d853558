/*
 * Declares onSendCup and onSendCups, which both take a RewardInfo and return nothing.
 */
package unnamed;

import com.bokecc.sskt.base.bean.RewardInfo;

public interface CupListener {
    void onSendCup(RewardInfo reward);

    void onSendCups(RewardInfo reward);
}
