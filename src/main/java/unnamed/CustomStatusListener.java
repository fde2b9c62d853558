/*
 * One callback that gets each updated custom status.
 */
package unnamed;

import com.bokecc.sskt.base.bean.CustomStatus;

public interface CustomStatusListener {

    void customStatusUpdated(CustomStatus status);
}
