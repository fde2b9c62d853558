/*
 * Fetches a room's description with a GET and hands the callback the whole JSON body as a string.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RoomDescRequest extends BaseRequest3 implements HttpRequestListener {
    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        return parseRoomDesc(jsonObject);
    }

    public RoomDescRequest(String roomId, RequestResultCallback<String> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        // The room id travels under the lowercase key roomid.
        params.put("roomid", roomId);
        onGet(ApiConfig.baseUrl + "/api/room/room_desc", params, this);
    }

    public String parseRoomDesc(JSONObject jsonObject) throws Exception {
        // No field is picked out; the complete body is re-serialised, so callers must parse it
        // again themselves.
        return jsonObject.toString();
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

    @Override
    public boolean onHandleCode(int code, String msg, Object tag) {
        return false;
    }
}
