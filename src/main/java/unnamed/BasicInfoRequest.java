/*
 * Posts a device and stream report for a user in a room: microphone and speaker permissions,
 * resolution, bitrate, node address, socket address, SDK version and role. It takes no callback
 * and its listener methods are empty, so nothing about the outcome reaches the caller, and the
 * parsed body is always an empty string.
 */
package unnamed;

import java.util.HashMap;

import org.json.JSONObject;

public class BasicInfoRequest extends BaseRequest3 implements HttpRequestListener {
    public BasicInfoRequest(String roomId, String userId, String liveId, String nodeIp, String resolution, String bitrate, String systemInfo, String socketUrl, boolean speakersPermission, boolean microphonePermission, String sdkVersion, String role) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        params.put("liveid", liveId);
        params.put("nodeip", nodeIp);
        // Device is always sent as the integer 1.
        params.put("device", 1);
        params.put("resolution", resolution);
        params.put("bitrate", bitrate);
        params.put("system_info", systemInfo);
        params.put("socketurl", socketUrl);
        // Both permissions go in as Boolean values, not strings.
        params.put("speakers_permission", speakersPermission);
        params.put("microphone_permission", microphonePermission);
        params.put("atlas_token", "123456");
        params.put("sdkversion", sdkVersion);
        params.put("role", role);
        onPost("http://dean.example/api/basicinfo/", params, this);
    }

    @Override
    public void onRequestSuccess(Object data) {
    }

    @Override
    public void onRequestFailed(int code, String msg) {
    }

    @Override
    public void onRequestCancel() {

    }

    @Override
    public boolean onHandleCode(int code, String msg, Object tag) {
        return false;
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) {
        return "";
    }
}
