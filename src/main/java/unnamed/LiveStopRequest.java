/*
 * Tells the server via GET to stop the live session for a room and user. It hands the reply
 * payload to the caller's callback as JSON text.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveStopRequest extends BaseRequest3 implements HttpRequestListener {


    public LiveStopRequest(String roomId, String userId, RequestResultCallback callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        onGet(ApiConfig.baseUrl + "/api/live/stop", params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return parseRaw(body);
    }

    /**
     * The text is the data object when the reply had one, or else the whole reply.
     */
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

    /**
     * Cancellation is not passed on, so the callback hears nothing for a cancelled stop.
     */
    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String errorMsg, Object data) {
        return false;
    }
}
