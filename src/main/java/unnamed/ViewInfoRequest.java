/*
 * Fetches view info via GET for a room, user and key from a separate host, and extracts the chat
 * log as a ChatHistory for the caller's callback. The reply uses success and datas rather than the
 * result envelope, so parseResponse passes it whole to parseChatLog, which must set resultCode
 * itself.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.bokecc.sskt.base.bean.ChatHistory;

public class ViewInfoRequest extends BaseRequest3 implements HttpRequestListener {


    public ViewInfoRequest(String userId, String roomId, String key, RequestResultCallback<ChatHistory> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("key", key);
        // Uses a fixed absolute URL instead of ApiConfig.baseUrl.
        onGet("https://view.liveservice.example/api/view/info", params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
       return parseChatLog(body);
    }

    /**
     * Walks datas.meta.chatLog; only when that array exists is resultCode set to 0 and
     * ChatLogParser.parse applied. A false success copies msg into errorMessage, while a true
     * success without the array returns null with no message. In both cases resultCode is still at
     * its initial -1, so the caller gets onFailure.
     */
    public ChatHistory parseChatLog(JSONObject body) throws Exception {
        boolean success = body.optBoolean("success");
        if (success){
            JSONObject dataObj = body.optJSONObject("datas");
            if (dataObj!=null) {
                JSONObject meta = dataObj.optJSONObject("meta");
                if (meta!=null) {
                    JSONArray chatLog = meta.optJSONArray("chatLog");
                    if (chatLog!=null) {
                        resultCode=0;
                        return ChatLogParser.parse(chatLog);
                    }
                }
            }
        }else {
            errorMessage=body.optString("msg");
        }
        return null;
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
