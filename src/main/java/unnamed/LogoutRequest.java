/*
 * Logs a session out with a GET keyed by session id. The parsed result is always an empty string,
 * and the listener methods forward outcomes to the callback.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LogoutRequest extends BaseRequest3 implements HttpRequestListener {
    public LogoutRequest(String sessionId, RequestResultCallback<String> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("sessionid", sessionId);
        onGet(ApiConfig.baseUrl + "/api/user/logout", params, this);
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
        // Body contents are never read, so any server payload is dropped.
        return "";
    }
}
