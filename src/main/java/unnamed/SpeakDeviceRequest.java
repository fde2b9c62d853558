/*
 * Reports a user's speaking-device status in a room with a GET. The parsed result is always an
 * empty string, and failures are forwarded to the callback.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SpeakDeviceRequest extends BaseRequest3 implements HttpRequestListener {
    public SpeakDeviceRequest(String userId, String roomId, int status, RequestResultCallback<String> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // status is sent as an int exactly as given; no range is checked.
        params.put("status", status);
        onGet(ApiConfig.baseUrl + "/api/user/speak/device", params, this);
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
        // The response body is not read.
        return "";
    }
}
