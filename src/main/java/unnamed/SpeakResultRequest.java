/*
 * Reports via GET the outcome of a speak attempt: room, user, stream, a published value and, when
 * non-empty, the live id. It returns the reply payload to the caller's callback as JSON text.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SpeakResultRequest extends BaseRequest3 implements HttpRequestListener {

    public SpeakResultRequest(String roomId, String liveId, String userId, String streamId, String published, RequestResultCallback callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("streamid", streamId);
        // An empty liveId omits the parameter; liveId must not be null, since isEmpty is called on
        // it.
        if (!liveId.isEmpty()){
            params.put("liveid",liveId);
        }
        params.put("published",published);
        // The timestamp is sent as a decimal string of epoch milliseconds.
        params.put("time", String.valueOf(System.currentTimeMillis()));
        onGet(ApiConfig.baseUrl + "/api/user/speak/result", params, this);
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
        callback.onFailure(errorCode,errorMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String errorMsg, Object data) {
        return false;
    }

}
