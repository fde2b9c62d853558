/*
 * Requests the IM connection URL with a parameterless authenticated GET and hands the reply, as
 * JSON text, to the caller's callback; failures pass through with their code and message.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import com.bokecc.common.utils.DeviceInfo;

import org.json.JSONObject;

public class ImUrlRequest extends BaseRequest implements HttpRequestListener {
    DataCallback2<String> urlCallback = null;

    public ImUrlRequest(String access_token, DataCallback2<String> callback) {
        // The token is static: it is set before onGet and is then used by every BaseRequest.
        authToken = "Bearer " + access_token;
        urlCallback = callback;
        Map<String, Object> params = new HashMap<String, Object>();
        onGet("https://api.example/api/v1/w/im-url", params, this);
    }

    @Override
    public void onRequestSuccess(Object obj) {
        DeviceInfo.log("CCGetAllDialogRequest", "onRequestSuccess");
        if (urlCallback != null) {
            // For an OK reply, obj is the JSONObject returned by onParserBody: the "data" object
            // if present, otherwise the whole reply.
            urlCallback.onSuccess(obj.toString());
        }
    }

    @Override
    public void onRequestFailed(int errorCode, String msg) {
        if (urlCallback != null) {
            urlCallback.onFailure(errorCode, msg);
        }
    }

    @Override
    public boolean onHandleCode(int code, String msg, Object obj) {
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
