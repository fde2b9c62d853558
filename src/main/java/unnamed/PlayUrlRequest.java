/*
 * Resolves a video's playback address with a GET by account, video id and media type, reducing the
 * reply to one string for the callback.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PlayUrlRequest extends BaseRequest3 implements HttpRequestListener {
    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        return parsePlayUrl(jsonObject);
    }

    public PlayUrlRequest(String userId, String videoId, int mediaType, RequestResultCallback<String> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        // The user id travels under the key account_id.
        params.put("account_id", userId);
        params.put("video_id", videoId);
        // mediaType is sent as an Integer value.
        params.put("media_type", mediaType);
        onGet(ApiConfig.baseUrl + "/api/v1/serve/video/playurl", params, this);
    }

    public String parsePlayUrl(JSONObject jsonObject) throws Exception {
        // Only app_playurl is read; when it is absent optString returns an empty string rather
        // than null.
        return jsonObject.optString("app_playurl");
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
