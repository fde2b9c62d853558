/*
 * onStart receives a full BrainStormMessage, while onStop receives only a message id String.
 */
package unnamed;

import com.bokecc.sskt.base.bean.BrainStormMessage;

public interface PlayerStateListener {
    void onStart(BrainStormMessage messageInfo);

    void onStop(String messageId);
}
