/*
 * Callbacks RoomMessenger finds by reflection: an incoming event whose name and argument count
 * match a method here calls it on the socket's thread, so renaming a method or changing its arity
 * changes which event reaches it.
 */
package unnamed;

import com.bokecc.sskt.base.bean.Count;

public interface RoomStateListener {
    void startlivelistener(String data);

    void stoplistener(String data);

    /**
     * Count is built as a bean, filled through its setters from the event's JSON object.
     */
    void roomusercountlistener(Count count);

    void BarLeyListener(String data);

    void speakContextListener(String data);

    void usersettinglistener(String data);

    void KickOutListener(String data);

    void locklistener(String data);

    void devicefaillistener(String data);

    void teatcherdownlistener();

    void onUpdate(int mediaMode);

    void onGag(boolean allowChat);

    void onUpdateLianmaiMode(int lianmaiMode);

    void onFollow(String followId);

    void onAllowAudio(boolean allowAudio);

    void onAllowKickOut();

    void OnTalkerAudioStatus(int status);

    void videoScale(String userId, String scale);

    void onTeacherSwitchPlatform(String first, String second);

    void onTalkerSwitchPlatform();
}
