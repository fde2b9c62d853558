/*
 * Queries via GET whether a room's live session has started. It returns a LiveInfo with the
 * started flag and live id to the caller's callback.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bokecc.sskt.base.bean.LiveInfo;
import com.bokecc.sskt.base.common.util.InteractJsonParser;

/**
 * 目的：判断直播是否开始
 */
public class LiveStatRequest extends BaseRequest3 implements HttpRequestListener {

    public LiveStatRequest(String roomId,RequestResultCallback<LiveInfo> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        onGet(ApiConfig.baseUrl + "/api/live/stat", params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        return parseLiveStatus(body);
    }

    /**
     * The body is turned back into text and reparsed through InteractJsonParser.getJsonObj before
     * reading. started defaults to false and liveid to an empty string when missing; the key here
     * is lowercase liveid, unlike liveId in the start requests.
     */
    public LiveInfo parseLiveStatus(JSONObject bodyJson) throws Exception {
        JSONObject jsonObj = InteractJsonParser.getJsonObj(bodyJson.toString());
        LiveInfo liveInfo = new LiveInfo();
        liveInfo.setStart(jsonObj.optBoolean("started"));
        liveInfo.setLiveId(jsonObj.optString("liveid"));
        return liveInfo;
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
