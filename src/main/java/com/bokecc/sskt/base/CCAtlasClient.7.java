package com.bokecc.sskt.base;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import com.bokecc.common.utils.DeviceInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.GroupInfo;
import com.bokecc.sskt.base.bean.GroupSummary;
import com.bokecc.sskt.base.bean.LiveInfo;
import com.bokecc.sskt.base.common.util.Preconditions;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.json.JSONObject;
import unnamed.LiveManager;
import unnamed.MediaPlayListener;
import unnamed.Callback;
import unnamed.ChatListener;
import unnamed.LifecycleListener;
import unnamed.DoubleTeacherListener;
import unnamed.MediaStreamListener;
import unnamed.ResizeListener;
import unnamed.UserSyncListener;
import unnamed.ResultCallback;
import unnamed.AssistDownRequest;
import unnamed.PrespeakRequest;
import unnamed.GroupInfoRequest;
import unnamed.GroupSaveRequest;
import unnamed.InsertMediaRequest;
import unnamed.OneClickCupRequest;
import unnamed.RewardRequest;
import unnamed.RoomContextRequest;
import unnamed.RoomGroupListener;
import unnamed.RoomMessenger;

/**
 * 视频互动客户端
 */
public final class CCAtlasClient {
    /**
     * Both versions are compared against server data in requestAllRoomData and only ever set
     * there.
     */
    private volatile int settingSeq; // 用户配置版本号
    private volatile int usersSeq; // 用户列表版本号
    private CCInteractBean interactBean;
    private LifecycleListener audioRouter;
    private LiveManager rtcEngine;
    private boolean applyingAllowAudio = false;
    private UserSyncListener mediaPlayer;

    private String accessToken;
    private MediaStreamListener mediaListener;
    private DoubleTeacherListener doubleTeacherListener;
    private RoomGroupListener cameraManager;
    private ChatListener chatListener;

    private Handler mainHandler;
    private int platform = 4;
    private Map<String, CCUser> userMap;
    private volatile RoomContext roomContext;
    private int userRole;
    private boolean isInitialized;
    private boolean isAudioOnly;
    private boolean isVideoMuted;
    private ResizeListener liveService;
    /**
     * These hold keyed totals from the last successful getRewardHistory response, refilled there
     * on each call.
     */
    private HashMap cupCounts = new HashMap<>();
    private HashMap flowerCounts = new HashMap<>();

    public void getRewardHistory(final Callback<ArrayList<CCUser>> callback) {
        if (interactBean != null && interactBean.getRoom() != null && interactBean.getRoom().getRoomId() != null) {
            getLiveStatus(new Callback<LiveInfo>() {
                @Override
                public void onSuccess(LiveInfo data) {
                    // A missing or not-started live answers with the online users and sends no
                    // reward request. The cup and flower counts keep their earlier values.
                    if (data == null || !data.getStart()) {
                        if (roomContext != null) {
                            callback.onSuccess(roomContext.getOnLineUsers());
                        } else {
                            callback.onFailure(9001, "mRoomContext==null");
                        }
                        return;
                    }
                    // The reward request is made only for a started live, keyed by room id and
                    // live id.
                    new RewardRequest(interactBean.getRoom().getRoomId(), data.getLiveId(), new ResultCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                // Both objects are read before either map is cleared. If total_cup
                                // or total_flower is missing, getJSONObject throws, both maps stay
                                // unchanged, and the caller gets 9001.
                                JSONObject jsonTCup = jsonObject.getJSONObject("total_cup");
                                JSONObject jsonTFlower = jsonObject.getJSONObject("total_flower");
                                Iterator iteratorcup = jsonTFlower.keys();
                                // The flower and cup totals are replaced wholesale, not merged.
                                // Each JSON key maps to its int count, and optInt gives 0 for
                                // non-numeric values.
                                flowerCounts.clear();
                                while (iteratorcup.hasNext()) {
                                    String key = (String) iteratorcup.next();
                                    int count = jsonTFlower.optInt(key);
                                    flowerCounts.put(key, count);
                                }

                                Iterator iterator = jsonTCup.keys();
                                cupCounts.clear();
                                while (iterator.hasNext()) {
                                    String key = (String) iterator.next();
                                    int count = jsonTCup.optInt(key);
                                    cupCounts.put(key, count);
                                }
                                if (roomContext != null) {
                                    callback.onSuccess(roomContext.getOnLineUsers());
                                } else {
                                    callback.onFailure(9001, "mRoomContext==null");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onFailure(9001, e.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int status, String msg) {
                            DeviceInfo.log("getRewardHistory", msg);
                            // Every failure path reports 9001, whatever status the request
                            // returned.
                            callback.onFailure(9001, msg);
                        }

                    });
                }

                @Override
                public void onFailure(int status, String msg) {
                    DeviceInfo.log("getRewardHistory", msg);
                    callback.onFailure(9001, msg);
                }
            });

        } else {
            callback.onFailure(9001, "data error");
        }
    }


    /*********一键奖励请求*****/
    public synchronized void OneKeyReward(String toUserId, String liveId, final Callback<String> callback) {
        // Both ids are required. The response body is ignored and a fixed success text is
        // returned.
        Preconditions.requireNonNull(toUserId, "sendUserId == null");
        Preconditions.requireNonNull(liveId, "roomId == null");
        new OneClickCupRequest(toUserId, liveId, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.onSuccess("一键奖励成功");

            }

            @Override
            public void onFailure(int i, String s) {
                callback.onFailure(i, s);
            }
        });
    }

    /************
     * 插播类型为 1 时，仅部分平台支持
     * ********/
    public boolean getInsertMediaType() {

        // Only insert type 1 depends on the platform: it is allowed on 1, 6, 7 and 8. With
        // platform at 4 it returns false. Every other type is allowed.
        if (interactBean.getInsertMediaType() == 1) {
            switch (platform) {
                case 1:
                case 6:
                case 7:
                case 8:
                    return true;
                default:
                    return false;
            }
        } else {
            return true;
        }

    }

    /*******插播课件 媒体文件
     * ********/
    public synchronized void InsertMediaRequest(String roomid, String fileSuffix, int what, long pages, int insert_type, String filename, long size, String mediaid, int type, int win, Callback<String> callback) {
        // Only the room id, file name and media id are checked. The other fields are passed
        // through as given.
        Preconditions.requireNonNull(roomid, "roomid == null");
        Preconditions.requireNonNull(filename, "filename == null");
        Preconditions.requireNonNull(mediaid, "mediaid == null");
        new InsertMediaRequest(roomid, fileSuffix, what, pages, insert_type, filename, size, mediaid, type, win, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                callback.onSuccess("插播音视频");

            }

            @Override
            public void onFailure(int i, String s) {
                callback.onFailure(i, s);
            }
        });
    }


    /****
     * 开始播放
     *
     * @param view     播放显示的view
     * @param url      播放链接 点播的话可以是本地链接
     * @param isRecord 是否记录点播进度
     ****/
    public void startPlay(View view, final String url, boolean isRecord, MediaPlayListener mediaPlayListener) {
        // Every player call is a no-op until the engine exists.
        if (rtcEngine != null) {
            rtcEngine.startPlay(view, url, isRecord, mediaPlayListener);
        }
    }

    /****
     * 停止播放
     ****/
    public void stopPlay() {
        if (rtcEngine != null) {
            rtcEngine.stopPlay();
        }
    }

    /****
     * 暂停
     ****/
    public void pausePlay() {
        if (rtcEngine != null) {
            rtcEngine.pausePlay();
        }
    }

    /****
     * 继续
     ****/
    public void resumePlay() {
        if (rtcEngine != null) {
            rtcEngine.resumePlay();
        }
    }

    /****
     * 跳转
     *
     * @param millsecond 毫秒数
     ****/
    public void seekToPlayer(long millsecond) {
        if (rtcEngine != null) {
            rtcEngine.seekToPlayer(millsecond);
        }
    }

    /*******
     * 设置音量
     ********/
    public void setVolume(int vol) {
        if (rtcEngine != null) {
            rtcEngine.setVolume(vol);
        }
    }

    /****
     * 关闭播放器
     ****/
    public void closePlayer() {
        if (rtcEngine != null) {
            rtcEngine.closePlayer();
        }
    }

    /*****
     * 获取总时长
     ****/
    public long mediaPlayerDuration() {
        if (rtcEngine != null) {
            return rtcEngine.mediaPlayerDuration();
        }
        // -1 means there is no engine and no duration is known.
        return -1;
    }

    /****
     * 获取当前位置
     ***/
    public long mediaPlayerCurrentPosition() {
        if (rtcEngine != null) {
            return rtcEngine.mediaPlayerCurrentPosition();
        }
        // -1 means there is no engine and no position is known.
        return -1;
    }

    /**
     * 查询分组信息
     */
    public void getGroupInfo(final Callback<GroupSummary> callback) {
        new GroupInfoRequest(getRoomId(), accessToken, new ResultCallback<GroupSummary>() {
            @Override
            public void onSuccess(GroupSummary data) {
                GroupSummary groupSummary = fillGroupUsers(data);
                callback.onSuccess(groupSummary);
            }

            @Override
            public void onFailure(int status, String msg) {
                // Status 2006 is turned into success with one empty group named 1. Every online
                // user then appears in the ungrouped list.
                if (status == 2006) {
                    GroupSummary groupSummary = new GroupSummary();
                    GroupInfo groupInfo = new GroupInfo();
                    groupInfo.setGroupName(1);
                    groupSummary.getGroups().add(groupInfo);
                    callback.onSuccess(fillGroupUsers(groupSummary));
                } else {
                    callback.onFailure(status, msg);
                }
            }
        });
    }

    /*****
     * 获取是否开启分组
     **********/
    public boolean getOpenRoomGroup() {
        return this.isInitialized;
    }


    /*******
     * 获取全部音频静音
     ********/
    public boolean getMuteAllAudio() {
        return isAudioOnly;
    }

    /*****
     * 获取视频静音
     ********/
    public boolean getMuteAllVideo() {
        return isVideoMuted;
    }

    /****
     * 获取某个 个人是否 被屏蔽 音频视频
     *********/
    public CCUser getMuteUserMap(String userid) {
        // Null covers three cases: no map, an empty map, or an unknown user.
        if (userMap != null && userMap.size() > 0) {
            return userMap.get(userid);
        } else {
            return null;
        }
    }

    /********
     * 清空静音设置
     ********/
    private void resetMuteState() {
        // The flags are cleared only when the map exists.
        if (userMap != null) {
            userMap.clear();
            isInitialized = false;
            isAudioOnly = false;
            isVideoMuted = false;
        }
    }

    /**
     * 刷新分组状态
     */
    private void refreshRoomGroup(final int groupType) {
        // Type 0 ends grouping locally with no request, and the listener is still told about it.
        if (groupType == 0) {
            resetMuteState();
            if (cameraManager != null) {
                cameraManager.roomGroup(groupType);
            }
            return;
        }
        new GroupInfoRequest(getRoomId(), accessToken, new ResultCallback<GroupSummary>() {
            @Override
            public void onSuccess(GroupSummary groupSummary) {
                // The mute map is cleared before it is rebuilt. On failure the callback below does
                // nothing, and the map and flags keep their previous state.
                userMap.clear();
                int groupdType = groupSummary.getGroupdType();
                List<GroupInfo> groups = groupSummary.getGroups();
                String userId = getUserIdInPusher();
                // This keeps the last group that contains the local user, or -1 when the user is
                // in none.
                int index = -1;
                for (int i = 0; i < groups.size(); i++) {
                    GroupInfo groupInfo = groups.get(i);
                    for (int j = 0; j < groupInfo.getUserIds().size(); j++) {
                        if (((String) groupInfo.getUserIds().get(j)).equals(userId)) {
                            index = i;
                        }
                    }
                }
                // The room-wide audio flag is set only when the local user is in a group. The
                // video flag is also set only when groupdType is 2.
                if (index != -1) {
                    isAudioOnly = true;
                    if (groupdType == 2) {
                        isVideoMuted = true;
                    } else {
                        isVideoMuted = false;
                    }
                } else {
                    isAudioOnly = false;
                    isVideoMuted = false;
                }
                for (int i = 0; i < groups.size(); i++) {
                    GroupInfo groupInfo = groups.get(i);
                    for (int j = 0; j < groupInfo.getUserIds().size(); j++) {
                        CCUser user = new CCUser();
                        user.setGroupName(groupInfo.getGroupName() + "组");

                        // Members of the local user's own group stay unmuted. Everyone else is
                        // muted for audio, and muted for video too when groupdType is 2.
                        if (index != -1 && index == i) {
                            user.setMuteVideo(false);
                            user.setMuteAudio(false);
                        } else {
                            user.setMuteAudio(true);
                            if (groupdType == 2) {
                                user.setMuteVideo(true);
                            } else {
                                user.setMuteVideo(false);
                            }
                        }
                        String userId2 = (String) groupInfo.getUserIds().get(j);
                        userMap.put(userId2, user);
                    }
                }

                // The flag is set and the listener is notified only after the map has been fully
                // rebuilt.
                isInitialized = true;
                if (cameraManager != null) {
                    cameraManager.roomGroup(groupType);
                }
            }

            @Override
            public void onFailure(int status, String msg) {
            }
        });
    }

    private GroupSummary fillGroupUsers(GroupSummary groupSummary) {
        ArrayList<CCUser> userList = getUserList();
        // Users are keyed by id. When two entries share an id, selectUser decides which one is
        // kept. This local map shadows the userMap field and is consumed below.
        Map<String, CCUser> userMap = userList.stream()
                .collect(Collectors.toMap(CCUser::getUserId, Function.identity(), (u1, u2) -> selectUser(u1, u2)));
        // Users with role 0 or 4 are left out of the total. For example, roles [0, 1, 1, 4] give a
        // total of 2.
        int totalUser = 0;
        for (int i = 0; i < userList.size(); i ++) {
            CCUser user = userList.get(i);
            if (user.getUserRole() != 0
                    && user.getUserRole() != 4) {
                totalUser ++;
            }
        }
        groupSummary.setTotalUser(totalUser);
        for (int i = 0; i < groupSummary.getGroups().size(); i++) {
            GroupInfo group = (GroupInfo) groupSummary.getGroups().get(i);
            List<CCUser> users = new ArrayList<>();
            for (int j = 0; j < group.getUserIds().size(); j++) {
                String userId = (String) group.getUserIds().get(j);
                CCUser ccUser = userMap.get(userId);
                if (ccUser != null) {
                    users.add(ccUser);
                    // Each matched user is removed from the map, so a user listed in two groups
                    // lands only in the first. Ids with no online user are skipped.
                    userMap.remove(userId);
                }
            }
            group.setUserList(users);
        }
        // Whatever is left in the map is the set of online users who are in no group.
        Collection<CCUser> values = userMap.values();
        groupSummary.setUserList(new ArrayList<CCUser>(values));
        return groupSummary;
    }

    /*****
     * 保存分组信息
     ******/
    public void saveGroupInfo(int groupSum, int typecode, List<GroupInfo> groupInfoList, final Callback<String> callback) {
        new GroupSaveRequest(groupSum, typecode, getRoomId(), getUserIdInPusher(), accessToken, interactBean.getLiveId(), groupInfoList, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // Type 0 clears grouping and notifies the listener. Any other type only sets the
                // flag and leaves the mute map and listener untouched.
                if (typecode == 0) {
                    isInitialized = false;
                    userMap.clear();
                    if (cameraManager != null) {
                        cameraManager.roomGroup(typecode);
                    }
                } else {
                    isInitialized = true;
                }
                callback.onSuccess("");
            }

            @Override
            public void onFailure(int status, String msg) {
                callback.onFailure(status, msg);
            }
        });
    }

    /**
     * 老师抱人上麦
     */
    public synchronized void upMaiForTeacher(String userId, final Callback<Void> callback) {
        // The response body is dropped, and success carries null.
        new PrespeakRequest(getRoomId(), userId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(int status, String msg) {
                callback.onFailure(status, msg);
            }
        });
    }

    /**
     * 老师抱人下麦
     */
    public synchronized void downMaiForTeacher(String userId, final Callback<Void> callback) {
        new AssistDownRequest(getRoomId(), userId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(int status, String msg) {
                callback.onFailure(status, msg);
            }
        });
    }

    /**
     * The callback is delivered on the main handler, and a null callback is tolerated at delivery
     * time.
     */
    private <T> void postSuccess(final Callback<T> callback, final T data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    private <T> void postFailure(final int status, final String message, final Callback<T> callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(status, message);
                }
            }
        });
    }

    private void runOnUiThread(Runnable runnable) {
        // mainHandler must be set before any post, or this throws.
        mainHandler.post(runnable);
    }

    /****
     * 获取人数
     *********/
    @Deprecated
    public void getUserCount() {
        // checkInit runs before the count request is sent.
        this.checkInit();
        RoomMessenger.getInstance().getRoomCount();
    }

    /*****
     * 禁止摄像头
     ******/
    public boolean toggleVideo(boolean state, String userId) {
        // Role 0 may always toggle video. Role 4 may do so only when the media mode is not 0.
        // Other roles get false and nothing is sent.
        if (userRole == 0 || (userRole == 4 && getMediaMode() != 0)) {
            return RoomMessenger.getInstance().sockettoggleVideo(state, userId);
        }
        return false;
    }

    /*****
     * 禁止语音
     ******/
    public boolean toggleAudio(boolean state, String userId) {
        // Only roles 0 and 4 may toggle audio.
        if (userRole == 0 || userRole == 4) {
            return RoomMessenger.getInstance().sockettoggleAudio(state, userId);
        }
        return false;
    }

    /*****
     * 设置老师权限
     ******/
    public boolean AuthTeacherToTalker(boolean state, String userid) {
        if (userRole == 0 || userRole == 4) {
            if (TextUtils.isEmpty(userid)) {
                return false;
            }
            // The target is sent as "talker" when the id is among the online users and "audience"
            // otherwise. Without a room context or online list nothing is sent and false is
            // returned.
            String role = "audience";
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(userid)) {
                        role = "talker";
                    }
                }
                // The lookup does not stop at the first match. Any match makes the role "talker".
                return RoomMessenger.getInstance().SetupTeacher(state, userid, role);
            }
        }

        return false;
    }

    /**********
     * 涂鸦授权
     *      state  是否获得授权
     *      userid 被授权人的userId
     ***********/
    public boolean switchAuthUserDraw(boolean state, String userid) {
        if (userRole == 0 || userRole == 4) {
            if (TextUtils.isEmpty(userid)) {
                return false;
            }
            String role = "audience";
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(userid)) {
                        role = "talker";
                    }
                }
                return RoomMessenger.getInstance().switchAuthDraw(state, userid, role);
            }
        }

        return false;
    }

    /*******
     * 单人禁言
     *                  state    true 禁言  false 解除单人禁言
     *                  userid, 需要被禁言的id
     ********/
    public boolean gagOne(boolean state, final String userid) {
        boolean isLive = false;
        if (userRole == 0 || userRole == 4) {
            String role = "audience";
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(userid)) {
                        role = "talker";
                    }
                }

                // The messenger takes the inverted flag: true here means gagging. The local gag
                // list changes only when the send reports success.
                isLive = RoomMessenger.getInstance().gagOne(!state, userid, role);
                if (isLive) {
                    if (state) {
                        blockedWords.add(userid);
                    } else {
                        blockedWords.remove(userid);
                    }
                    return true;
                }

            }
        }
        return false;
    }

    private ArrayList<String> blockedWords = new ArrayList<>();

    /**********
     * @param state
     * @param userid
     ********/
    public boolean tiggerOne(boolean state, final String userid) {
        if (userRole == 0 || userRole == 4) {
            String role = "audience";
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(userid)) {
                        role = "talker";
                    }
                }
                // As in gagOne, the flag is inverted before sending.
                return RoomMessenger.getInstance().tiggerOne(!state, userid, role);
            }
        }
        return false;
    }

    public void sendDocOperator(String operation) {
        try {
            // Send errors go to DeviceInfo.handleException and never reach the caller.
            RoomMessenger.getInstance().sendDocOperator(operation);
        } catch (Exception e) {
            DeviceInfo.handleException(e);
        }
    }


    public void sendDocPPTTrigger(String docTrigger) {
        try {
            RoomMessenger.getInstance().sendDocPPTTrigger(docTrigger);
        } catch (Exception e) {
            DeviceInfo.handleException(e);
        }
    }

    public void sendInsertMedia(String data) {
        try {
            RoomMessenger.getInstance().sendInsertMedia(data);
        } catch (Exception e) {
            DeviceInfo.handleException(e);
        }
    }
    /**
     * 推送视频操作
     */
    public void sendVideoOperator(double canrespond, double x, double y, double w, int h, String color, String id, String mshapeid, int type, String remoteid, String shapetype, String senderid, String uuid) {
        try {
            // Nothing is sent until the interact bean exists.
            if (interactBean != null) {
                RoomMessenger.getInstance().videoOperator(canrespond, x, y, w, h, color, id, mshapeid, type, remoteid, shapetype, senderid, uuid);
            }
        } catch (Exception e) {
            DeviceInfo.handleException(e);
        }
    }

    public void sendPublishMessage(JSONObject message) {
        RoomMessenger.getInstance().sendPublishMessage(message);
    }

    public void sendBluetoothStatus(String status) {
        RoomMessenger.getInstance().updateUserSetting(getUserIdInPusher(), "bluetooth", status);
    }

    /**
     * 拉取全量房间数据，仅在版本号比本地新时处理
     */
    private synchronized void requestAllRoomData() {
        new RoomContextRequest(getRoomId(), new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    int newUsersSeq = data.optInt("usersSeq");
                    int newSettingSeq = data.optInt("settingSeq");
                    DeviceInfo.log("CCAtlasClient",
                            "requestAllRoomData onSuccess: data settingSeq:" + newSettingSeq + ", loacal mSettingSeq:"
                            + settingSeq + ",  data usersSeq:" + newUsersSeq + ", loacal mUsersSeq:" + usersSeq);
                    // A response is dropped only when neither version is newer than the local one.
                    // If either is newer, both local versions are overwritten, so one can move
                    // backwards. For example, local usersSeq 5 and settingSeq 3 with data 6 and 2
                    // is processed and leaves settingSeq at 2.
                    if (newUsersSeq <= usersSeq && newSettingSeq <= settingSeq) {
                        DeviceInfo.log("CCAtlasClient", "requestAllRoomData onSuccess data not latest");
                        return;
                    }
                    // The versions are stored before handleRoomData runs, so if parsing throws
                    // below, this same snapshot is still treated as already applied.
                    usersSeq = newUsersSeq;
                    settingSeq = newSettingSeq;
                    String result = data.toString();
                    DeviceInfo.log("CCAtlasClient", "requestAllRoomData onSuccess  result" + result);
                    handleRoomData(result, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    DeviceInfo.handleException("CCAtlasClient", e);
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                DeviceInfo.log("CCAtlasClient", "requestAllRoomData onFailure  errorMsg:" + msg);
            }
        });
    }

    private String getChatUrlWithSession() {
        if (interactBean == null)
            return null;
        // The URL is built as "<chatURL>/<roomId>?sessionid=<sessionId>&platform=2&terminal=1".
        // Null is returned when there is no interact bean.
        return interactBean.getChatURL() + "/" + interactBean.getRoom().getRoomId() + "?sessionid=" + interactBean.getUserSessionId() + "&platform=2&terminal=1";
    }

    /**
     * 更新本人音视频权限，type 为 0 时是音频，否则是视频
     */
    private void updateMediaSetting(boolean allow, int type) {
        try {
            // Type 0 updates audio and any other value updates video. The last listener argument
            // is the inverse of applyingAllowAudio.
            if (type == 0) {
                interactBean.getUserSetting().setAllowAudio(allow);
                if (mediaListener != null) {
                    mediaListener.onAudio(interactBean.getUserId(), allow, !applyingAllowAudio);
                }
            } else {
                interactBean.getUserSetting().setAllowVideo(allow);
                if (mediaListener != null) {
                    mediaListener.onVideo(interactBean.getUserId(), allow, !applyingAllowAudio);
                }
            }
            // The same permission is mirrored onto the local user's entry in the online list,
            // stopping at the first id match.
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(interactBean.getUserId())) {
                        if (type == 0) {
                            user.getUserSetting().setAllowAudio(allow);
                        } else {
                            user.getUserSetting().setAllowVideo(allow);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            DeviceInfo.handleException(e);
        }

    }

}
