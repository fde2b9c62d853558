/*
 * Asks the server via GET to start a live session for a room and user, with a record flag and
 * optional callback data. It passes the liveId string from the reply to the caller's callback.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveStartRequest extends BaseRequest3 implements HttpRequestListener {

    public LiveStartRequest(String roomId, String userId, int isrecord, String callback_data,
                            RequestResultCallback callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("isrecord", isrecord);
        // A null callback_data leaves callbackData out of the parameter map entirely.
        if (callback_data != null) {
            params.put("callbackData", callback_data);
        }
        onGet(ApiConfig.baseUrl + "/api/live/start", params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return parseLiveId(body);
    }

    public String parseLiveId(JSONObject body) {
        // optString returns an empty string when liveId is absent, so an OK reply without it gives
        // callers an empty id rather than null.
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
