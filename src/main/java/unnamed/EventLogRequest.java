/*
 * Sends one event-log record the moment it is constructed. It merges common device fields with the
 * caller's maps and acts as its own listener, forwarding success or failure to the given callback.
 */
package unnamed;

import java.util.HashMap;

import com.bokecc.common.utils.DeviceInfo;

import org.json.JSONObject;

public class EventLogRequest extends BaseRequest2 implements HttpRequestListener{
	
	public EventLogRequest(String businessName,String businessVersion, HashMap<String, Object> data, HashMap<String, Object> deviceInfo, ResultCallback callback){
		super(callback);
		HashMap<String, Object> commonData = new HashMap<String, Object>();
		commonData.put("platform", "android-sdk");
		commonData.put("rid", System.currentTimeMillis());
		commonData.put("uuid", DeviceInfo.getAndroidID());
		String ua="systemVersion:"+DeviceInfo.getSystemVersion()+",phoneModel:"+DeviceInfo.getPhoneModel();
		commonData.put("ua", ua);
		commonData.put("system", DeviceInfo.getSystemVersion());
		commonData.put("cip", DeviceInfo.getLocalIpAddress());
		commonData.put("business", businessName);
		commonData.put("appVer", businessVersion);
		commonData.put("ver", businessVersion);
		
		// The later putAll wins on duplicate keys: data overrides the common fields, and
		// deviceInfo overrides both.
		commonData.putAll(data);
		commonData.putAll(deviceInfo);
		
		String paramUrl = "/event/v1/client";
		// The endpoint path depends on businessName. Two codes get their own paths, and every
		// other value uses the default.
		if(businessName.equals("1001")){
			paramUrl = "/event/vod/v1/client";
		}else if(businessName.equals("2001")){
			paramUrl = "/event/live/v1/client";
		}else if(businessName.equals("3001")){
			// 3001 使用默认路径
		}
		
		String url = "https://logger.sdkvendor.example" + paramUrl;
		startRequest(url, commonData, this);
	}
	
	@Override
	public void onRequestCancel() {
	}

	@Override
	public boolean onHandleCode(int code, String errorMsg, Object data) {
		return false;
	}

	@Override
	public Object onParserBody(JSONObject data) throws Exception {
		return data;
	}

	@Override
	public void onRequestFailed(int code, String errorMsg) {
		if(callback!=null)
			callback.onFailure(code, errorMsg);
	}

	@Override
	public void onRequestSuccess(Object object) {
		if(callback!=null)
			callback.onSuccess(object);
	}
}
