/*
 * Sends a prespeak notice via GET with user id, room id and current time. It passes the reply
 * payload to the caller's callback as JSON text.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PrespeakRequest extends BaseRequest3 implements HttpRequestListener {

    public PrespeakRequest(String roomId, String userId, RequestResultCallback callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        // Sent as a long here, while SpeakResultRequest sends its timestamp as a string.
        params.put("time", System.currentTimeMillis());
        onGet(ApiConfig.baseUrl + "/api/user/speak/prespeak", params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return parseRaw(body);
    }

    public String parseRaw(JSONObject body) {
        return body.toString();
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

    /**
     * False leaves delivery to the resultCode check in BaseRequest3.deliverResult.
     */
    @Override
    public boolean onHandleCode(int code, String errorMsg, Object data) {
        return false;
    }
}
