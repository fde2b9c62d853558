/*
 * Fetches reward data for a room's live session with a GET to a separate host and forwards the
 * response object unchanged.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RewardRequest extends BaseRequest3 implements HttpRequestListener {
    public RewardRequest(String roomId, String liveId, RequestResultCallback<JSONObject> callback) {
        super(callback);
        Map<String, Object> args = new HashMap<>();
        args.put("roomid", roomId);
        args.put("liveid", liveId);
        // Uses a fixed address rather than ApiConfig.baseUrl, so changing the base does not
        // redirect it.
        onGet("http://hand.example/backend/live/reward", args, this);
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

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // No parsing happens; the JSON is passed through as is.
        return jsonObject;
    }
}
