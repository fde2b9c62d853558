/*
 * Callbacks for an answer round: its start with info, its stop, and its result.
 */
package unnamed;

import com.bokecc.sskt.base.bean.AnswerResult;
import com.bokecc.sskt.base.bean.AnswerStartInfo;

public interface BallotListener {

    void onResult(AnswerResult result);

    void onStart(AnswerStartInfo info);

    void onStop(String data);
}
