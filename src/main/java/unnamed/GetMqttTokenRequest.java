/*
 * Sends a GET for the token as soon as it is built and hands the parsed MqttTokenResponse, or the
 * error code and message, to the given callback.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Asks the room server for the token of the class-sync message queue of one live class and user.
 */
public class GetMqttTokenRequest extends BaseRequest2<MqttTokenResponse> implements HttpRequestListener {

    public GetMqttTokenRequest(String liveId, String userId, ResultCallback callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("liveid", liveId);
        params.put("userid", userId);
        // The request starts inside the constructor, so the callback must be ready before
        // construction.
        onGet(ApiConfig.baseUrl + "/api/mqtt/token", params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) {
        MqttTokenResponse response = new MqttTokenResponse();
        // optString gives an empty string when "token" is missing, which still reaches onSuccess.
        response.setToken(body.optString("token"));
        return response;
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess((MqttTokenResponse) data);
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        callback.onFailure(code, msg);
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object data) {
        // Returning false lets every code go on to the success or failure callback.
        return false;
    }

    @Override
    public void onRequestCancel() {
    }
}
