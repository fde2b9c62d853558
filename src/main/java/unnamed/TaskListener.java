/*
 * onStart takes a VoteInfo, onResult takes a VoteResult, and onStop takes a String message.
 */
package unnamed;

import com.bokecc.sskt.base.bean.VoteInfo;
import com.bokecc.sskt.base.bean.VoteResult;

public interface TaskListener {
    void onStart(VoteInfo voteInfo);

    void onResult(VoteResult voteResult);

    void onStop(String msg);
}
