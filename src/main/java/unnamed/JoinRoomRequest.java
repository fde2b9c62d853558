/*
 * Joins a room with a GET carrying user id, session id and network provider, parses the reply into
 * an interaction bean through the shared login parser, and forwards success or failure to the
 * callback.
 */
package unnamed;

import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.common.util.InteractJsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JoinRoomRequest extends BaseRequest3 implements HttpRequestListener {

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        return parseJoinResult(jsonObject);
    }

    /**
     * The callback is a raw type, so the parsed bean reaches it unchecked.
     */
    public JoinRoomRequest(String userId, String sessionId, String isp, RequestResultCallback callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("sessionid", sessionId);
        params.put("isp", isp);
        onGet(ApiConfig.baseUrl + "/api/room/join", params, this);
    }

    public CCInteractBean parseJoinResult(JSONObject jsonObject) throws Exception {
        // All field mapping happens in parseLogin; any exception it throws propagates out of
        // onParserBody.
        return InteractJsonParser.parseLogin(jsonObject);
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
