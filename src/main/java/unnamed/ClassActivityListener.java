/*
 * Callbacks for in-class activities: a room timer given as an array of longs; roll calls, with
 * their start, list result and one user answering; answer rounds, with start, stop and result;
 * brainstorms and votes, each with start and end; cup (one or a list), flower and hammer, each
 * with RewardInfo; raised hands; and practice data, either typed by an int or given as two
 * strings.
 */
package unnamed;

import com.bokecc.sskt.base.bean.AnswerResult;
import com.bokecc.sskt.base.bean.AnswerStartInfo;
import com.bokecc.sskt.base.bean.BrainStormMessage;
import com.bokecc.sskt.base.bean.RewardInfo;
import com.bokecc.sskt.base.bean.RollCallResult;
import com.bokecc.sskt.base.bean.RollcallInfo;
import com.bokecc.sskt.base.bean.VoteInfo;
import com.bokecc.sskt.base.bean.VoteResult;
import java.util.List;

public interface ClassActivityListener {
    void roomtimerlistener(long[] times);

    void StartRollCallListener(RollcallInfo info);

    void RollCallListListener(RollCallResult result);

    void AnswerRollCallListener(String userId);

    void startanswerlistener(AnswerStartInfo info);

    void stopanswerlister(String data);

    void answerresultlistener(AnswerResult result);

    void sendBrainstom(BrainStormMessage info);

    void endBrainstom(String data);

    void sendVote(VoteInfo info);

    void endVote(VoteResult result);

    void cup(RewardInfo reward);

    void cups(List<RewardInfo> list);

    void flower(RewardInfo reward);

    void raiseHands(String userId);

    void hammer(RewardInfo reward);

    void practice(int type, String data);

    void practiceSub(String first, String second);
}
