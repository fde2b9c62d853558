/*
 * Fetches a room's context with a GET by room_id and passes the JSON object unchanged to the
 * callback.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RoomContextRequest extends BaseRequest3 implements HttpRequestListener {

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        return parseRoomContext(jsonObject);
    }

    public RoomContextRequest(String roomId, RequestResultCallback<JSONObject> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        // The key is room_id here, where the description request uses roomid.
        params.put("room_id", roomId);
        onGet(ApiConfig.baseUrl + "/cloudclass-core-api/api/room/room_context", params, this);
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        callback.onFailure(code, msg);
    }

    @Override
    public void onRequestCancel() {

    }

    /**
     * Identity mapping: the body object itself is returned, so the callback sees the same instance
     * onParserBody received.
     */
    public JSONObject parseRoomContext(JSONObject json) {
        return json;
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object tag) {
        return false;
    }
}
