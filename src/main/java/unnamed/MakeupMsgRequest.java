/*
 * Posts a dom_operate_message to the send_makeup_msg endpoint, carrying a video double-click
 * operation, either to document or to default, for a stream. The constructor reads the live id,
 * pusher user id and room id from the CCAtlasClient singleton and builds a message id from them.
 * buildMessage then wraps stream, user, role and mode into a nested JSON message. The reply
 * payload goes unchanged to the caller's callback.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.common.utils.DeviceInfo;

public class MakeupMsgRequest extends BaseRequest3 implements HttpRequestListener {

    public MakeupMsgRequest(String userId, String streamId, int mode, int role, RequestResultCallback<JSONObject> callback) {
        super(callback);
        // Needs CCAtlasClient to already hold an interact bean and a room, since these getter
        // chains are called before the request is sent.
        String uid = CCAtlasClient.getInstance().getUserIdInPusher();
        // The id is liveId_uid_millis; for example, live id L1 and uid u2 at time 123 give
        // L1_u2_123. The same id is sent as msg_id and as the message's msgid.
        String msgId = CCAtlasClient.getInstance().getInteractBean().getLiveId() + "_" + uid + "_" + System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("action", "dom_operate_message");
        params.put("msg_id", msgId);
        params.put("room_id", CCAtlasClient.getInstance().getRoom().getRoomId());
        params.put("message", buildMessage(userId, streamId, CCAtlasClient.getInstance().getInteractBean().getLiveId(), msgId, mode, role));
        onPost(ApiConfig.baseUrl + "/cloudclass-core-api/api/common/send_makeup_msg", params, this);
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        callback.onFailure(errorCode,errorMsg);
    }

    /**
     * Computes elapsed seconds since the live start by parsing getLiveTime as epoch milliseconds;
     * for example, start 10000 and now 75500 give 65 by integer division. Role 0 maps to presenter
     * and any other value to talker. Mode 0 maps to videoDoubleClickToDoc and any other value to
     * videoDoubleClickToDefault. If parsing or building throws, the error goes to
     * DeviceInfo.handleException and null is returned, so the request is sent with a null message.
     */
    private JSONObject buildMessage(String userId, String streamid, String liveId, String message_id, int mode, int role) {
        JSONObject msg = null;
        try {
            long liveTime = Long.parseLong(CCAtlasClient.getInstance().getLiveTime());
            long time = ((System.currentTimeMillis() - liveTime) / 1000);
            JSONObject property = new JSONObject();
            if (role == 0) {
                property.put("role", "presenter");
            } else {
                property.put("role", "talker");
            }
            property.put("streamId", streamid);
            property.put("uid", userId);
            JSONObject data = new JSONObject();
            data.put("property", property);
            JSONObject header = new JSONObject();
            header.put("data", data);
            // The header's own mode is always 0; the mode argument only picks the operation name.
            header.put("mode", 0);
            header.put("msgid", message_id);
            if (mode == 0) {
                header.put("operation", "videoDoubleClickToDoc");
            } else {
                header.put("operation", "videoDoubleClickToDefault");
            }
            header.put("rid", streamid);
            header.put("liveid", liveId);
            header.put("type", "videoDone");
            msg = new JSONObject();
            msg.put("action", "dom_operate_message");
            msg.put("message_from", "android");
            msg.put("time", time);
            msg.put("value", header);
        } catch (Exception e) {
            DeviceInfo.handleException(e);
            msg = null;
        }
        return msg;
    }

    @Override
    public boolean onHandleCode(int code, String errorMsg, Object data) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        // The payload passes through as is, matching the JSONObject type of the callback.
        return body;
    }

    @Override
    public void onRequestCancel() {

    }
}
