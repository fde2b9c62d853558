/*
 * Base HTTP request that turns a JSON reply into a parsed object or an error, then routes the
 * outcome to requestListener. parseResponse reads the top-level "result" field, records errorCode
 * and errorMessage, and asks onParserBody for the payload. deliverResult then picks the callback
 * from that recorded errorCode. The Authorization header uses a static token shared by every
 * instance.
 */
package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import com.bokecc.common.http.BaseHttpRequest;
import com.bokecc.common.utils.DeviceInfo;

import org.json.JSONObject;

/**
 * 请求基类
 */
public class BaseRequest<T> extends BaseHttpRequest {
    /**
     * 请求成功的状态码
     */
    public final int successCode = 0;
    /**
     * 自定义回调
     */
    protected DataCallback2<T> callback;
    /**
     * 授权标识
     */
    protected static String authToken = "";
    /**
     * 获取code key
     */
    private String codeKey = "code";
    /**
     * 获取message key
     */
    private String messageKey = "message";

    private String errorMsgKey = "errorMsg";
    /**
     * 获取data key
     */
    private String dataKey = "data";

    /**
     * Starts at -1, so a reply that never reaches the "OK" branch is delivered as a failure unless
     * a FAIL error object supplies the code.
     */
    protected int errorCode = -1;

    protected String errorMessage = "";

    @Override
    protected Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        // Because authToken is static, this header carries the token stored by the latest subclass
        // constructor.
        headers.put("Authorization", authToken);
        return headers;
    }

    /**
     * 获取手机信息
     *
     * @return
     */
    private String getPhoneInfo() {
        String sv = "";
        try {
            sv = URLEncoder.encode(DeviceInfo.getSystemVersion(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String pm = "";
        try {
            pm = URLEncoder.encode(DeviceInfo.getPhoneModel(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String ss = DeviceInfo.getScreenWidth() + "*" + DeviceInfo.getScreenHeight();
        String did = DeviceInfo.getAndroidID();
        // Example: a screen of 1080 by 2280 yields "ss=1080*2280"; version and model are
        // URL-encoded, so their spaces become plus signs.
        String info = "sv=" + sv + ";pm=" + pm + ";ss=" + ss + ";did=" + did + ";";
        return info;
    }

    @Override
    protected Object parseResponse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        String result = json.optString("result");
        // FAIL takes code and message from a nested "error" object; without one, only "error_msg"
        // is read and errorCode stays unchanged. Example: error {code 401, message "denied"} ends
        // in onRequestFailed(401, "denied").
        if (result != null && result.equals("FAIL")) {
            JSONObject jsonObject = json.optJSONObject("error");
            if (jsonObject != null) {
                errorCode = jsonObject.optInt(codeKey);
                errorMessage = jsonObject.optString(messageKey);
            } else {
                errorMessage = json.optString("error_msg");
            }
            return null;
        } else if (result != null && result.equals("error")) {
            errorMessage = json.optString(errorMsgKey);
            return null;
        } else if (result != null && result.equals("OK")) {
            // Only this branch sets the success code; a JSON-object "data" is parsed on its own,
            // while missing, null or non-object data sends the whole reply to onParserBody.
            this.errorCode = this.successCode;
            if (!json.isNull(dataKey)) {
                if (json.optJSONObject(dataKey) != null) {
                    return this.requestListener.onParserBody(json.getJSONObject(this.dataKey));
                } else {
                    return this.requestListener.onParserBody(json);
                }
            } else {
                return this.requestListener.onParserBody(json);
            }
        } else {
            // A missing or unknown "result" is still parsed, but errorCode keeps its prior value
            // (initially -1), so delivery reports a failure.
            return this.requestListener.onParserBody(json);
        }

    }

    /**
     * 返回请求结果（返回java类）
     *
     * @param result 请求得到的结果
     */
    @Override
    protected void deliverResult(Object result) {
        // Returning true from onHandleCode suppresses both the success and the failure callbacks
        // below.
        if (this.requestListener != null && this.requestListener.onHandleCode(this.errorCode, this.errorMessage, result)) {
            return;
        }
        if (this.errorCode != this.successCode) {
            if (this.requestListener != null) {
                this.requestListener.onRequestFailed(this.errorCode, this.errorMessage);
            } else {
                DeviceInfo.showToast(this.errorMessage, false);
            }

        } else {
            if (this.requestListener != null) {
                this.requestListener.onRequestSuccess(result);
            }
        }
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param callback  请求结果返回接口实例
     */
    public BaseRequest(Context context, DataCallback2<T> callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * 构造函数
     *
     * @param callback 请求结果返回接口实例
     */
    public BaseRequest(DataCallback2<T> callback) {
        this.callback = callback;
    }

    /**
     * 构造函数
     */
    public BaseRequest() {

    }

}
