/*
 * Posts a one-click cup action for a sender in a room and forwards the raw response object to the
 * callback.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONObject;

public class OneClickCupRequest extends BaseRequest3 implements HttpRequestListener {
    public OneClickCupRequest(String userId, String roomId, RequestResultCallback<JSONObject> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        // The sender goes under send_user_id and the room under room_id, in snake case.
        params.put("send_user_id", userId);
        params.put("room_id", roomId);
        onPost(ApiConfig.baseUrl + "/cloudclass-core-api/api/user/interactive/oneClickCup", params, this);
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
        // No fields are extracted; callers read the JSON themselves.
        return jsonObject;
    }
}
