/*
 * Notifies the server via GET that a stream was removed, with ids, bitrates, resolution, current
 * time and source_type 0. It takes no callback, and the listener methods do nothing, so success or
 * failure is not reported.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 目的：流移除 通知服务端
 */
public class StreamRemoveRequest extends BaseRequest3 implements HttpRequestListener {

    /**
     * The implicit no-argument base constructor runs, so callback is null, and none of the methods
     * below touch it.
     */
    public StreamRemoveRequest(String roomId, String userId, String streamId, String liveId, int videoBitrade, int audioBitrade, int resolution) {
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("streamid", streamId);
        params.put("liveid", liveId);
        params.put("video_bitrade", videoBitrade);
        params.put("audio_bitrade", audioBitrade);
        params.put("resolution", resolution);
        // Epoch milliseconds from the device clock, sent as a long.
        params.put("time", System.currentTimeMillis());
        params.put("source_type", 0);
        onGet(ApiConfig.baseUrl + "/api/atlas/stream/remove", params, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObj) throws Exception {
        // The parsed text is handed to onRequestSuccess, which discards it.
        return parseRaw(jsonObj);
    }

    public String parseRaw(JSONObject body) throws Exception {
        return body.toString();
    }

    @Override
    public void onRequestSuccess(Object data) {

    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {

    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String errorMsg, Object data) {
        return false;
    }
}
