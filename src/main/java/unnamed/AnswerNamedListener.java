/*
 * One callback that gets a user id and the roll-call ids it answered.
 */
package unnamed;

import java.util.ArrayList;

public interface AnswerNamedListener {

    void onAnswered(String userId, ArrayList<String> answeredRollCallIds);
}
