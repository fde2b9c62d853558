/*
 * Fetches a room's grouping for an account with a GET and turns the JSON body into a summary
 * object. onParserBody reads the group type and, when present, each group's numeric name and
 * member ids, while success and failure are forwarded to the callback.
 */
package unnamed;

import com.bokecc.sskt.base.bean.GroupInfo;
import com.bokecc.sskt.base.bean.GroupSummary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupInfoRequest extends BaseRequest3 implements HttpRequestListener {
    public GroupInfoRequest(String roomId, String userId, RequestResultCallback<GroupSummary> callback) {
        super(callback);
        Map<String, Object> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("accountId", userId);
        onGet(ApiConfig.baseUrl + "/cloudclass-core-api/api/room/group/infos", params, this);
    }

    @Override
    public Object onParserBody(JSONObject jsonObject) throws Exception {
        GroupSummary groupSummary = new GroupSummary();
        // A missing groupType reads as 0.
        groupSummary.setGroupdType(jsonObject.optInt("groupType"));

        JSONArray groups = jsonObject.optJSONArray("groups");
        // Without a groups array the summary is returned with no group list set.
        if (groups != null) {
            List<GroupInfo> groupInfoList = new ArrayList<>();
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.optJSONObject(i);
                GroupInfo groupInfo = new GroupInfo();
                // The name arrives as a string and is parsed to an int, so "3" gives 3; an absent
                // or non-numeric value makes parseInt throw, which ends the whole parse.
                groupInfo.setGroupName(Integer.parseInt(group.optString("groupName")));

                JSONArray userIds = group.optJSONArray("userIds");
                // Groups lacking userIds are still added, just without setUserIds being called.
                if (userIds != null) {
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < userIds.length(); j++) {
                        // optString turns non-string entries into their text form.
                        list.add(userIds.optString(j));
                    }
                    groupInfo.setUserIds(list);
                }

                groupInfoList.add(groupInfo);
            }
            groupSummary.setGroups(groupInfoList);
        }
        return groupSummary;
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
}
