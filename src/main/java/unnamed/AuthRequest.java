/*
 * Sends a GET that authenticates a user in a room and hands the returned session id to the
 * callback. The constructor builds the query and passes itself as the listener, and the listener
 * methods forward success and failure to the caller's callback.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthRequest extends BaseRequest3 implements HttpRequestListener {

    public AuthRequest(String roomId, String userId, int role, String name, String password, RequestResultCallback<String> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        // Role travels as its decimal string, so 2 becomes "2".
        params.put("role", String.valueOf(role));
        params.put("name", name);
        params.put("password", password);
        params.put("client", "1");
        onGet(ApiConfig.baseUrl + "/api/room/auth", params, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        // Kept in the inherited token field as well as returned; an absent sessionid yields an
        // empty string.
        token = jsonObject.optString("sessionid");
        return token;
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
