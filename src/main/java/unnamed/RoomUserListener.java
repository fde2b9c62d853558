/*
 * Declares separate methods for a UserInfo joining the room and for one exiting it.
 */
package unnamed;

import com.bokecc.sskt.base.bean.UserInfo;

public interface RoomUserListener {
    void OnJoinRoomUser(UserInfo userInfo);

    void OnExitRoomUser(UserInfo userInfo);
}
