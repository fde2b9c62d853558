/*
 * Base HTTP request that adds a device description parameter and reads server replies in a common
 * envelope. parseResponse sets resultCode and errorMessage from the body and hands the payload to
 * the listener's onParserBody. deliverResult then reads those same fields to choose the listener's
 * handling, failure or success. resultCode starts at -1, so a reply that never sets it is reported
 * as a failure.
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

public class BaseRequest2<T> extends BaseHttpRequest {
	
	/**
	 * A resultCode equal to this value, 0, counts as success.
	 */
	public final int status = 0; // 成功

	private String codeKey = "code";
	private String messageKey = "message";
	private String dataKey = "data";

	protected int resultCode = -1;
	private String errorMessage = "";

	protected ResultCallback<T> callback;

	public BaseRequest2(){

	}

	public BaseRequest2(ResultCallback<T> callback) {
		this.callback = callback;
	}

	public BaseRequest2(Context context, ResultCallback<T> callback) {
		super(context);
		this.callback = callback;
	}

	/**
	 * 向父类提交相关通用参数，如设备信息等
	 */
	@Override
	protected Map<String, String> getParams() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("phoneInfo", buildPhoneInfo());
		return params;
	}

	@Override
	protected void deliverResult(Object response) {
		HttpRequestListener listener = this.requestListener;
		if (listener != null) {
			// A listener that returns true takes over completely, and the failure and success
			// routing is skipped.
			if (listener.onHandleCode(resultCode, errorMessage, response)) {
				return;
			}
		}

		if (resultCode != status){
			if (listener != null) {
				listener.onRequestFailed(resultCode, errorMessage);
			} else {
				// With no listener, the failure is shown only as a toast of errorMessage.
				DeviceInfo.showToast(errorMessage, false);
			}
		}else{
			if (listener != null) {
				listener.onRequestSuccess(response);
			}
		}
	}

	@Override
	protected Object parseResponse(String response) throws Exception{

		JSONObject jsonObject;

		// An empty body passes an empty JSONObject to the listener and leaves resultCode
		// unchanged.
		if (response == null || response.length() <= 0) {
			return requestListener.onParserBody(new JSONObject());
		}

		// The plain body "ok" counts as success and falls through, so the raw string "ok" is
		// returned.
		if (response.equals("ok")) {
			resultCode = 0;
		} else {

			jsonObject = new JSONObject(response);

			String result = jsonObject.optString("result");
			// 有些接口错误时只返回result: FAIL这样的信息，解析错误码需要另外处理
			if(result!=null && result.equals("FAIL")){
				// When an error object is present, it supplies the code under codeKey and the text
				// under messageKey. Otherwise only error_msg is read and resultCode keeps its
				// value. Returning null means no payload.
				JSONObject errorObject = jsonObject.optJSONObject("error");
				if(errorObject!=null){
					resultCode = errorObject.optInt(codeKey);
					errorMessage = errorObject.optString(messageKey);
				}else{
					errorMessage = jsonObject.optString("error_msg");
				}
				return null;
			}else if(result!=null && result.equals("OK")){
				resultCode = 0;

				// An object under the data key is passed on by itself. A missing, null or
				// non-object data value passes the whole envelope instead.
				if (!jsonObject.isNull(dataKey)) {
					if(jsonObject.optJSONObject(dataKey)!=null){
						return requestListener.onParserBody(jsonObject.getJSONObject(dataKey));
					}
					return requestListener.onParserBody(jsonObject);
				}
				return requestListener.onParserBody(jsonObject);
			}
		}

		// 其他情况原样返回响应内容
		return response;
	}

	/**
	 * 计算手机信息，用于提交所需参数
	 */
	private String buildPhoneInfo() {
		// Builds "sv=..;pm=..;ss=W*H;did=..;", for example "ss=1080*1920;" for a 1080 by 1920
		// screen. Only sv and pm are URL-encoded, and an encoding failure leaves that value empty.
		StringBuilder builder = new StringBuilder();
		String sv = DeviceInfo.getSystemVersion();
		String pm=DeviceInfo.getPhoneModel();
		String ss=DeviceInfo.getScreenWidth()+"*"+DeviceInfo.getScreenHeight();
		String did=DeviceInfo.getAndroidID();
		try {
			sv = URLEncoder.encode(sv, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			sv = "";
		}
		try {
			pm = URLEncoder.encode(pm, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			pm = "";
		}
		builder.append("sv=").append(sv).append(";");
		builder.append("pm=").append(pm).append(";");
		builder.append("ss=").append(ss).append(";");
		builder.append("did=").append(did).append(";");
		return builder.toString();
	}

}
