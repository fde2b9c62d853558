/*
 * Room control callbacks: interlude, media sync and its updates, inter-warm data and updates,
 * published messages, the RTMP sync flag, custom status, sync suspend and resume, key-value pairs,
 * content, room group, speak rotation and ignored messages.
 */
package unnamed;

import com.bokecc.sskt.base.bean.CustomStatus;
import org.json.JSONObject;

public interface ClassControlListener {
    void onInterlude(JSONObject object);

    void onMediaSync(JSONObject object);

    void onMediaSyncUpdate(JSONObject object);

    void onInterWarm(String data);

    void onInterWarmUpdate(String data);

    void onPublishMessage(JSONObject object);

    void onRtmpSync(boolean enabled);

    void onCustomStatus(CustomStatus status);

    void onSyncSuspend();

    void onSyncResume();

    void onKeyValue(String key, String value);

    void onReceiveContent(String content);

    void roomGroup(int group);

    void speakRotate(int rotate);

    void onIgnoredMessage(String data);
}
