/*
 * Registers a document by name and size for a room and account via GET. It returns the upload_url
 * string from the reply to the caller's callback.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DocAddRequest extends BaseRequest3 implements HttpRequestListener {

    public DocAddRequest(String userId, String roomId,String docName,long docSize, RequestResultCallback<Object> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        // The user id is sent under account_id here, not userid as in most requests in this
        // package.
        params.put("account_id", userId);
        params.put("doc_name", docName);
        params.put("doc_size", docSize);
        onGet(ApiConfig.baseUrl + "/api/v1/serve/doc/add", params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) {
        // A missing upload_url yields an empty string, not null; null comes back only when no body
        // is given.
        if (body!=null){
            return body.optString("upload_url");
        }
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
