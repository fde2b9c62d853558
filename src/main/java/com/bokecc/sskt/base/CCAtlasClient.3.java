package com.bokecc.sskt.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.bokecc.common.utils.DeviceInfo;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCVersionInfo;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomUser;
import com.bokecc.sskt.base.bean.SharedPrefsUtil;
import com.bokecc.sskt.base.common.exception.SDKException;
import com.bokecc.sskt.base.common.util.Preconditions;
import com.bokecc.sskt.base.common.util.SdkManager;
import com.bokecc.stream.zego.ZegoLiveManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import unnamed.AgoraInfo;
import unnamed.AgoraLiveManager;
import unnamed.ApiConfig;
import unnamed.AuthRequest;
import unnamed.Callback2;
import unnamed.ChatSocketListener;
import unnamed.DispatchRequest;
import unnamed.DomSocketListener;
import unnamed.DoubleTeacherListener;
import unnamed.InterWarmListener;
import unnamed.InteractSocketListener;
import unnamed.JoinRoomRequest;
import unnamed.LifecycleListener;
import unnamed.LiveInfo;
import unnamed.LiveListener;
import unnamed.LiveManager;
import unnamed.LiveParams;
import unnamed.LiveSocketListener;
import unnamed.MqClient;
import unnamed.MqEventListener;
import unnamed.NamedResultListener;
import unnamed.OtherSocketListener;
import unnamed.PlayUrlRequest;
import unnamed.PptTriggerListener;
import unnamed.ResultCallback2;
import unnamed.RoomConfigRequest;
import unnamed.RoomDescRequest;
import unnamed.RoomMessenger;
import unnamed.SocketListener;
import unnamed.StatsReporter;
import unnamed.StreamEventListener;
import unnamed.SwitchOperateSettingListener;
import unnamed.TrtcInfo;
import unnamed.TrtcLiveManager;
import unnamed.UserDataListener;
import unnamed.ZegoInfo;

public final class CCAtlasClient {

    private Context context;

    private InterWarmListener codecSelector;
    /**
     * rtc 引擎
     */
    private LiveManager rtcEngine;

    private String sessionId;
    private String accessToken;
    private String accessToken2;

    private Callback2<CCInteractBean> joinCallback;

    /**
     * 房间相关内容
     */
    private CCInteractBean interactBean;
    /**
     * 用户角色
     */
    private int userRole;
    private String roomId;
    private String chatRoomId;

    private UserDataListener cameraManager;

    private NamedResultListener documentManager;
    public StreamEventListener streamEventListener;
    /**
     * This list is public and is also handed out by getSubscribeRemoteStreams().
     */
    public CopyOnWriteArrayList<RoomUser> noticeList = new CopyOnWriteArrayList<>();

    private DoubleTeacherListener doubleTeacherListener;

    private MqEventListener classSyncListener;
    private ChatSocketListener chatSocketListener;
    private InteractSocketListener classActivityListener;
    private LiveSocketListener docSyncHandler;
    private OtherSocketListener classControlListener;
    private SocketListener chatConnectionListener;
    private DomSocketListener domSocketListener;
    private PptTriggerListener pptTriggerListener;
    private SwitchOperateSettingListener logger;

    /**
     * 房间上下文
     */
    private volatile RoomContext roomContext;

    /**
     * The default 4 matches none of the platform checks, so before a join getUserName() returns
     * "".
     */
    private int platform = 4;//1为agora  2为zego

    private LifecycleListener audioRouter;

    ArrayList<CCUser> onlineUsers2;

    private volatile int settingSeq;

    private volatile int usersSeq;

    /**
     * 是不是双师直播
     */
    private boolean doubleTeacher = false;

    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<>();

    /**
     * 是否清空用户缓存
     */
    private boolean clearUserCache;

    /**
     * 直播事件监听
     */
    private LiveListener eventListener;

    /**
     * The holder defers creating the instance until the first getInstance() call, and it takes the
     * SdkManager context at that moment.
     */
    private static class InstanceHolder {
        private static CCAtlasClient instance = new CCAtlasClient(SdkManager.getInstance().getContext());
    }

    public static CCAtlasClient getInstance() {
        return CCAtlasClient.InstanceHolder.instance;
    }

    /**
     * The SDKException is caught right here and only printed, so callers carry on either way.
     */
    private void checkInit() {
        // SdkManager初始化成功后这个instance才会真正有值
        if (SdkManager.getInstance() == null) {
            try {
                throw new SDKException("请调用CCInteractSDK.init()进行初始化操作");
            } catch (SDKException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置Socket监听
     */
    private void setSocketListeners() {
        RoomMessenger.getInstance().setLiveSocketListener(docSyncHandler);
        RoomMessenger.getInstance().setChatSocketListener(chatSocketListener);
        RoomMessenger.getInstance().setInteractSocketListener(classActivityListener);
        RoomMessenger.getInstance().setSocketListener(chatConnectionListener);
        RoomMessenger.getInstance().setSocketListener(chatConnectionListener);
        RoomMessenger.getInstance().setOtherSocketListener(classControlListener);
        RoomMessenger.getInstance().setCCDomSocketListener(domSocketListener);
        RoomMessenger.getInstance().setCCPPTTriggerListener(pptTriggerListener);
        // 设置操作相关的监听
        RoomMessenger.getInstance().setCCSWitchOperateSettingListener(logger);
    }

    //获取房间信息
    public synchronized void getRoomMsg(String roomId, Callback2<String> callback) {
        DeviceInfo.log("CCAtlasClient", "1-2/getRoomMsg?roomId=" + roomId);
        Preconditions.requireNonNull(roomId, "roomId == null");
        new RoomDescRequest(roomId, new ResultCallback2<String>() {

            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    //根据房间id接口分发国际化地址
    public synchronized void dispatch(String roomId, Callback2<CCCityListSet> callback) {
        DeviceInfo.log("CCAtlasClient", "1-2/dispatch?userid=" + roomId);
        Preconditions.requireNonNull(roomId, "userid == null");
        new DispatchRequest(roomId, new ResultCallback2<CCCityListSet>() {
            @Override
            public void onSuccess(CCCityListSet result) {
                handleCityListSet(result);
            }

            private void handleCityListSet(CCCityListSet cityListSet) {
                // The city list is kept for updateDomainByAreaCode(), which doJoin calls later
                // with the area code given to join.
                cityInteractBeans = cityListSet.getLiveListSet();
                callback.onSuccess(cityListSet);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    private ArrayList<CCCityInteractBean> cityInteractBeans;

    /**
     * Nothing happens if dispatch() has not stored a list yet or if areaCode is null. The first
     * entry whose area code matches wins. It overwrites the static ApiConfig.baseUrl, so the
     * change is global and not tied to this room.
     */
    private void updateDomainByAreaCode(String areaCode) {
        if (cityInteractBeans == null || areaCode == null) return;
        for (int i = 0; i < cityInteractBeans.size(); i++) {
            CCCityInteractBean bean = cityInteractBeans.get(i);
            String s = bean.getdataareacode();
            if (s.equals(areaCode)) {
                String domainUrl = bean.getDomain();
                ApiConfig.baseUrl = "https://" + domainUrl;
                break;
            }
        }
    }

    /**
     * 用户鉴权
     */
    public synchronized void login(final String roomId, final String userId, final int userRole, final String nickname,
                                   final String password, final Callback2<String> callback) {
        DeviceInfo.log("CCAtlasClient", "1-2/login?roomId=" + roomId + "&userId=" + userId + "&role=" + userRole + "&nickname=" + nickname);
        Preconditions.requireNonNull(roomId, "roomid == null");
        Preconditions.requireNonNull(userId, "userid == null");
        Preconditions.requireNonNull(nickname, "nickname == null");
        this.roomId = roomId;
        // AuthRequest is sent only after the domain change succeeds. A domain failure goes
        // straight to the caller's callback and authentication is never attempted.
        changeServerDomain(null ,null , userId , new Callback2<Void>() {
            @Override
            public void onSuccess(Void result) {
                handleDomainChanged(result);
            }

            private void handleDomainChanged(Void result) {
                new AuthRequest(roomId, userId, userRole, nickname, password, new ResultCallback2<String>() {

                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        callback.onFailure(errCode, errMsg);
                    }
                });
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    /**
     * This overload always passes false for isUpdateRtmpLayout, and the token is used as appId.
     */
    public synchronized void join(String roomId, String sessionId, String token, String areaCode,
                                  Callback2<CCInteractBean> callback) {
        join(roomId, sessionId, token, areaCode, false, callback);
    }

    public synchronized void join(String roomId, final String sessionId, final String appId, final String areaCode, final boolean isUpdateRtmpLayout,
                                  final Callback2<CCInteractBean> callback) {
        DeviceInfo.log("CCAtlasClient", "1-2/join?roomId=" + roomId + "&sessionId=" + sessionId + "&appId=" + appId + "&areaCode=" + areaCode + "&isUpdateRtmpLayout=" + isUpdateRtmpLayout);
        // roomId is not checked here, unlike sessionId and appId, so it may reach
        // RoomConfigRequest as null.
        Preconditions.requireNonNull(sessionId, "sessionId == null");
        Preconditions.requireNonNull(appId, "appId == null");
        // This is stored before the config request, so getRoomId() returns it while the join is
        // still in progress.
        this.roomId = roomId;
        new RoomConfigRequest(this.roomId, new ResultCallback2<CCRoomConfig>() {

            @Override
            public void onSuccess(CCRoomConfig result) {
                handleRoomConfig(result);
            }

            private void handleRoomConfig(final CCRoomConfig ccRoomConfig) {
                // A null config returns here without calling the callback.
                if (ccRoomConfig == null) {
                    return;
                }

                CCVersionInfo versionInfo = ccRoomConfig.getVersionInfo();
                // A version check of 1 rejects the join with 8004 and the server's update text,
                // before any join state is stored.
                if (versionInfo.getVersionCheck() == 1) {
                    callback.onFailure(8004, versionInfo.getUpdateDesc());
                    return;
                }
                doJoin(sessionId, appId, areaCode, callback, isUpdateRtmpLayout, ccRoomConfig);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
                // No start time exists yet at this stage, so the current time is reported instead.
                StatsReporter.reportJoinFailed(appId, sessionId, errCode, "room/config:" + errMsg, System.currentTimeMillis());
            }
        });
    }

    private void doJoin(final String sessionId, final String appId, final String areaCode, final Callback2<CCInteractBean> callback, final boolean isUpdateRtmpLayout, final CCRoomConfig ccRoomConfig) {
        // The start time is taken before the join request, so reported join times include the
        // request itself.
        final long startTime = System.currentTimeMillis();
        joinCallback = callback;
        this.sessionId = sessionId;
        // The appId passed to join is stored here, and getUserId() returns it. The areaCode is
        // kept in accessToken2 and sent with the join request.
        accessToken = appId;
        accessToken2 = areaCode;
        // ApiConfig.baseUrl is switched here, before the join request is created. It only changes
        // if dispatch() has already stored a city list.
        updateDomainByAreaCode(areaCode);
        new JoinRoomRequest(accessToken, this.sessionId, accessToken2, new ResultCallback2<CCInteractBean>() {

            @Override
            public void onSuccess(CCInteractBean result) {
                // Both sequence counters restart at 0 on every successful join.
                settingSeq = 0;
                usersSeq = 0;
                interactBean = result;
                // Room-config values are copied onto the join result, so getInteractBean() exposes
                // both sets through one object.
                interactBean.setPracticeInfo(ccRoomConfig.getPracticeInfo());
                interactBean.setVersionInfo(ccRoomConfig.getVersionInfo());
                interactBean.setRoomBackgroundUrl(ccRoomConfig.getBackground_url());
                interactBean.setRoomBackgroundColor(ccRoomConfig.getBackground_color());
                interactBean.setRoomMirror(ccRoomConfig.isMirror());
                interactBean.setAssistCamera(ccRoomConfig.getAssistCamera());
                interactBean.setPipPermison(ccRoomConfig.getPipPermission());
                interactBean.setRoomAutoUpMic(ccRoomConfig.isAutoUpMic());
                interactBean.setWhiteboardType(ccRoomConfig.getWhiteboardType());
                interactBean.setCameraAngle(ccRoomConfig.getCameraAngle());
                platform = interactBean.getPlatform();
                DeviceInfo.log("CCAtlasClient", "join-huoDePlatform:" + platform);
                // The server role string is mapped to the int returned by getRole(): "presenter"
                // is 0, "talker" is 1 and "inspector" is 3. Any other value fails with 8002 and
                // returns before any engine or messaging setup happens.
                switch (interactBean.getUserRole()) {
                    case "presenter":
                        userRole = 0;
                        break;
                    case "talker":
                        userRole = 1;
                        break;
                    case "inspector":
                        userRole = 3;
                        break;
                    default:
                        String errMsg = DeviceInfo.getString(R.string.cc_join_error_role);
                        callback.onFailure(8002, errMsg);
                        DeviceInfo.log("CCAtlasClient", "8002" + errMsg);
                        StatsReporter.reportJoinFailed(appId, sessionId, 8002, errMsg, startTime);
                        return;
                }

                // Any engine from an earlier join is destroyed before a new one is built, so a
                // rejoin does not leave two engines running. This runs only after the role check
                // has passed, so a role failure (8002) leaves the old engine in place.
                if (rtcEngine != null) {
                    rtcEngine.destroy();
                }
                // Platform 1 builds the Agora engine, 2 builds Zego, and 6, 7 and 8 all build
                // TRTC. Any other value fails with 8001, and rtcEngine.init() is never reached.
                if (platform == 1) {//声网
                    LiveParams liveParams = new LiveParams();
                    liveParams.setRoomId(interactBean.getRoom().getRoomId());
                    liveParams.setRole(userRole);
                    liveParams.setPlatform(interactBean.getPlatform());

                    AgoraInfo agoraInfo = new AgoraInfo();
                    agoraInfo.setAgoraAppId(interactBean.getAgoAppId());
                    agoraInfo.setAgoraUid(interactBean.getAid());
                    agoraInfo.setAgoraToken(interactBean.getAgoToken());
                    agoraInfo.setPubCdnSwitch(interactBean.getPubCdnSwitch());
                    agoraInfo.setAgoRtmpCdn(interactBean.getAgoRtmpCdn());
                    agoraInfo.setUpdateRtmpLayout(isUpdateRtmpLayout);

                    liveParams.setAgoraInfo(agoraInfo);
                    rtcEngine = new AgoraLiveManager(context, liveParams, eventListener);
                } else if (platform == 2) {//zego
                    LiveParams liveParams = new LiveParams();
                    liveParams.setRoomId(interactBean.getRoom().getRoomId());
                    liveParams.setRole(userRole);
                    liveParams.setPlatform(interactBean.getPlatform());
                    liveParams.setUserId(interactBean.getUserId());

                    ZegoInfo zegoInfo = new ZegoInfo();
                    zegoInfo.setZegoAppId(interactBean.getmZegoAppId());
                    zegoInfo.setZegoAppSign(interactBean.getmZegoAppsign());
                    zegoInfo.setZegoToken(interactBean.getmZegoToken());
                    zegoInfo.setZegoStreamId(interactBean.getZegoStreamId());
                    liveParams.setZegoInfo(zegoInfo);

                    rtcEngine = new ZegoLiveManager(context, liveParams, eventListener);
                } else if (platform == 6 || platform == 7 || platform == 8) {//trtc
                    LiveParams liveParams = new LiveParams();
                    liveParams.setRoomId(interactBean.getRoom().getRoomId());
                    liveParams.setRole(userRole);
                    // TRTC takes its user id from the TRTC-specific field and sets no platform on
                    // LiveParams, unlike the Agora and Zego branches.
                    liveParams.setUserId(interactBean.getTrtc_user_id());

                    TrtcInfo trtcInfo = new TrtcInfo();
                    trtcInfo.setSdkAppId(interactBean.getTrtc_appid());
                    trtcInfo.setSecretkey(interactBean.getTrtc_user_sig());

                    liveParams.setTrtcInfo(trtcInfo);
                    // The live id is read from interactBean each time getLiveid() is called, not
                    // when the engine is created. A later join that replaces interactBean changes
                    // what this returns.
                    rtcEngine = new TrtcLiveManager(context, liveParams, ccRoomConfig.getStream_separate(), eventListener, new LiveInfo() {
                        @Override
                        public String getLiveid() {
                            return interactBean.getLiveId();
                        }
                    });
                } else {
                    String errMsg = DeviceInfo.getString(R.string.cc_join_error_platform);
                    callback.onFailure(8001, errMsg);
                    DeviceInfo.log("CCAtlasClient", "8001" + errMsg);
                    StatsReporter.reportJoinFailed(appId, sessionId, 8001, errMsg, startTime);
                    return;
                }
                // The engine is initialised before the chat room, MQ and IM connections are
                // started.
                rtcEngine.init();

                chatRoomId = getChatUrlWithSession();
                RoomMessenger.getInstance().init(chatRoomId);
                MqClient.getInstance().connect(interactBean.getNewMqServer(), interactBean.getRoom().getRoomId(), interactBean.getMqServerToken(), classSyncListener);
                initIM(accessToken, getRoomId());

                // The listener is told only if one is set, but the doubleTeacher flag is stored
                // either way. A switch value of 1 means double-teacher mode.
                if (doubleTeacherListener != null) {
                    doubleTeacherListener.isDoubleTeacher(interactBean.getDoubleTechSwitch() == 1);
                }
                doubleTeacher = interactBean.getDoubleTechSwitch() == 1;

                // Base info must be set before reportJoin so the join report carries the room and
                // user.
                StatsReporter.setBaseInfo(appId, interactBean.getUserRole(), interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getUserName(), interactBean.getPlatform(), areaCode);
                StatsReporter.reportJoin(appId, sessionId, startTime);

                // A failure here is ignored; it does not affect the join. On success, user data is
                // refreshed only if cameraManager is set.
                getRewardHistory(new Callback2<ArrayList<CCUser>>() {
                    @Override
                    public void onSuccess(ArrayList<CCUser> result) {
                        handleRewardHistory(result);
                    }

                    private void handleRewardHistory(ArrayList<CCUser> data) {
                        if (cameraManager != null) {
                            cameraManager.updateUserData();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {

                    }
                });

                // A group status of 1 makes the client refresh room groups right after joining.
                if (ccRoomConfig.getGroup_status() == 1) {
                    refreshRoomGroup(1);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
                StatsReporter.reportJoinFailed(appId, sessionId, errCode, errMsg, startTime);
            }
        });
    }

    /**
     * 获取暖场视频的播放地址
     */
    public void getWarmVideoUrl(final Callback2 callback) {
        // A join must have completed first; otherwise the call fails with 9002 and no request is
        // made.
        DeviceInfo.log("CCAtlasClient", "1-2/getWarmVideoUrl");
        if (interactBean == null) {
            callback.onFailure(9002, "mInteractBean==null");
            return;
        }
        new PlayUrlRequest(accessToken,
                interactBean.getVideoId(), interactBean.getMediaType(), new ResultCallback2<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }


    /**
     * 获得视频的直播地址或者回放地址
     */
    public void getMediaVideoUrl(String videoId,int mediaType,final Callback2<String> callback){
        DeviceInfo.log("CCAtlasClient", "1-2/getMediaVideoUrl?videoId=" + videoId + "&mediaType=" + mediaType);
        // Same rule as getWarmVideoUrl: with no join data it fails with 9002, even though videoId
        // is passed in.
        if (interactBean == null) {
            callback.onFailure(9002, "mInteractBean==null");
            return;
        }
        new PlayUrlRequest(accessToken,
                videoId, mediaType, new ResultCallback2<String>() {
            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }

    /**
     * This never returns null. Before a join it returns a new empty bean on each call, so changes
     * made to that bean are not kept.
     */
    public CCInteractBean getInteractBean() {
        checkInit();
        if (this.interactBean == null) {
            CCInteractBean emptyBean = new CCInteractBean();
            return emptyBean;
        }
        return interactBean;
    }

    public String getIntercutAudioUrl() {
        if (interactBean != null && interactBean.getHasAudioMedia()) {
            return interactBean.getAudio().optString("src");
        } else {
            return null;
        }
    }

    public String getIntercutVideoUrl() {
        if (interactBean != null && interactBean.getHasVideoMedia()) {
            return interactBean.getVideo().optString("src");
        } else {
            return null;
        }
    }

    /**
     * 返回房间是否正在直播
     *
     * @return true正在直播，false未直播
     */
    public boolean isRoomLive() {
        return interactBean != null && interactBean.getLiveStatus() == 1;
    }

    /**
     * 获取身份
     */
    public int getRole() {
        return userRole;
    }

    /**
     * 获取房间号
     */
    public String getRoomId() {
        // The room id from the join result takes precedence over the one passed to login or join.
        // If neither exists, it returns "" rather than null.
        checkInit();
        if (this.interactBean != null) {
            return interactBean.getRoom().getRoomId();
        }

        return this.roomId == null ? "" : this.roomId;
    }

    /**
     * 获取会话ID
     */
    public String getmSessionId() {
        return sessionId;
    }

    /**
     * 获取用户id
     */
    public String getUserId() {
        // This returns the value passed as appId to join, and null until doJoin has run.
        return accessToken;
    }

    //获取推流过程中userId值
    public String getUserIdInPusher() {
        return interactBean != null ? interactBean.getUserId() : "";
    }

    public String teacherFollowUserID() {
        return interactBean != null ? interactBean.getFollowId() : "";
    }

    public Room getRoom() {
        checkInit();
        if (this.interactBean != null) {
            return interactBean.getRoom();
        }
        return null;
    }

    /**
     * 返回直播时间，没有房间数据时返回当前时间
     */
    public String getLiveTime() {
        // Without room data, the current time in milliseconds is returned as a string and is
        // recomputed on every call.
        if (interactBean == null) {
            CCInteractBean emptyBean = new CCInteractBean();
            emptyBean.setLiveTime("" + System.currentTimeMillis());
            return emptyBean.getLiveTime();
        }
        return interactBean.getLiveTime();
    }

    public ArrayList<CCUser> getUserList() {
        checkInit();
        // This is null until a room context exists, and callers here check for that.
        return roomContext == null ? null : roomContext.getOnLineUsers();
    }

    /**
     * 根据userId拿到用户信息
     */
    public CCUser getUser(String userId) {
        checkInit();
        if (getUserList() != null) {
            for (CCUser user : getUserList()) {
                // userId must not be null, because equals is called on it.
                if (userId.equals(user.getUserId())) {
                    return user;
                }
            }
        }
        return null;
    }

    /**
     * 获取老师的名字
     */
    public String getTeacherName() {
        checkInit();
        ArrayList<CCUser> onlineUsers = getUserList();
        if (onlineUsers != null) {
            for (CCUser user : onlineUsers) {
                // 角色 0 为老师
                if (user.getUserRole() == 0) {
                    return user.getUserName();
                }
            }
        }
        return null;
    }

    /**
     * On platform 2, a user matches when the stream id starts with their userId. On platform 1, a
     * user matches when their UID ends with the stream id. For example, userId "abc" matches
     * stream "abc01". Other platforms never match, and the first match in list order wins.
     */
    public String getUserName(String streamId) {
        checkInit();
        Preconditions.requireNonNull(streamId, "streamId cannot be null");
        final ArrayList<CCUser> onlineUsers = getUserList();
        if (onlineUsers != null) {
            for (int i = 0; i < onlineUsers.size(); i++) {
                final CCUser user = onlineUsers.get(i);
                if (platform == 2) {
                    final String userId = user.getUserId();
                    if (!TextUtils.isEmpty(userId) && streamId.startsWith(userId)) {
                        return user.getUserName();
                    }
                } else if (platform == 1) {
                    final String uid = user.getUID();
                    if (!TextUtils.isEmpty(uid) && uid.endsWith(streamId)) {
                        return user.getUserName();
                    }
                }
            }
        }
        return "";
    }

    /**
     * 返回媒体类型
     */
    public int getMediaMode() {
        checkInit();
        // The media mode is 1 until a join has produced room data.
        if (interactBean == null) return 1;
        return interactBean.getMediaMode();
    }

    public void setClearUserCache(boolean clearUserCache) {
        this.clearUserCache = clearUserCache;
    }

    /**
     * This returns the live HashMap, not a copy, so callers share and can change it.
     */
    public HashMap<Object, SurfaceView> getSurfaceViewList() {
        return surfaceViews;
    }

    @Deprecated
    public CopyOnWriteArrayList<RoomUser> getSubscribeRemoteStreams() {
        // This returns the same list as the public noticeList field.
        return noticeList;
    }

    public String getDomainUrl() {
        String string = SharedPrefsUtil.getInstance().getString("severUrl");
        return string;
    }

    /**
     * The loop does not stop at a match, so if a userId appears twice, the last join time wins. It
     * returns null when there is no room context or no match.
     */
    public String getUserJoinTime(String userId) {
        if (roomContext == null) return null;
        String userJoinTime = null;
        for (CCUser user : roomContext.getOnLineUsers()) {
            if (user.getUserId().equals(userId)) {
                userJoinTime = user.getJoinTime();
            }
        }
        return userJoinTime;
    }
}
