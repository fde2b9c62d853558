/*
 * Posts a room's group arrangement (type, status, room, account, live id and the groups) and
 * forwards the response body unchanged to the callback. buildGroupsJson converts each group into
 * an object holding its name and the ids of its users, and that array is sent as the groups
 * parameter.
 */
package unnamed;

import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.GroupInfo;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupSaveRequest extends BaseRequest3 implements HttpRequestListener {
    public GroupSaveRequest(int groupType, int groupStatus, String roomId, String sessionId, String accountId, String liveId, List<GroupInfo> groups, RequestResultCallback<JSONObject> callback) {
        super(callback);
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupType", groupType);
        params.put("groupStatus", groupStatus);
        params.put("roomId", roomId);
        // the session id stored on the request is sent, not the sessionId argument
        params.put("sessionId", token);
        params.put("accountId", accountId);
        params.put("liveId", liveId);
        // If building the JSON fails, null is put here instead of an array.
        params.put("groups", buildGroupsJson(groups));
        onPost(ApiConfig.baseUrl + "/cloudclass-core-api/api/room/group/save", params, this);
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
        // The full response object is passed on without parsing.
        return jsonObject;
    }

    /**
     * Output order follows the input list, and an empty list yields an empty array; a
     * JSONException is printed and null returned.
     */
    private JSONArray buildGroupsJson(List<GroupInfo> groups) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (GroupInfo info : groups) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("groupName", info.getGroupName());
                // Ids come from each user object's getUserId, not from a stored id list.
                List<CCUser> userList = info.getUserList();
                JSONArray jsonArray1 = new JSONArray();
                for (int i = 0; i < userList.size(); i++) {
                    jsonArray1.put(userList.get(i).getUserId());
                }
                jsonObject.put("userIds", jsonArray1);

                jsonArray.put(jsonObject);
            }
            return jsonArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
