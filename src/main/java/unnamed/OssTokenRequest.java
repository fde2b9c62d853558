/*
 * Fetches via GET an upload token for a chat image (type chatimg) in a room. It copies the token's
 * fields into an OssUploadInfo for the caller's callback.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bokecc.sskt.base.bean.OssUploadInfo;

public class OssTokenRequest extends BaseRequest3 implements HttpRequestListener {

    public OssTokenRequest(String userId, String roomId, RequestResultCallback<OssUploadInfo> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("userid", userId);
        params.put("roomid", roomId);
        params.put("type","chatimg");
        onGet(ApiConfig.baseUrl + "/api/oss/token", params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) {
        // Each field is read as a string, with missing ones as empty strings, so expire arrives as
        // text even if the server sends a number.
        if (body!=null){
            String accessid=body.optString("accessid");
            String callback=body.optString("callback");
            String dir=body.optString("dir");
            String expire=body.optString("expire");
            String host=body.optString("host");
            String policy=body.optString("policy");
            String signature=body.optString("signature");
            OssUploadInfo info=new OssUploadInfo();
            info.setAccessid(accessid);
            info.setCallback(callback);
            info.setDir(dir);
            info.setExpire(expire);
            info.setHost(host);
            info.setPolicy(policy);
            info.setSignature(signature);
            // Setting resultCode here makes deliverResult report success even when the reply
            // lacked result OK and reached this parser whole, where resultCode would still be -1.
            resultCode=0;
            return info;
        }
        // Null only when no body is passed, and resultCode is then left unchanged.
        return null;
    }

    @Override
    public void onRequestSuccess(Object data) {
        callback.onSuccess(data);
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        callback.onFailure(errorCode, errorMsg);
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String errorMsg, Object data) {
        return false;
    }
}
