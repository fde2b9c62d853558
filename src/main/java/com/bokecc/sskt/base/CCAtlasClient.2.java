package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.bean.AnswerResult;
import com.bokecc.sskt.base.bean.AnswerStartInfo;
import com.bokecc.sskt.base.bean.BrainstormInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CoursewareItem;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.CustomStatus;
import com.bokecc.sskt.base.bean.RewardInfo;
import com.bokecc.sskt.base.bean.RollCallInfo;
import com.bokecc.sskt.base.bean.RollCallResult;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.SharedPrefsUtil;
import com.bokecc.sskt.base.bean.StreamHolder;
import com.bokecc.sskt.base.bean.UserSettingChange;
import com.bokecc.sskt.base.bean.VoteInfo;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.common.util.InteractJsonParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.AnswerListener;
import unnamed.AnswerNamedListener;
import unnamed.AtlasCallback;
import unnamed.BrainstormListener;
import unnamed.ChatConnectionListener;
import unnamed.ChatListener;
import unnamed.ChatSocketListener;
import unnamed.ClassActivityListener;
import unnamed.ClassControlListener;
import unnamed.ClassInteractionListener;
import unnamed.ClassStatusListener;
import unnamed.ClassSyncListener;
import unnamed.ContentReceiveListener;
import unnamed.CoursewareListener;
import unnamed.CoursewareMessageListener;
import unnamed.CupListener;
import unnamed.CustomStatusListener;
import unnamed.DeviceErrorListener;
import unnamed.DocDomListener;
import unnamed.DocSyncListener;
import unnamed.DomSocketListener;
import unnamed.DomSyncListener;
import unnamed.ExtraEventListener;
import unnamed.FlowerListener;
import unnamed.FollowListener;
import unnamed.HammerListener;
import unnamed.InterWarmListener;
import unnamed.InterludeListener;
import unnamed.LiveEventListener;
import unnamed.LiveManager;
import unnamed.LiveManagerListener;
import unnamed.LockListener;
import unnamed.MediaStatusListener;
import unnamed.MediaSyncListener;
import unnamed.NamedResultListener;
import unnamed.PptTriggerListener;
import unnamed.PptTriggerSocketListener;
import unnamed.PublishMessageListener;
import unnamed.RemoteStream;
import unnamed.ResultCallback;
import unnamed.RollCallReceivedListener;
import unnamed.RoomStateListener;
import unnamed.RoomStatusListener;
import unnamed.RoomTimerListener;
import unnamed.RtmpSyncListener;
import unnamed.ServerListener;
import unnamed.SocketConnectionListener;
import unnamed.SoundLevelInfo;
import unnamed.StatsReporter;
import unnamed.StreamListener;
import unnamed.StreamQuality;
import unnamed.SwitchOperateListener;
import unnamed.SwitchOperateSocketListener;
import unnamed.TalkerAudioListener;
import unnamed.TeacherAuthListener;
import unnamed.TeacherDownListener;
import unnamed.UserCountListener;
import unnamed.UserHandListener;
import unnamed.UserSyncListener;
import unnamed.VideoControlListener;
import unnamed.VoteListener;

/**
 * 互动客户端类
 */
public final class CCAtlasClient {
    // msgid of user setting messages already handled
    private static ArrayList<String> handledMsgIds = new ArrayList<>();
    private InterludeListener interludeListener;
    private MediaSyncListener mediaSyncListener;
    private TalkerAudioListener talkerAudioListener;
    private NamedResultListener namedResultListener;
    private RollCallReceivedListener rollCallReceivedListener;
    private AnswerNamedListener answerNamedListener;
    private RoomTimerListener roomTimerListener;
    private AnswerListener answerListener;
    private BrainstormListener brainstormListener;
    private VoteListener voteListener;
    private CupListener cupListener;
    private FlowerListener flowerListener;
    private ClassInteractionListener interactionListener;
    private HammerListener hammerListener;
    private UserHandListener userHandListener;
    private RtmpSyncListener rtmpSyncListener;
    private CustomStatusListener customStatusListener;
    private ContentReceiveListener contentReceiveListener;
    private PublishMessageListener publishMessageListener;
    private DocDomListener docDomListener;
    public ServerListener serverListener;
    private RollCallInfo rollCallInfo;
    /**
     * Both sequences start at 0, so a first message carrying usersSeq 0 and settingSeq 0 counts as
     * not latest under the <= checks. Any positive value on either one counts as newer.
     */
    private volatile int settingSeq;
    private volatile int usersSeq;
    private String chatRoomId;
    private CCInteractBean interactBean;
    private LiveManager liveManager;
    private int userRole;
    private volatile RoomContext roomContext;
    private AtlasCallback<CCInteractBean> joinCallback;
    private CoursewareListener coursewareListener;
    private RoomStatusListener roomStatusListener;
    private StreamListener streamListener;
    private UserSyncListener userSyncListener;
    private ChatListener chatListener;
    private TeacherAuthListener teacherAuthListener;
    private DocSyncListener docSyncListener;
    private UserCountListener userCountListener;
    private ClassStatusListener classStatusListener;
    private MediaStatusListener mediaStatusListener;
    private ExtraEventListener extraEventListener;
    private TeacherDownListener teacherDownListener;
    private DeviceErrorListener deviceErrorListener;
    private SocketConnectionListener socketConnectionListener;
    private LiveEventListener liveEventListener;
    private VideoControlListener videoControlListener;
    private LockListener lockListener;
    private FollowListener followListener;
    private InterWarmListener interWarmListener;
    private SwitchOperateListener switchOperateListener = null;
    /**
     * Platform type passed with every publish and play stats report.
     */
    private int platformType = 4;
    private HashMap cupCounts = new HashMap<>();
    private HashMap flowerCounts = new HashMap<>();
    public CopyOnWriteArrayList<RemoteStream> allStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<RemoteStream> removedStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<RemoteStream> addedStreams = new CopyOnWriteArrayList<>();
    private ConcurrentHashMap<String, String> keyValues = new ConcurrentHashMap<>();
    /**
     * Starts false, so stream add and remove events are only recorded until notification is turned
     * on.
     */
    private boolean streamNotifyEnabled = false;
    // while set, permission changes are not forwarded to the auth listener
    private boolean syncSuspended = false;
    // set while audio is switched because of the room-wide audio setting
    private boolean handlingAllAudio = false;
    private boolean published = false;
    private boolean allowDraw = false;
    private boolean setupTeacher = false;
    private boolean allowPpt = false;
    private String cameraAngle = "0";
    /**
     * User ids that already answered the current roll call; emptied when a new roll-call result
     * arrives.
     */
    private ArrayList<String> answeredRollCallIds = new ArrayList<>();
    private CopyOnWriteArrayList<StreamHolder> streamHolders = new CopyOnWriteArrayList<>();
    private final long connectTimeout;
    private final long readTimeout;
    private final long writeTimeout;
    private boolean active;
    private LiveManagerListener liveManagerListener;
    private ClassSyncListener classSyncListener;
    private ChatSocketListener chatSocketListener;
    private RoomStateListener roomStateListener;
    private ClassActivityListener classActivityListener;
    private ClassControlListener classControlListener;
    private ChatConnectionListener chatConnectionListener;
    private PptTriggerSocketListener pptTriggerSocketListener;
    private DomSocketListener domSocketListener;
    private SwitchOperateSocketListener switchOperateSocketListener;
    private DomSyncListener domSyncListener;
    private PptTriggerListener pptTriggerListener;
    private boolean coursewareEnabled;
    private ResultCallback coursewareImCallback;
    private CoursewareMessageListener coursewareMessageListener;
    private final int flagOff;
    private final int flagOn;
    private final int levelOne;
    private final int levelTwo;
    private boolean pendingRefresh;
    private Map<String, CCUser> userMap;
    private boolean isAudioOnly;
    private boolean isVideoMuted;
    private boolean kickedOut;
    ArrayList<CCUser> onlineUsersCache;
    private volatile boolean usersLoading;
    private volatile ArrayList<CCUser> latestUsers;
    private volatile ArrayList<CCUser> previousUsers;
    private boolean usersDirty;
    private int talkerLianmaiStatus;
    private Context context;
    private Handler mainHandler;
    private TimeoutConfig timeoutConfig;

    /**
     * Private: the listeners reach the shared client through getInstance. Each listener below
     * forwards its callback to the matching public listener only when that listener is set.
     */
    private CCAtlasClient(Context context) {
        // All three timeouts are 10000 ms, i.e. 10 s.
        connectTimeout = 10000L;
        readTimeout = 10000L;
        writeTimeout = 10000L;
        active = true;
        liveManagerListener = new LiveManagerListener() {
            @Override
            public void onInitSuccess() {
                Tools.log("CCAtlasClient", "liveManagerListener/onInitSuccess");
                StatsReporter.reportInitSuccess();
                // After SDK init, only roles other than 0 join here, and only when the class is
                // already live (live status 1). If the class is not live yet, they join from
                // startlivelistener once the start message arrives.
                if (CCAtlasClient.this.userRole != 0 && CCAtlasClient.this.interactBean.getLiveStatus() == 1) {
                    CCAtlasClient.this.liveManager.joinChannel();
                }
            }

            @Override
            public void onInitFailure(int errorCode) {
                Tools.log("CCAtlasClient", "liveManagerListener/onInitFailure?errCode=" + errorCode);
                StatsReporter.reportInitFailure(errorCode);
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onServerInitFail();
                }
            }

            @Override
            public void onJoinChannelSuccess() {
                Tools.log("CCAtlasClient", "liveManagerListener/onJoinChannelSuccess");
                StatsReporter.reportJoinSuccess();
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onServerConnected();
                }
                // Only role 0 starts publishing automatically once the channel is joined.
                if (CCAtlasClient.this.userRole == 0) {
                    CCAtlasClient.this.liveManager.startPublish();
                }
            }

            @Override
            public void onJoinFailure(int errorCode) {
                Tools.log("CCAtlasClient", "liveManagerListener/onJoinFailure?errorCode=" + errorCode);
                StatsReporter.reportJoinFailure(errorCode);
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onStreamError();
                }
            }

            @Override
            public void onPublishSuccess(String streamId) {
                Tools.log("CCAtlasClient", "liveManagerListener/onPublishSuccess?streamId=" + streamId);
                // Stream ids containing "-2-" or "-3-" are not stored as the bean's stream id and
                // send no lianmai status "1". afterPublishSuccess, the published flag and the
                // stats report still run for them.
                if (!streamId.contains("-2-") && !streamId.contains("-3-")) {
                    CCAtlasClient.this.interactBean.setZegoStreamId(streamId);
                    CCAtlasClient.this.updateLianmaiStatusRequest(streamId, "1");
                }
                // published is set only after afterPublishSuccess returns, so that call sees the
                // value from before this publish.
                CCAtlasClient.this.afterPublishSuccess();
                CCAtlasClient.this.published = true;
                StatsReporter.reportPublishSuccess(CCAtlasClient.this.platformType, streamId);
            }

            @Override
            public void onPublishFailure(String streamId, int errorCode, String errorMsg) {
                Tools.log("CCAtlasClient",
                        "liveManagerListener/onPublishFailure?code=" + errorCode + ",errorMsg=" + errorMsg);
                // Status "0" is sent for every failed stream id, including "-2-"/"-3-" ids for
                // which no "1" was ever sent.
                CCAtlasClient.this.updateLianmaiStatusRequest(streamId, "0");
                StatsReporter.reportPublishFailure(CCAtlasClient.this.platformType, streamId, errorCode, errorMsg);
            }

            @Override
            public void onRemoteStreamSuccess(String streamId) {
                Tools.log("CCAtlasClient",
                        "liveManagerListener/onRemoteStreamSuccess?streamId=" + streamId);
                StatsReporter.reportPlaySuccess(CCAtlasClient.this.platformType, streamId);
            }

            @Override
            public void onRemoteStreamFailure(String streamId, int errorCode, String errorMsg) {
                Tools.log("CCAtlasClient",
                        "liveManagerListener/onRemoteStreamFailure?streamId=" + streamId + "&errCode=" + errorCode
                        + "&errorMsg=" + errorMsg);
                StatsReporter.reportPlayFailure(CCAtlasClient.this.platformType, streamId, errorCode, errorMsg);
            }

            @Override
            public void onLiveEvent(int event, HashMap<String, String> map) {
                if (CCAtlasClient.this.liveEventListener != null) {
                    CCAtlasClient.this.liveEventListener.onLiveEvent(event, map);
                }
            }

            @Override
            public void onDisconnect() {
                Tools.log("CCAtlasClient", "liveManagerListener/onDisconnect");
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onServerDisconnected();
                }
                StatsReporter.reportServerState(400);
            }

            @Override
            public void onReconnect() {
                Tools.log("CCAtlasClient", "liveManagerListener/onReconnect");
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onServerConnected();
                }
                StatsReporter.reportServerState(201);
            }

            @Override
            public void onPublishQuality(StreamQuality quality) {
                // Quality reports are dropped while the room is not live; sound level updates
                // below are forwarded regardless.
                if (CCAtlasClient.this.serverListener != null && CCAtlasClient.this.isRoomLive()) {
                    CCAtlasClient.this.serverListener.onPublishQuality(quality);
                }
            }

            @Override
            public void onPlayQuality(String streamId, StreamQuality quality) {
                if (CCAtlasClient.this.serverListener != null && CCAtlasClient.this.isRoomLive()) {
                    CCAtlasClient.this.serverListener.onPlayQuality(streamId, quality);
                }
            }

            @Override
            public void onSoundLevelUpdate(List<SoundLevelInfo> list) {
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onSoundLevelUpdate(list);
                }
            }

            @Override
            public void onCaptureSoundLevelUpdate(SoundLevelInfo soundLevel) {
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onCaptureSoundLevelUpdate(soundLevel);
                }
            }

            @Override
            public void onUserJoined(RemoteStream stream) {
                Tools.log("CCAtlasClient",
                        new StringBuilder().append("liveManagerListener/onUserJoined?stream=")
                        .append(stream != null ? stream.toString() : "null").toString());
                // The stream is recorded in allStreams and addedStreams whether or not
                // notification is enabled. Streams that arrive before streamNotifyEnabled is set
                // are therefore kept, but the listener is never told about them here.
                CCAtlasClient.this.allStreams.add(stream);
                CCAtlasClient.this.addedStreams.add(stream);
                if (CCAtlasClient.this.streamNotifyEnabled && CCAtlasClient.this.streamListener != null) {
                    CCAtlasClient.this.streamListener.onStreamAdded(stream);
                }
                StatsReporter.reportStreamAdded(stream);
            }

            @Override
            public void onUserOffline(RemoteStream stream, boolean refresh) {
                Tools.log("CCAtlasClient",
                        new StringBuilder().append("liveManagerListener/onUserOffline?stream=")
                        .append(stream != null ? stream.toString() : "null").toString());
                // allStreams is not changed here; the stream is only added to removedStreams,
                // again independent of streamNotifyEnabled.
                CCAtlasClient.this.removedStreams.add(stream);
                if (CCAtlasClient.this.streamNotifyEnabled && CCAtlasClient.this.streamListener != null) {
                    CCAtlasClient.this.streamListener.onStreamRemoved(stream);
                }
                // handleUserOffline runs only when the caller asks for a refresh.
                if (refresh) {
                    CCAtlasClient.this.handleUserOffline();
                }
                StatsReporter.reportStreamRemoved(stream);
            }

            @Override
            public void onCameraOpen(int width, int height) {}

            @Override
            public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {}

            @Override
            public void onWebrtcSendIceCandidate(String sdpMid, String candidate, int sdpMLineIndex, String streamId) {}

            @Override
            public void onWebrtcSendSdp(String type, String sdp, String streamId) {}
        };
        // Handlers for class sync messages. Doc DOM and courseware updates are posted to the main
        // thread; the other callbacks run on the calling thread.
        classSyncListener = new ClassSyncListener() {
            @Override
            public void onUserSync(long time) {
                if (CCAtlasClient.this.userSyncListener != null) {
                    CCAtlasClient.this.userSyncListener.OnUserSyncMessageReceived(time);
                }
            }

            @Override
            public void onDocSync(JSONObject object) {
                if (CCAtlasClient.this.docSyncListener != null) {
                    CCAtlasClient.this.docSyncListener.OnDocSyncMessageReceived(object);
                }
            }

            @Override
            public void onInterlude(JSONObject object) {
                if (CCAtlasClient.this.interludeListener != null && CCAtlasClient.getInstance().getRole() != 0) {
                    CCAtlasClient.this.interludeListener.onInterlude(object);
                }
            }

            @Override
            public void onDocSyncArray(JSONArray array) {
                if (CCAtlasClient.this.docSyncListener != null) {
                    CCAtlasClient.this.docSyncListener.OnDocSyncMessageReceived(array);
                }
            }

            @Override
            public void onDocDomOperationSync(JSONArray array) {
                // null when the data was already handled
                Object latest = CCAtlasClient.checkLatestDocDom(array);
                if (latest != null) {
                    // The listener is invoked on the main thread; the non-null result from
                    // checkLatestDocDom is cast back to JSONArray for it.
                    CCAtlasClient.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Tools.log("CCAtlasClient",
                                    "onDocDomOperationSync mqtt message data is latest");
                            if (CCAtlasClient.this.docDomListener != null) {
                                CCAtlasClient.this.docDomListener.onDocDomOperationSync((JSONArray) latest);
                            }
                        }
                    });
                } else {
                    Tools.logw("CCAtlasClient", "onDocDomOperationSync same data");
                }
            }

            @Override
            public void onClassSync(JSONObject object) {
                if (object == null) {
                    return;
                }
                int newUsersSeq = object.optInt("usersSeq");
                int newSettingSeq = object.optInt("settingSeq");
                // The sync message only triggers a full HTTP refresh when either usersSeq or
                // settingSeq is newer than the local copy. With local 5/3, a message of 5/3 or 4/3
                // is skipped and 6/3 or 5/4 requests all room data. This handler leaves the stored
                // sequence numbers unchanged.
                if (newUsersSeq <= CCAtlasClient.this.usersSeq && newSettingSeq <= CCAtlasClient.this.settingSeq) {
                    Tools.log("CCAtlasClient", "onClassSyncMessage  not latest data");
                } else {
                    Tools.log("CCAtlasClient", "request requestAllRoomData  http");
                    CCAtlasClient.this.requestAllRoomData();
                }
            }

            @Override
            public void onCourseware(String type, JSONObject object) {
                Tools.log("CCAtlasClient", "onCourseware?type=" + type + "&data=" + object);
                // A null payload skips the self-drawing check and still produces a CoursewareItem
                // with null data.
                if (object != null) {
                    String pathId = object.optString("pathId");
                    // skip drawings made by the current user
                    if (!TextUtils.isEmpty(pathId) && pathId.startsWith(CCAtlasClient.this.getUserIdInPusher())) {
                        Tools.log("CCAtlasClient", "current user draw");
                        return;
                    }
                }
                CoursewareItem item = new CoursewareItem(type, object);
                CCAtlasClient.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CCAtlasClient.this.coursewareListener != null) {
                            CCAtlasClient.this.coursewareListener.receiveCoursewareItem(item);
                        }
                    }
                });
            }
        };
        chatSocketListener = new ChatSocketListener() {
            @Override
            public void chatmessagelistener(String message) {
                if (CCAtlasClient.this.chatListener != null) {
                    CCAtlasClient.this.chatListener.onChatMessage(message);
                }
            }

            @Override
            public void chatimagelistener(String message) {
                if (CCAtlasClient.this.chatListener != null) {
                    CCAtlasClient.this.chatListener.onChatImage(message);
                }
            }
        };
        // Handlers for room state messages. These update interactBean and roomContext before
        // telling the listeners.
        roomStateListener = new RoomStateListener() {
            @Override
            public void startlivelistener(String data) {
                try {
                    // A start message while already live changes nothing except filling a missing
                    // live time (empty or a single space). There is no second joinChannel and no
                    // second onStart, so repeated start messages are harmless.
                    if (CCAtlasClient.this.interactBean.getLiveStatus() == 1) {
                        if (TextUtils.isEmpty(CCAtlasClient.this.interactBean.getLiveTime())
                                || " ".equals(CCAtlasClient.this.interactBean.getLiveTime())) {
                            CCAtlasClient.this.interactBean.setLiveTime("" + System.currentTimeMillis());
                        }
                        return;
                    }
                    // Live time and status are set before joining and before onStart, so both see
                    // the room as live.
                    CCAtlasClient.this.interactBean.setLiveTime("" + System.currentTimeMillis());
                    CCAtlasClient.this.interactBean.setLiveStatus(1);
                    if (CCAtlasClient.this.userRole != 0) {
                        CCAtlasClient.this.liveManager.joinChannel();
                    }
                    if (CCAtlasClient.this.classStatusListener != null) {
                        CCAtlasClient.this.classStatusListener.onStart();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.log("startlivelistener:" + e.getMessage());
                }
            }

            @Override
            public void stoplistener(String data) {
                try {
                    // A stop message while already stopped is ignored, so the reset below runs
                    // once per live session.
                    if (CCAtlasClient.this.interactBean.getLiveStatus() == 0) {
                        return;
                    }
                    CCAtlasClient.this.interactBean.setLiveStatus(0);
                    // Clearing syncSuspended here means a suspension never carries over into the
                    // next session.
                    CCAtlasClient.this.syncSuspended = false;
                    if (CCAtlasClient.this.userRole != 0) {
                        CCAtlasClient.this.liveManager.leaveChannel();
                    }
                    if (CCAtlasClient.this.classStatusListener != null) {
                        CCAtlasClient.this.classStatusListener.onStop();
                    }
                    CCAtlasClient.this.streamHolders.clear();
                    if (CCAtlasClient.this.interactBean != null) {
                        CCAtlasClient.this.interactBean.getUserSetting().setAllowAudio(true);
                        CCAtlasClient.this.interactBean.getUserSetting().setAllowVideo(true);
                        CCAtlasClient.this.interactBean.setLiveTime("0");
                        CCAtlasClient.this.interactBean.setLiveStatus(0);
                    }
                    // Without a room context or online user list the method returns here, so cup
                    // counts are kept and onLiveStopped is not called.
                    if (CCAtlasClient.this.roomContext == null || CCAtlasClient.this.roomContext.getOnLineUsers() == null) {
                        return;
                    }
                    // Every online user gets audio and video allowed again. For the local user
                    // only, capture is re-enabled and onAudio/onVideo report true, true.
                    for (CCUser user : CCAtlasClient.this.roomContext.getOnLineUsers()) {
                        user.getUserSetting().setAllowAudio(true);
                        user.getUserSetting().setAllowVideo(true);
                        if (CCAtlasClient.this.interactBean != null
                                && user.getUserId().equals(CCAtlasClient.this.interactBean.getUserId())) {
                            if (CCAtlasClient.this.liveManager != null) {
                                CCAtlasClient.this.liveManager.enableLocalVideo(true);
                                CCAtlasClient.this.liveManager.enableLocalAudio(true);
                            }
                            if (CCAtlasClient.this.mediaStatusListener != null) {
                                CCAtlasClient.this.mediaStatusListener.onAudio(user.getUserId(), true, true);
                            }
                            if (CCAtlasClient.this.mediaStatusListener != null) {
                                CCAtlasClient.this.mediaStatusListener.onVideo(user.getUserId(), true, true);
                            }
                        }
                    }
                    // Only cup counts are reset when the class stops; flowerCounts is left as is.
                    if (CCAtlasClient.this.cupCounts != null) {
                        CCAtlasClient.this.cupCounts.clear();
                    }
                    CCAtlasClient.this.onLiveStopped();
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.log("stoplistener:" + e.getMessage());
                }
            }

            @Override
            public void roomusercountlistener(Count count) {
                if (CCAtlasClient.this.userCountListener != null) {
                    CCAtlasClient.this.userCountListener.onUpdate(count.getClassCount(), count.getAudienceCount());
                }
            }

            @Override
            public void RoomContextListener(String data) {
                try {
                    Tools.log("CCAtlasClient", "RoomContextListener ");
                    JSONObject object = new JSONObject(data);
                    if (object.has("usersSeq") && object.has("settingSeq")) {
                        int newUsersSeq = object.optInt("usersSeq");
                        int newSettingSeq = object.optInt("settingSeq");
                        Tools.log("CCAtlasClient",
                                "RoomContextListener usersSeq:" + newUsersSeq + ", mUsersSeq:" + CCAtlasClient.this.usersSeq
                                + ", settingSeq:" + newSettingSeq + ", mSettingSeq:" + CCAtlasClient.this.settingSeq);
                        // Same newer-than rule as onClassSync, but here the incoming numbers are
                        // stored before the context is applied. The check runs only when both keys
                        // are present; a message missing either key is applied with no ordering
                        // check and leaves both stored sequences as they were.
                        if (newUsersSeq <= CCAtlasClient.this.usersSeq && newSettingSeq <= CCAtlasClient.this.settingSeq) {
                            Tools.log("CCAtlasClient", "RoomContextListener data not latest");
                            return;
                        }
                        CCAtlasClient.this.usersSeq = newUsersSeq;
                        CCAtlasClient.this.settingSeq = newSettingSeq;
                    }
                    CCAtlasClient.this.handleRoomContext(data, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.handleException("CCAtlasClient", e);
                }
            }

            @Override
            public void speakContextListener(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.has("usersSeq")) {
                        int newUsersSeq = object.optInt("usersSeq");
                        Tools.log("CCAtlasClient",
                                "speakContextListener : data usersSeq:" + newUsersSeq + ", loacal mUsersSeq:"
                                + CCAtlasClient.this.usersSeq);
                        // Strict less-than, so a message with the same usersSeq as the local one
                        // is still applied. Only usersSeq is compared here; settingSeq plays no
                        // part.
                        if (newUsersSeq < CCAtlasClient.this.usersSeq) {
                            Tools.log("CCAtlasClient", "speakContextListener : data not latest");
                            return;
                        }
                        CCAtlasClient.this.usersSeq = newUsersSeq;
                    }
                    if (CCAtlasClient.this.roomContext == null || CCAtlasClient.this.roomContext.getOnLineUsers() == null) {
                        return;
                    }
                    // The parsed list replaces the online users before the loop below, so the loop
                    // and any later reader see the new list.
                    ArrayList<CCUser> list = InteractJsonParser.parseOnLineUsers(data,
                            CCAtlasClient.this.roomContext.getOnLineUsers());
                    CCAtlasClient.this.roomContext.setOnLineUsers(list);
                    if (CCAtlasClient.this.roomStatusListener != null) {
                        CCAtlasClient.this.roomStatusListener.onQueueMai(data);
                    }
                    for (CCUser user : list) {
                        // Hand-up is reported only on the transition from lianmai status 0 to 1
                        // while lianmai mode is 1. A user who was already at 1 does not trigger it
                        // again.
                        if (CCAtlasClient.this.interactBean != null && CCAtlasClient.this.interactBean.getLianmaiMode() == 1
                                && user.getLianmaiStatusPre() == 0 && user.getLianmaiStatus() == 1
                                && CCAtlasClient.this.userHandListener != null) {
                            CCAtlasClient.this.userHandListener.UserHand(user);
                        }
                        // talkerLianmaiStatus follows role-4 users: status 0 keeps it at 0, any
                        // other status sets it to 1. With several role-4 users, the last one in
                        // the list decides.
                        if (user.getUserRole() == 4) {
                            if (user.getLianmaiStatus() == 0) {
                                CCAtlasClient.this.talkerLianmaiStatus = 0;
                                continue;
                            }
                            CCAtlasClient.this.talkerLianmaiStatus = 1;
                        }
                    }
                } catch (Exception e) {
                    Tools.handleException(e);
                }
            }

            @Override
            public void usersettinglistener(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.has("msgid")) {
                        String msgId = object.optString("msgid");
                        // handledMsgIds is static, so ids stay recorded across instances for the
                        // life of the process. Messages without a "msgid" key are never
                        // de-duplicated and are processed every time they arrive.
                        if (CCAtlasClient.handledMsgIds.contains(msgId)) {
                            return;
                        }
                        CCAtlasClient.handledMsgIds.add(msgId);
                    }
                    UserSettingChange change = InteractJsonParser.parseUserSetting(object);
                    Tools.log("CCAtlasClient",
                            "speakContextListener : data settingSeq:" + change.getSettingSeq() + ", loacal mSettingSeq:"
                            + CCAtlasClient.this.settingSeq);
                    // switchSetting fires before roomContext and interactBean take the new
                    // setting, so a listener that reads them here still sees the previous values.
                    if (CCAtlasClient.this.roomStatusListener != null) {
                        CCAtlasClient.this.roomStatusListener.switchSetting(change);
                    }
                    if (CCAtlasClient.this.roomContext != null && CCAtlasClient.this.roomContext.getOnLineUsers() != null) {
                        for (CCUser user : CCAtlasClient.this.roomContext.getOnLineUsers()) {
                            // Stops at the first matching user, which assumes user ids are unique
                            // in the online list.
                            if (user.getUserId().equals(change.getUserId())) {
                                user.setUserSetting(change.getUserSetting());
                                break;
                            }
                        }
                    }
                    if (CCAtlasClient.this.interactBean != null
                            && CCAtlasClient.this.interactBean.getUserId().equals(change.getUserId())) {
                        CCAtlasClient.this.interactBean.setUserSetting(change.getUserSetting());
                    }
                    // A null change type makes the string switch throw NullPointerException. The
                    // catch below then handles it after the user lists have already been updated.
                    switch (change.getChanged()) {
                        // "reset" re-applies both audio and video with the flag true; single-field
                        // changes pass false.
                        case "reset":
                            CCAtlasClient.this.applyAudioSetting(change, true);
                            CCAtlasClient.this.applyVideoSetting(change, true);
                            break;
                        case "hand_up":
                            if (CCAtlasClient.this.roomStatusListener != null) {
                                CCAtlasClient.this.roomStatusListener.onHandup(change.getUserId(),
                                        change.getUserSetting().isHandUp());
                            }
                            break;
                        case "allow_chat":
                            if (CCAtlasClient.this.chatListener != null) {
                                CCAtlasClient.this.chatListener.onGagOne(change.getUserId(),
                                        change.getUserSetting().isAllowChat());
                            }
                            break;
                        case "allow_video":
                            CCAtlasClient.this.applyVideoSetting(change, false);
                            break;
                        case "allow_audio":
                            CCAtlasClient.this.applyAudioSetting(change, false);
                            break;
                        case "allow_draw":
                            {
                                CCAtlasClient.this.allowDraw = change.getUserSetting().isAllowDraw();
                                // allowDraw is stored even while sync is suspended; only the
                                // notification to the auth listener is held back. The same holds
                                // for setupTeacher and allowPpt below.
                                if (CCAtlasClient.this.teacherAuthListener != null && !CCAtlasClient.this.syncSuspended) {
                                    CCAtlasClient.this.teacherAuthListener.onAuth(change.getUserId(),
                                            change.getUserSetting().isAllowDraw());
                                }
                                break;
                            }
                        case "allow_assistant":
                            {
                                CCAtlasClient.this.setupTeacher = change.getUserSetting().isSetupTeacher();
                                if (CCAtlasClient.this.teacherAuthListener != null && !CCAtlasClient.this.syncSuspended) {
                                    CCAtlasClient.this.teacherAuthListener.onSetTeacherStatus(change.getUserId(),
                                            change.getUserSetting().isSetupTeacher());
                                }
                                break;
                            }
                        case "allow_trigger":
                            {
                                CCAtlasClient.this.allowPpt = change.getUserSetting().isAllowPPT();
                                if (CCAtlasClient.this.teacherAuthListener != null && !CCAtlasClient.this.syncSuspended) {
                                    CCAtlasClient.this.teacherAuthListener.onPPTTigger(change.getUserId(),
                                            CCAtlasClient.this.allowPpt);
                                }
                                break;
                            }
                        case "allow_share":
                            {
                                boolean allowShare = change.getUserSetting().isAllowShare();
                                if (CCAtlasClient.this.mediaStatusListener != null) {
                                    CCAtlasClient.this.mediaStatusListener.onScreenShare(change.getUserId(), allowShare);
                                }
                                break;
                            }
                        case "camera_angle":
                            {
                                CCAtlasClient.this.cameraAngle = change.getUserSetting().getCameraAngle();
                                if (CCAtlasClient.this.mediaStatusListener != null) {
                                    CCAtlasClient.this.mediaStatusListener.onCameraAngle(change.getUserId(),
                                            CCAtlasClient.this.cameraAngle);
                                }
                                break;
                            }
                        default:
                            break;
                    }
                } catch (Exception e) {
                    Tools.handleException(e);
                }
            }

            @Override
            public void KickOutListener(String data) {
                if (CCAtlasClient.this.roomStatusListener != null) {
                    CCAtlasClient.this.roomStatusListener.onKickOut(data);
                }
                CCAtlasClient.this.kickedOut = true;
            }

            @Override
            public void locklistener(String data) {
                try {
                    JSONObject object = InteractJsonParser.parseLockData(data);
                    String userId = object.getString("id");
                    boolean lock = object.getBoolean("lock");
                    if (CCAtlasClient.this.lockListener != null) {
                        CCAtlasClient.this.lockListener.onLock(userId, lock);
                    }
                    // The bean's lock is updated only when the message targets the local user.
                    // Below, every online user with that id is updated, because there is no break.
                    if (CCAtlasClient.this.interactBean.getUserId().equals(userId)) {
                        CCAtlasClient.this.interactBean.setLock(lock);
                    }
                    for (CCUser user : CCAtlasClient.this.roomContext.getOnLineUsers()) {
                        if (user.getUserId().equals(userId)) {
                            user.setLock(lock);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void devicefaillistener(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    if (CCAtlasClient.this.deviceErrorListener != null) {
                        CCAtlasClient.this.deviceErrorListener.onError(object.getString("userid"), object.getString("name"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void teatcherdownlistener() {
                if (CCAtlasClient.this.teacherDownListener != null) {
                    CCAtlasClient.this.teacherDownListener.onTeacherDown();
                }
            }

            @Override
            public void onUpdate(int mediaMode) {
                CCAtlasClient.this.interactBean.setMediaMode(mediaMode);
                if (CCAtlasClient.this.roomStatusListener != null) {
                    CCAtlasClient.this.roomStatusListener.onUpdate(mediaMode);
                }
            }

            @Override
            public void onGag(boolean allowChat) {
                CCAtlasClient.this.interactBean.setAollowChat(allowChat);
                if (CCAtlasClient.this.chatListener != null) {
                    CCAtlasClient.this.chatListener.onGag(allowChat);
                }
            }

            @Override
            public void onUpdateLianmaiMode(int lianmaiMode) {
                CCAtlasClient.this.interactBean.setLianmaiMode(lianmaiMode);
                if (CCAtlasClient.this.roomStatusListener != null) {
                    CCAtlasClient.this.roomStatusListener.onUpdate(lianmaiMode);
                }
            }

            @Override
            public void onFollow(String followId) {
                CCAtlasClient.this.interactBean.setFollowId(followId);
                if (CCAtlasClient.this.followListener != null) {
                    CCAtlasClient.this.followListener.onFollow(followId);
                }
            }

            @Override
            public void onAllowAudio(boolean allowAudio) {
                CCAtlasClient.this.interactBean.setAllAllowAudio(allowAudio);
                // Roles other than 0 and 4 apply the room-wide audio flag to their own audio.
                // handlingAllAudio is true only for the duration of the enableAudio or
                // disableAudio call, so those calls can tell this path from a direct one. Roles 0
                // and 4 are not switched; they only notify interactionListener.
                if (CCAtlasClient.this.userRole != 0 && CCAtlasClient.this.userRole != 4) {
                    CCAtlasClient.this.handlingAllAudio = true;
                    if (CCAtlasClient.this.interactBean.isAllAllowAudio()) {
                        CCAtlasClient.this.enableAudio(true);
                    } else {
                        CCAtlasClient.this.disableAudio(true);
                    }
                    CCAtlasClient.this.handlingAllAudio = false;
                    return;
                }
                if (CCAtlasClient.this.interactionListener != null) {
                    CCAtlasClient.this.interactionListener.onAllowAudio(allowAudio);
                }
            }

            @Override
            public void onAllowKickOut() {
                if (CCAtlasClient.this.roomContext != null && CCAtlasClient.this.roomContext.getOnLineUsers() != null
                        && CCAtlasClient.this.roomStatusListener != null) {
                    CCAtlasClient.this.roomStatusListener.onAllowKickOut();
                }
            }

            @Override
            public void OnTalkerAudioStatus(int status) {
                CCAtlasClient.this.interactBean.setTalkerOpenAudio(status);
                if (CCAtlasClient.this.talkerAudioListener != null) {
                    CCAtlasClient.this.talkerAudioListener.OnTalkerAudioStatus(status);
                }
            }

            @Override
            public void videoScale(String userId, String scale) {
                if (CCAtlasClient.this.videoControlListener != null) {
                    CCAtlasClient.this.videoControlListener.OnVideoControl(userId, scale);
                }
            }

            @Override
            public void onTeacherSwitchPlatform(String first, String second) {
                CCAtlasClient.this.handleTeacherSwitchPlatform(first, second);
            }

            @Override
            public void onTalkerSwitchPlatform() {
                CCAtlasClient.this.handleTalkerSwitchPlatform();
            }
        };
        // Handlers for classroom activities such as roll call, answers, votes and rewards.
        classActivityListener = new ClassActivityListener() {
            @Override
            public void roomtimerlistener(long[] times) {
                if (CCAtlasClient.this.roomTimerListener != null) {
                    // times needs at least two elements. A negative second value stops the timer;
                    // otherwise both values are passed to onTimer.
                    if (times[1] < 0L) {
                        CCAtlasClient.this.roomTimerListener.onStop();
                    } else {
                        CCAtlasClient.this.roomTimerListener.onTimer(times[0], times[1]);
                    }
                }
            }

            @Override
            public void StartRollCallListener(RollCallInfo info) {
                CCAtlasClient.this.rollCallInfo = info;
                if (CCAtlasClient.this.rollCallReceivedListener != null) {
                    CCAtlasClient.this.rollCallReceivedListener.onReceived(CCAtlasClient.this.rollCallInfo.getDuration());
                }
            }

            @Override
            public void RollCallListListener(RollCallResult result) {
                // A new roll-call result empties the answered set, so each roll call counts
                // answers afresh.
                CCAtlasClient.this.answeredRollCallIds.clear();
                if ((CCAtlasClient.this.userRole == 0 || CCAtlasClient.this.userRole == 4)
                        && CCAtlasClient.this.namedResultListener != null) {
                    CCAtlasClient.this.namedResultListener.onStartNamedResult(result.isAllow(), result.getNamedids());
                }
            }

            @Override
            public void AnswerRollCallListener(String userId) {
                // Each user is reported at most once per roll call. The listener receives the list
                // before this user is added, e.g. the third answer arrives with a list of two ids.
                if (!CCAtlasClient.this.answeredRollCallIds.contains(userId)) {
                    if (CCAtlasClient.this.answerNamedListener != null) {
                        CCAtlasClient.this.answerNamedListener.onAnswered(userId, CCAtlasClient.this.answeredRollCallIds);
                    }
                    CCAtlasClient.this.answeredRollCallIds.add(userId);
                }
            }

            @Override
            public void startanswerlistener(AnswerStartInfo info) {
                if (CCAtlasClient.this.answerListener != null) {
                    CCAtlasClient.this.answerListener.onStart(info);
                }
            }

            @Override
            public void stopanswerlister(String data) {
                if (CCAtlasClient.this.answerListener != null) {
                    CCAtlasClient.this.answerListener.onStop(data);
                }
            }

            @Override
            public void answerresultlistener(AnswerResult result) {
                if (CCAtlasClient.this.answerListener != null) {
                    CCAtlasClient.this.answerListener.onResult(result);
                }
            }

            @Override
            public void sendBrainstom(BrainstormInfo info) {
                if (CCAtlasClient.this.brainstormListener != null) {
                    CCAtlasClient.this.brainstormListener.onStart(info);
                }
            }

            @Override
            public void endBrainstom(String data) {
                if (CCAtlasClient.this.brainstormListener != null) {
                    CCAtlasClient.this.brainstormListener.onStop(data);
                }
            }

            @Override
            public void sendVote(VoteInfo info) {
                if (CCAtlasClient.this.voteListener != null) {
                    CCAtlasClient.this.voteListener.onStart(info);
                }
            }

            @Override
            public void endVote(VoteResult result) {
                if (CCAtlasClient.this.voteListener != null) {
                    CCAtlasClient.this.voteListener.onResult(result);
                }
            }

            @Override
            public void cup(RewardInfo reward) {
                // The count rises even when the room is not live or the user is offline; only the
                // per-user flags and the listener depend on those. A user's first cup gives a
                // count of 1.
                int count = CCAtlasClient.this.getCupNum(reward.getUserId()) + 1;
                CCAtlasClient.this.cupCounts.put(reward.getUserId(), count);
                if (CCAtlasClient.this.roomContext != null && CCAtlasClient.this.roomContext.getOnLineUsers() != null
                        && CCAtlasClient.this.isRoomLive()) {
                    for (CCUser user : CCAtlasClient.this.roomContext.getOnLineUsers()) {
                        if (user.getUserId().equals(reward.getUserId())) {
                            user.setSendCup(true);
                            user.setCupIndex(0);
                            if (CCAtlasClient.this.cupListener != null) {
                                CCAtlasClient.this.cupListener.onSendCup(reward);
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void cups(List<RewardInfo> list) {
                // Each reward in the list is counted separately, so two entries for the same user
                // add 2. Each one that matches an online user gets its own onSendCups call.
                for (int index = 0; index < list.size(); index++) {
                    RewardInfo reward = list.get(index);
                    int count = CCAtlasClient.this.getCupNum(reward.getUserId()) + 1;
                    CCAtlasClient.this.cupCounts.put(reward.getUserId(), count);
                    if (CCAtlasClient.this.roomContext != null && CCAtlasClient.this.roomContext.getOnLineUsers() != null
                            && CCAtlasClient.this.isRoomLive()) {
                        for (CCUser user : CCAtlasClient.this.roomContext.getOnLineUsers()) {
                            if (user.getUserId().equals(reward.getUserId())) {
                                user.setSendCup(true);
                                user.setCupIndex(0);
                                if (CCAtlasClient.this.cupListener != null) {
                                    CCAtlasClient.this.cupListener.onSendCups(reward);
                                }
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void flower(RewardInfo reward) {
                int count = CCAtlasClient.this.getFlowerNum(reward.getUserId()) + 1;
                CCAtlasClient.this.flowerCounts.put(reward.getUserId(), count);
                if (CCAtlasClient.this.roomContext != null && CCAtlasClient.this.roomContext.getOnLineUsers() != null
                        && CCAtlasClient.this.isRoomLive()) {
                    for (CCUser user : CCAtlasClient.this.roomContext.getOnLineUsers()) {
                        // Flowers are shown only for role-0 users; the count above still rises for
                        // any user id.
                        if (user.getUserRole() == 0 && user.getUserId().equals(reward.getUserId())) {
                            user.setSendFlower(true);
                            user.setFlowerIndex(0);
                            if (CCAtlasClient.this.flowerListener != null) {
                                CCAtlasClient.this.flowerListener.onSendFlower(reward);
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void raiseHands(String userId) {
                // Only the first matching user is flagged. The hand-up time is taken from
                // Tools.getCurrentTimeMillis when the message arrives.
                for (CCUser user : CCAtlasClient.this.roomContext.getOnLineUsers()) {
                    if (!user.getUserId().equals(userId)) {
                        continue;
                    }
                    user.setHandup(true);
                    user.setHandUpTime(Tools.getCurrentTimeMillis());
                    if (CCAtlasClient.this.interactionListener != null) {
                        CCAtlasClient.this.interactionListener.raiseHands(userId);
                    }
                    break;
                }
            }

            @Override
            public void hammer(RewardInfo reward) {
                // Unlike cups and flowers, hammers keep no count; the listener fires only when the
                // room is live and the user is online.
                if (CCAtlasClient.this.roomContext != null && CCAtlasClient.this.roomContext.getOnLineUsers() != null
                        && CCAtlasClient.this.isRoomLive()) {
                    for (CCUser user : CCAtlasClient.this.roomContext.getOnLineUsers()) {
                        if (user.getUserId().equals(reward.getUserId())) {
                            if (CCAtlasClient.this.hammerListener != null) {
                                CCAtlasClient.this.hammerListener.onSendHammer(reward);
                            }
                            break;
                        }
                    }
                }
            }

            @Override
            public void practice(int type, String data) {
                if (CCAtlasClient.this.interactionListener != null) {
                    CCAtlasClient.this.interactionListener.practice(type, data);
                }
            }

            @Override
            public void practiceSub(String first, String second) {
                if (CCAtlasClient.this.interactionListener != null) {
                    CCAtlasClient.this.interactionListener.practiceSub(first, second);
                }
            }
        };
        // Handlers for class control messages.
        classControlListener = new ClassControlListener() {
            @Override
            public void onInterlude(JSONObject object) {
                // Interlude and media sync messages are not forwarded to role 0.
                if (CCAtlasClient.this.interludeListener != null && CCAtlasClient.getInstance().getRole() != 0) {
                    CCAtlasClient.this.interludeListener.onInterlude(object);
                }
            }

            @Override
            public void onMediaSync(JSONObject object) {
                if (CCAtlasClient.this.mediaSyncListener != null && CCAtlasClient.getInstance().getRole() != 0) {
                    CCAtlasClient.this.mediaSyncListener.OnMediaSync(object);
                }
            }

            @Override
            public void onMediaSyncUpdate(JSONObject object) {
                // Media sync updates go to the same OnMediaSync method as the initial sync.
                if (CCAtlasClient.this.mediaSyncListener != null && CCAtlasClient.getInstance().getRole() != 0) {
                    CCAtlasClient.this.mediaSyncListener.OnMediaSync(object);
                }
            }

            @Override
            public void onInterWarm(String data) {
                // The initial warm message and its update go to the same listener method.
                if (CCAtlasClient.this.interWarmListener != null) {
                    CCAtlasClient.this.interWarmListener.onInterWram(data);
                }
            }

            @Override
            public void onInterWarmUpdate(String data) {
                // Warm updates share onInterWram with the first message, so the listener cannot
                // tell them apart by method.
                if (CCAtlasClient.this.interWarmListener != null) {
                    CCAtlasClient.this.interWarmListener.onInterWram(data);
                }
            }

            @Override
            public void onPublishMessage(JSONObject object) {
                if (CCAtlasClient.this.publishMessageListener != null) {
                    CCAtlasClient.this.publishMessageListener.onPublishMessage(object);
                }
            }

            @Override
            public void onRtmpSync(boolean enabled) {
                if (CCAtlasClient.this.rtmpSyncListener != null) {
                    CCAtlasClient.this.rtmpSyncListener.onRtmpSync(enabled);
                }
            }

            @Override
            public void onCustomStatus(CustomStatus status) {
                if (CCAtlasClient.this.roomContext != null) {
                    // There is no break, so every user with a matching id is updated and the
                    // listener fires once per match.
                    for (CCUser user : CCAtlasClient.this.roomContext.getOnLineUsers()) {
                        if (user.getUserId().equals(status.getUserId())) {
                            user.setCustom(status.getCustom());
                            if (CCAtlasClient.this.customStatusListener != null) {
                                CCAtlasClient.this.customStatusListener.customStatusUpdated(status);
                            }
                        }
                    }
                }
            }

            @Override
            public void onSyncSuspend() {
                // The flag is set before onSyncSuspended runs, so that hook already sees sync as
                // suspended; onSyncResume below follows the same order.
                CCAtlasClient.this.syncSuspended = true;
                CCAtlasClient.this.onSyncSuspended();
            }

            @Override
            public void onSyncResume() {
                CCAtlasClient.this.syncSuspended = false;
                CCAtlasClient.this.onSyncResumed();
            }

            @Override
            public void onKeyValue(String key, String value) {
                if (value != null && key != null) {
                    // putIfAbsent keeps the first value received for a key, and later values for
                    // the same key are ignored. Null keys or values are dropped here because
                    // ConcurrentHashMap does not accept them.
                    CCAtlasClient.this.keyValues.putIfAbsent(key, value);
                }
            }

            @Override
            public void onReceiveContent(String content) {
                if (CCAtlasClient.this.contentReceiveListener != null) {
                    CCAtlasClient.this.contentReceiveListener.onReceiveContent(content);
                }
            }

            @Override
            public void roomGroup(int group) {
                CCAtlasClient.this.handleRoomGroup(group);
            }

            @Override
            public void speakRotate(int rotate) {
                if (CCAtlasClient.this.interactionListener != null) {
                    CCAtlasClient.this.interactionListener.speakRotate(rotate);
                }
            }

            @Override
            public void onIgnoredMessage(String data) {}
        };
        // Chat socket connection events. Each one is also sent to StatsReporter along with the
        // chat room id and chat URL.
        chatConnectionListener = new ChatConnectionListener() {
            @Override
            public void onConnect() {
                // joinCallback is answered once: onSuccess is posted to the main thread and the
                // callback is then cleared. Later connects and reconnects therefore do not report
                // the join again.
                if (CCAtlasClient.this.joinCallback != null) {
                    CCAtlasClient.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CCAtlasClient.this.joinCallback.onSuccess(CCAtlasClient.this.interactBean);
                            CCAtlasClient.this.joinCallback = null;
                        }
                    });
                }
                if (CCAtlasClient.this.socketConnectionListener != null) {
                    CCAtlasClient.this.socketConnectionListener.onConnect();
                }
                // An empty chat URL is reported when no bean exists yet, so the stats call always
                // gets a non-null value.
                StatsReporter.reportSocketState(200, CCAtlasClient.this.chatRoomId,
                        CCAtlasClient.this.interactBean == null ? "" : CCAtlasClient.this.interactBean.getChatURL());
            }

            @Override
            public void onReconnecting() {
                if (CCAtlasClient.this.socketConnectionListener != null) {
                    CCAtlasClient.this.socketConnectionListener.onReconnecting();
                }
                StatsReporter.reportSocketState(402, CCAtlasClient.this.chatRoomId,
                        CCAtlasClient.this.interactBean == null ? "" : CCAtlasClient.this.interactBean.getChatURL());
            }

            @Override
            public void onReconnect() {
                if (CCAtlasClient.this.socketConnectionListener != null) {
                    CCAtlasClient.this.socketConnectionListener.onReconnect();
                }
                StatsReporter.reportSocketState(201, CCAtlasClient.this.chatRoomId,
                        CCAtlasClient.this.interactBean == null ? "" : CCAtlasClient.this.interactBean.getChatURL());
            }

            @Override
            public void onDisconnect() {
                if (CCAtlasClient.this.socketConnectionListener != null) {
                    CCAtlasClient.this.socketConnectionListener.onDisconnect();
                }
                StatsReporter.reportSocketState(400, CCAtlasClient.this.chatRoomId,
                        CCAtlasClient.this.interactBean == null ? "" : CCAtlasClient.this.interactBean.getChatURL());
            }

            @Override
            public void onReconnectFailed() {
                if (CCAtlasClient.this.socketConnectionListener != null) {
                    // onDisconnect(3) is delivered before onReconnectFailed.
                    CCAtlasClient.this.socketConnectionListener.onDisconnect(3);
                    CCAtlasClient.this.socketConnectionListener.onReconnectFailed();
                }
                // A join still pending when reconnection gives up fails with 8003 on the main
                // thread, and the callback is cleared. A join that already succeeded is not
                // affected.
                if (CCAtlasClient.this.joinCallback != null) {
                    CCAtlasClient.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CCAtlasClient.this.joinCallback.onFailure(8003,
                                    Tools.getString(R.string.cc_join_error_socket));
                            CCAtlasClient.this.joinCallback = null;
                        }
                    });
                }
                StatsReporter.reportSocketState(401, CCAtlasClient.this.chatRoomId,
                        CCAtlasClient.this.interactBean == null ? "" : CCAtlasClient.this.interactBean.getChatURL());
            }
        };
        pptTriggerSocketListener = new PptTriggerSocketListener() {
            @Override
            public void onCCPPTTriggerListener(String data) {
                // A missing "value" or "viewerid" key makes getString throw. The catch then logs
                // it and the trigger is dropped, just like one sent by the current user.
                try {
                    // ignore triggers sent by the current user
                    if (new JSONObject(data).getJSONObject("value").getString("viewerid")
                            .equals(CCAtlasClient.getInstance().getUserIdInPusher())) {
                        return;
                    }
                    if (CCAtlasClient.this.pptTriggerListener != null) {
                        CCAtlasClient.this.pptTriggerListener.onPPTTrigger(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.log("PPT trigger data is error!");
                }
            }
        };
        domSocketListener = new DomSocketListener() {
            @Override
            public void onDomSync(String data) {
                Object latest;
                try {
                    // Malformed JSON is treated like a repeat: latest stays null and the message
                    // is logged as "same data" and dropped. The listener receives the raw string,
                    // not the checked object, and is called on the current thread rather than
                    // posted.
                    latest = CCAtlasClient.checkLatestDom(new JSONObject(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                    latest = null;
                }
                if (latest != null) {
                    if (CCAtlasClient.this.domSyncListener != null) {
                        CCAtlasClient.this.domSyncListener.onOnDomSync(data);
                    }
                } else {
                    Tools.logw("CCAtlasClient", "CCDomSocketListener same data");
                }
            }
        };
        switchOperateSocketListener = new SwitchOperateSocketListener() {
            @Override
            public void onSwitchOperate(String data) {
                try {
                    if (CCAtlasClient.this.switchOperateListener != null) {
                        CCAtlasClient.this.switchOperateListener.onSwitchOperate(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.log("PPT trigger data is error!");
                }
            }
        };
        domSyncListener = null;
        pptTriggerListener = null;
        coursewareEnabled = false;
        coursewareImCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                Tools.log("CCAtlasClient", "CCCoursewareIM:onSuccess");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                Tools.log("CCAtlasClient", "CCCoursewareIM:onFailure");
            }
        };
        coursewareMessageListener = new CoursewareMessageListener() {
            @Override
            public void onMessage(String data) {
                try {
                    // A message without a "value" object is ignored silently; parse errors are
                    // only printed.
                    JSONObject object = new JSONObject(data).optJSONObject("value");
                    if (object != null) {
                        String type = object.optString("type");
                        JSONObject itemData = object.optJSONObject("data");
                        // Only "detail" messages load a course. Every other type, including an
                        // empty one when "type" is absent, is passed on as a CoursewareItem.
                        if (type.equals("detail")) {
                            String courseId = object.optString("courseid");
                            String nonce = object.optString("nonce");
                            int isClean = object.optInt("isclean");
                            CCAtlasClient.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (CCAtlasClient.this.coursewareListener != null) {
                                        // Only isclean 2 means a clean load; any other value,
                                        // including 0 from a missing key, loads without cleaning.
                                        boolean clean = isClean == 2;
                                        CCAtlasClient.this.coursewareListener.loadCourseware(courseId, nonce, clean);
                                    }
                                }
                            });
                        } else {
                            CoursewareItem item = new CoursewareItem(type, itemData);
                            CCAtlasClient.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (CCAtlasClient.this.coursewareListener != null) {
                                        CCAtlasClient.this.coursewareListener.receiveCoursewareItem(item);
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {}
        };
        flagOff = 0;
        flagOn = 1;
        levelOne = 1;
        levelTwo = 2;
        pendingRefresh = false;
        userMap = new HashMap<>();
        isAudioOnly = false;
        isVideoMuted = false;
        kickedOut = false;
        onlineUsersCache = null;
        usersLoading = false;
        latestUsers = null;
        previousUsers = null;
        usersDirty = false;
        talkerLianmaiStatus = 0;
        // Any exception in these steps is only printed. The instance is still created, with the
        // later steps undone, e.g. initialize never runs if preference setup throws.
        try {
            this.context = context;
            // The handler is bound to the main looper whatever thread constructs the client, so
            // posting through it always reaches the main thread.
            mainHandler = new Handler(Looper.getMainLooper());
            SharedPrefsUtil.getInstance().setCCSharePBaseUtil(context);
            timeoutConfig = TimeoutConfig.getInstance();
            // The shared TimeoutConfig is given the same 10000 ms values as the final timeout
            // fields.
            TimeoutConfig.getInstance().setTimeouts(10000L, 10000L, 10000L);
            initialize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
