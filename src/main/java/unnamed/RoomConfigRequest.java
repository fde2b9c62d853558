/*
 * Fetches a room's configuration with a GET and maps the JSON body into a room-config object. That
 * object holds the background, mirror and auto-mic flags, assist-camera settings and angle,
 * picture-in-picture permission, whiteboard type, group status, version and practice info. It
 * keeps its own typed callback field instead of passing one to super, and forwards success and
 * failure to it only when that field is non-null.
 */
package unnamed;

import com.bokecc.common.utils.DeviceInfo;
import com.bokecc.sskt.base.bean.CCPracticeInfo;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.bean.CCVersionInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RoomConfigRequest extends BaseRequest3 implements HttpRequestListener {

    /**
     * Set only by the constructor; a null callback makes both result paths log and do nothing
     * else.
     */
    private RequestResultCallback<CCRoomConfig> configCallback;

    public RoomConfigRequest(String roomId, RequestResultCallback<CCRoomConfig> callback) {
        configCallback = callback;
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        // The URL is the constant built from the base address at class load.
        onGet(ApiConfig.roomConfigUrl, params, this);
    }

    @Override
    public void onRequestSuccess(Object data) {
        DeviceInfo.log("DocHistoryRequest", "onRequestSuccess");
        if (configCallback != null) {
            // The cast assumes onParserBody produced a CCRoomConfig.
            configCallback.onSuccess((CCRoomConfig) data);
        }
    }

    @Override
    public void onRequestFailed(int code, String msg) {
        DeviceInfo.log("DocHistoryRequest", "onRequestFailed=" + code);
        if (configCallback != null) {
            configCallback.onFailure(code, msg);
        }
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
        String backgroundUrl = jsonObject.optString("background_url");
        String backgroundColor = jsonObject.optString("background_color");
        int mirror_mode = jsonObject.optInt("mirror_mode");
        // Only the value 1 counts: mirror_mode 1 gives true, while 0, 2 or a missing key (optInt
        // yields 0) give false.
        boolean mirror = (mirror_mode == 1);
        // The same rule applies to auto_up: only 1 turns automatic mic on.
        boolean autoUpMic = (jsonObject.optInt("auto_up") == 1);

        boolean assistCamera = false;
        if (jsonObject.has("operate_settings") && jsonObject.optJSONObject("operate_settings").optInt("assistCamera") == 1) {
            assistCamera = true;
        }

        boolean pipPermission = false;
        // An absent key or any value other than 1 leaves picture-in-picture off.
        if (jsonObject.has("pic_in_pic_permission") && jsonObject.optInt("pic_in_pic_permission") == 1) {
            pipPermission = true;
        }

        int white_board = jsonObject.optInt("whiteboard_type");
        JSONObject operateSettings = jsonObject.optJSONObject("operate_settings");
        // Falls back to an empty angle string when operate_settings is not an object.
        String assistCameraAngle = operateSettings != null ? operateSettings.optString("assistCameraAngle") : "";
        int group_status = jsonObject.optInt("group_status");

        JSONObject versionInfoJson = jsonObject.optJSONObject("version_info");
        // Created even when version_info is missing, so the setter always receives an object, left
        // with its defaults.
        CCVersionInfo versionInfo = new CCVersionInfo();
        if (versionInfoJson != null) {
            versionInfo.setVersionCheck(versionInfoJson.optInt("version_check"));
            versionInfo.setUpdateDesc(versionInfoJson.optString("update_desc"));
        }

        JSONObject practiceInfoJson = jsonObject.optJSONObject("practice_info");
        // The same holds for practice info: an object is passed on even without practice_info.
        CCPracticeInfo practiceInfo = new CCPracticeInfo();
        if (practiceInfoJson != null) {
            // start_time is read as a long; a missing value gives 0.
            practiceInfo.setStartTime(practiceInfoJson.optLong("start_time"));
            practiceInfo.setRoomPracticingStatus(practiceInfoJson.optInt("room_practicing_status"));
            practiceInfo.setTeacherSubUserId(practiceInfoJson.optString("teacher_sub_user_id"));
        }

        CCRoomConfig roomConfig = new CCRoomConfig();
        roomConfig.setVersionInfo(versionInfo);
        roomConfig.setPracticeInfo(practiceInfo);
        roomConfig.setBackground_url(backgroundUrl);
        roomConfig.setBackground_color(backgroundColor);
        roomConfig.setMirror(mirror);
        roomConfig.setAutoUpMic(autoUpMic);
        roomConfig.setAssistCamera(assistCamera);
        roomConfig.setPipPermission(pipPermission);
        roomConfig.setWhiteboardType(white_board);
        roomConfig.setCameraAngle(assistCameraAngle);
        roomConfig.setGroup_status(group_status);
        return roomConfig;
    }
}
