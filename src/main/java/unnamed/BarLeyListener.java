/*
 * Room callbacks: hand-up, kick-out and its permission, queue data, room content, media mode
 * updates and user setting changes.
 */
package unnamed;

import com.bokecc.sskt.base.bean.UserSettingChange;

public interface BarLeyListener {

    void onAllowKickOut();

    void onHandup(String arg0, boolean arg1);

    void onKickOut(String data);

    void onQueueMai(String data);

    void onRoomContext(String content);

    void onUpdate(int mediaMode);

    void switchSetting(UserSettingChange change);
}
