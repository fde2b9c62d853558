/*
 * Posts a media insertion into a room, carrying source, media type, playback position, status,
 * title, duration, media id and insert kind, and forwards the unparsed response object to the
 * callback.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONObject;

public class InsertMediaRequest extends BaseRequest3 implements HttpRequestListener {
    public InsertMediaRequest(String roomId, String url, int mediaType, long currentTime, int status, String title, long time, String mediaId, int type, int insertMediaType, RequestResultCallback<JSONObject> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        // The url argument travels under the key src.
        params.put("src", url);
        params.put("media_type", mediaType);
        params.put("current_time", currentTime);
        params.put("status", status);
        params.put("filename", title);
        params.put("time", time);
        params.put("mediaid", mediaId);
        // The type key is only sent when type is 0; type 1, for example, omits it entirely, so the
        // body has one key fewer.
        if (type == 0) {
            params.put("type", type);
        }
        params.put("insertMediaType", insertMediaType);
        onPost(ApiConfig.baseUrl + "/api/v1/serve/insert_media", params, this);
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
        // The response body is handed on untouched.
        return jsonObject;
    }
}
