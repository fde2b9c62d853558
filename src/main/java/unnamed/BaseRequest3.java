/*
 * Shared base for the JSON requests here: it supplies common client parameters, parses the reply
 * envelope and routes the outcome to the request's listener. parseResponse reads the "result"
 * field and either records a failure in resultCode and errorMessage or passes a payload to the
 * listener's onParserBody. deliverResult, given that parsed value, uses resultCode to call
 * onRequestFailed or onRequestSuccess. resultCode starts at -1, and only the OK branch sets it to
 * 0 here, so any other reply counts as a failure unless the subclass parser sets resultCode
 * itself.
 */
package unnamed;

import android.content.Context;

import com.bokecc.common.http.BaseHttpRequest;
import com.bokecc.common.utils.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 目的：根据内部逻辑处理请求响应
 */
public class BaseRequest3<T> extends BaseHttpRequest {

    /**
     * The value resultCode must hold for deliverResult to report success; the OK branch and some
     * subclass parsers assign it.
     */
    public final int successCode = 0;

    /**
     * Reply keys: codeKey and messageKey are read inside the "error" object of a FAIL reply,
     * errorMsgKey is read for an "error" reply, and dataKey holds the payload of an OK reply.
     */
    private String codeKey = "code";
    private String messageKey = "message";
    private String errorMsgKey = "errorMsg";
    private String dataKey = "data";

    /**
     * Starts at -1, so a reply path that never assigns it ends as a failure in deliverResult; each
     * request object has its own copy.
     */
    protected int resultCode = -1;
    protected String errorMessage = "";
    /**
     * Read once when the class loads and shared by every request, both as ClientID and inside
     * phoneInfo.
     */
    private static final String deviceId = DeviceInfo.getAndroidID();
    /**
     * Static, so one value is sent by every request instance; it starts empty.
     */
    protected static String token = "";

    /**
     * Null when the no-argument constructor runs, as with the stream requests, which never use it.
     */
    protected RequestResultCallback<T> callback;

    public BaseRequest3(Context context, RequestResultCallback<T> callback) {
        super(context);
        this.callback = callback;
    }

    public BaseRequest3(RequestResultCallback<T> callback) {
        this.callback = callback;
    }

    public BaseRequest3() {
        super();
    }

    /**
     * Common client parameters: app version, SDK version, device description, token, device id and
     * platform name.
     */
    @Override
    protected Map<String, String> getParams() {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("version", DeviceInfo.getVersionName());
        params.put("SDKVersion", "6.7.2");
        params.put("phoneInfo", buildPhoneInfo());
        params.put("token", token);
        params.put("ClientID", deviceId);
        params.put("client", "android");
        return params;
    }

    /**
     * Builds a semicolon-separated device string; for example, width 1080 and height 1920 give
     * ss=1080*1920, so the result reads sv=…;pm=…;ss=1080*1920;did=…;. Version and model are
     * URL-encoded as UTF-8, and if encoding throws, that field stays empty.
     */
    private String buildPhoneInfo() {
        String sv = "", pm = "";
        try {
            sv = URLEncoder.encode(DeviceInfo.getSystemVersion(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        try {
            pm = URLEncoder.encode(DeviceInfo.getPhoneModel(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String ss = DeviceInfo.getScreenWidth() + "*" + DeviceInfo.getScreenHeight();
        return "sv=" + sv + ";pm=" + pm + ";ss=" + ss + ";did=" + deviceId + ";";
    }

    @Override
    protected Object parseResponse(String response) throws Exception {
        JSONObject jsonObj = new JSONObject(response);
        // org.json's optString gives an empty string for a missing key, so a reply without result
        // falls through to the last branch.
        String result = jsonObj.optString("result");
        if (result != null && result.equals("FAIL")) {
            JSONObject errorJsonObj = jsonObj.optJSONObject("error");
            // A FAIL reply may carry an error object with code and message, or only a top-level
            // error_msg; in the second case resultCode keeps its earlier value.
            if (errorJsonObj != null) {
                resultCode = errorJsonObj.optInt(codeKey);
                errorMessage = errorJsonObj.optString(messageKey);
            } else {
                errorMessage = jsonObj.optString("error_msg");
            }
            return null;
        } else if (result != null && result.equals("error")) {
            errorMessage = jsonObj.optString(errorMsgKey);
            return null;
        } else if (result != null && result.equals("OK")) {
            resultCode = successCode;
            // When data is a JSON object, only that object goes to onParserBody; for example,
            // {"result":"OK","data":{"liveId":"a"}} passes {"liveId":"a"}. When data is an array
            // or a scalar, optJSONObject returns null and the whole reply is passed. This lets a
            // parser read an array under data itself.
            if (!jsonObj.isNull(dataKey)) {
                JSONObject dataObj = jsonObj.optJSONObject(dataKey);
                if (dataObj != null) {
                    return requestListener.onParserBody(dataObj);
                } else {
                    return requestListener.onParserBody(jsonObj);
                }
            } else {
                return requestListener.onParserBody(jsonObj);
            }
        } else {
            // Replies with any other result, or none, go to onParserBody whole and leave
            // resultCode unchanged, so the parser must set it to 0 for the call to succeed.
            return requestListener.onParserBody(jsonObj);
        }
    }

    @Override
    protected void deliverResult(Object result) {
        // If onHandleCode returns true, the listener has taken over delivery; otherwise resultCode
        // picks the path. With no listener, a failure is shown as a toast and a success is
        // dropped.
        if (requestListener == null || !requestListener.onHandleCode(resultCode, errorMessage, result)) {
            if (resultCode != successCode) {
                if (requestListener != null) {
                    requestListener.onRequestFailed(resultCode, errorMessage);
                } else {
                    DeviceInfo.showToast(errorMessage, false);
                }
            } else {
                if (requestListener != null) {
                    requestListener.onRequestSuccess(result);
                }
            }
        }
    }
}
