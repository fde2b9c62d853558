/*
 * Calls the switch_start endpoint via GET for a room and user with a record flag. It returns the
 * liveId string from the reply to the caller's callback; unlike LiveStartRequest, it sends no
 * callbackData.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SwitchStartRequest extends BaseRequest3 implements HttpRequestListener {
    public SwitchStartRequest(String roomId, String userId, int isrecord, RequestResultCallback callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("isrecord", isrecord);
        onGet(ApiConfig.baseUrl + "/api/live/switch_start", params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return parseLiveId(body);
    }

    public String parseLiveId(JSONObject body) {
        // An empty string comes back when liveId is absent from the payload.
        return body.optString("liveId");
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        callback.onFailure(errorCode, errorMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String errorMsg, Object data) {
        return false;
    }
}
