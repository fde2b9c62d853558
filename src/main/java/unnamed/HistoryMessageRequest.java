/*
 * Fetches message history for a live room with a GET carrying liveId and types, acting as its own
 * listener. The parsed JSON comes back through onParserBody unchanged and is handed to the
 * caller's callback as text, while failures are forwarded as code and message.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import com.bokecc.common.utils.DeviceInfo;

import org.json.JSONObject;

/**
 * Constructing this object sends the GET. The object is its own HttpRequestListener.
 */
public class HistoryMessageRequest extends BaseRequest implements HttpRequestListener {
    DataCallback2<String> historyCallback = null;
    public HistoryMessageRequest(String access_token, String liveId, String types, DataCallback2<String> callback) {
        // This is a static field, so the assignment also replaces the token every other request
        // sends.
        authToken = "Bearer " + access_token;
        historyCallback = callback;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("liveId", liveId);
        params.put("types", types);
        onGet("https://api.example/api/v1/w/message", params, this);
    }

    @Override
    public void onRequestSuccess(Object obj) {
        DeviceInfo.log("CCGetAllDialogRequest", "onRequestSuccess");
        if (historyCallback != null) {
            historyCallback.onSuccess(obj.toString());
        }
    }

    @Override
    public void onRequestFailed(int errorCode, String msg) {
        if (historyCallback != null) {
            historyCallback.onFailure(errorCode, msg);
        }
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object obj) {
        // Returning false lets BaseRequest.deliverResult go on to the success or failure callback.
        return false;
    }

    @Override
    public Object onParserBody(JSONObject json) throws Exception {
        return json;
    }

    @Override
    public void onRequestCancel() {

    }
}
