/*
 * Drives a live-classroom session as a process-wide singleton. It joins a room over HTTP, opens
 * the chat socket, the MQTT class-sync channel and a courseware IM channel, and runs one real-time
 * audio/video engine chosen by the room's platform value. The constructor builds anonymous
 * listeners for the engine and for every RoomMessenger socket channel; each one updates shared
 * state such as interactBean, roomContext, the usersSeq/settingSeq counters, reward counts and the
 * group mute map, then forwards to whichever app listener is set. The expected order is login,
 * join, preview, publish and subscribe, then leave, which destroys the engine and clears state
 * through disconnectSocket. Full room snapshots are applied only when a sequence number moves
 * forward, and callbacks that reach UI-facing listeners are posted to the main thread through
 * mainHandler.
 */
package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import com.bokecc.common.utils.DeviceInfo;
import com.bokecc.sskt.base.bean.AnswerResult;
import com.bokecc.sskt.base.bean.AnswerStartInfo;
import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCCityListSet;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCRoomConfig;
import com.bokecc.sskt.base.bean.CCSendDrawBean;
import com.bokecc.sskt.base.bean.CCSendPageChangeBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.CCVersionInfo;
import com.bokecc.sskt.base.bean.CanvasElement;
import com.bokecc.sskt.base.bean.ChatHistory;
import com.bokecc.sskt.base.bean.Count;
import com.bokecc.sskt.base.bean.CoursewareItem;
import com.bokecc.sskt.base.bean.BrainStormMessage;
import com.bokecc.sskt.base.bean.CustomStatus;
import com.bokecc.sskt.base.bean.DispatchList;
import com.bokecc.sskt.base.bean.GroupInfo;
import com.bokecc.sskt.base.bean.GroupSummary;
import com.bokecc.sskt.base.bean.LiveInfo;
import com.bokecc.sskt.base.bean.OssUploadInfo;
import com.bokecc.sskt.base.bean.RewardInfo;
import com.bokecc.sskt.base.bean.RollCallResult;
import com.bokecc.sskt.base.bean.RollcallInfo;
import com.bokecc.sskt.base.bean.Room;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomUser;
import com.bokecc.sskt.base.bean.SharedPrefsUtil;
import com.bokecc.sskt.base.bean.StreamHolder;
import com.bokecc.sskt.base.bean.UserInfo;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.bean.UserSettingChange;
import com.bokecc.sskt.base.bean.VoteInfo;
import com.bokecc.sskt.base.bean.VoteResult;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.exception.SDKException;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.net.ApiCall;
import com.bokecc.sskt.base.common.network.net.NetCallback;
import com.bokecc.sskt.base.common.network.net.NetResponse;
import com.bokecc.sskt.base.common.util.DeviceUtil;
import com.bokecc.sskt.base.common.util.HelperUtil;
import com.bokecc.sskt.base.common.util.InteractJsonParser;
import com.bokecc.sskt.base.common.util.LogFileManager;
import com.bokecc.sskt.base.common.util.Preconditions;
import com.bokecc.common.application.SdkManager;
import com.bokecc.stream.zego.ZegoLiveManager;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;
import java.util.stream.Collectors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.AgoraInfo;
import unnamed.AgoraLiveManager;
import unnamed.AnswerNamedListener;
import unnamed.ApiConfig;
import unnamed.AssistDownRequest;
import unnamed.AtlasServerListener;
import unnamed.AuthRequest;
import unnamed.BallotListener;
import unnamed.BarLeyClientObserver;
import unnamed.BarLeyListener;
import unnamed.BasicInfoRequest;
import unnamed.CCAtlasCallBack;
import unnamed.ChatConnectionListener;
import unnamed.ChatListener;
import unnamed.ChatSocketListener;
import unnamed.ClassActivityListener;
import unnamed.ClassControlListener;
import unnamed.ClassSyncListener;
import unnamed.ConnectionListener;
import unnamed.ContentReceiveListener;
import unnamed.CoursewareListener;
import unnamed.CoursewareMessageListener;
import unnamed.CupListener;
import unnamed.CustomStatusListener;
import unnamed.DispatchRequest;
import unnamed.DocAddRequest;
import unnamed.DocContentListener;
import unnamed.DocDomListener;
import unnamed.DocSyncListener;
import unnamed.DomSocketListener;
import unnamed.DomSyncListener;
import unnamed.DoubleTeacherDocListener;
import unnamed.DoubleTeacherListener;
import unnamed.DoubleTeacherSpeakListener;
import unnamed.DoubleTeacherStateListener;
import unnamed.ErrorListener;
import unnamed.FlowerListener;
import unnamed.FollowListener;
import unnamed.GetMqttTokenRequest;
import unnamed.GroupInfoRequest;
import unnamed.GroupSaveRequest;
import unnamed.HammerListener;
import unnamed.IMConnectionListener;
import unnamed.IMManager;
import unnamed.InsertMediaRequest;
import unnamed.InterWarmListener;
import unnamed.InteractListener;
import unnamed.InterludeListener;
import unnamed.JoinRoomRequest;
import unnamed.LifecycleListener;
import unnamed.LiveEventCallBack;
import unnamed.LiveListener;
import unnamed.LiveManager;
import unnamed.LiveParams;
import unnamed.LiveStartRequest;
import unnamed.LiveStatRequest;
import unnamed.LiveStopRequest;
import unnamed.LockListener;
import unnamed.LogReporter;
import unnamed.LogoutRequest;
import unnamed.MakeupMsgRequest;
import unnamed.MediaPlayListener;
import unnamed.MediaStreamListener;
import unnamed.MediaSyncListener;
import unnamed.MessageCallback;
import unnamed.MqClient;
import unnamed.MqttTokenResponse;
import unnamed.NamedResultListener;
import unnamed.OneClickCupRequest;
import unnamed.OssTokenRequest;
import unnamed.PlayUrlRequest;
import unnamed.PlayerStateListener;
import unnamed.StrokePoint;
import unnamed.PptTriggerListener;
import unnamed.PptTriggerSocketListener;
import unnamed.PracticeListener;
import unnamed.PrespeakRequest;
import unnamed.PublishErrorListener;
import unnamed.PublishMessageListener;
import unnamed.ReceivedListener;
import unnamed.RemoteStreamInfo;
import unnamed.ResizeListener;
import unnamed.ResourceManager;
import unnamed.RequestResultCallback;
import unnamed.ResultCallback;
import unnamed.RewardRequest;
import unnamed.RoomConfigRequest;
import unnamed.RoomContextRequest;
import unnamed.RoomDescRequest;
import unnamed.RoomMessenger;
import unnamed.RoomSocketManager;
import unnamed.RoomStateListener;
import unnamed.RoomUserListener;
import unnamed.RtmpSyncListener;
import unnamed.SessionManager;
import unnamed.SocketListener;
import unnamed.SoundLevelInfo;
import unnamed.SpeakDeviceRequest;
import unnamed.SpeakResultRequest;
import unnamed.StatsReporter;
import unnamed.StreamAddedRequest;
import unnamed.StreamEventListener;
import unnamed.StreamNetStatsListener;
import unnamed.QualityInfo;
import unnamed.StreamRemoveRequest;
import unnamed.StreamStatsListener;
import unnamed.SwitchOperateListener;
import unnamed.SwitchOperateSocketListener;
import unnamed.SwitchSpeakListener;
import unnamed.SwitchStartRequest;
import unnamed.SwitchStopRequest;
import unnamed.TalkerAudioListener;
import unnamed.TaskListener;
import unnamed.TeacherAuthListener;
import unnamed.TeacherDownListener;
import unnamed.TeacherGoListener;
import unnamed.TemplateListener;
import unnamed.TimerListener;
import unnamed.TrtcInfo;
import unnamed.TrtcLiveManager;
import unnamed.UpdateListener;
import unnamed.UserHandListener;
import unnamed.UserSyncListener;
import unnamed.VideoControlListener;
import unnamed.ViewInfoRequest;
import unnamed.VoiceVolumeListener;
import unnamed.WhiteboardState;
import unnamed.ZegoInfo;

public final class CCAtlasClient {

    /**
     * Sent as the bitrate argument, next to maxBitrate and lowVideoWidth, in the stream add and
     * remove reports; nothing here assigns it after initialisation.
     */
    private static int defaultBitrate = 50;

    /**
     * Message ids already handled. filterDuplicateMsg and the user-setting socket handler share
     * it, so a msgid seen on one path is also dropped on the other; entries are removed only when
     * disconnectSocket clears the list on leave.
     */
    private static ArrayList<String> historyNames = new ArrayList<>();

    private static ArrayList<String> cachedNames = new ArrayList<>();

    private InterludeListener interludeListener;

    private MediaSyncListener mediaSyncListener;

    private TalkerAudioListener talkerAudioListener;

    private SwitchSpeakListener switchSpeakListener;

    private NamedResultListener namedResultListener;

    private ReceivedListener receivedListener;

    private AnswerNamedListener answerNamedListener;

    private TimerListener timerListener;

    private TaskListener taskListener;

    private PlayerStateListener playerStateListener;

    private BallotListener ballotListener;

    private CupListener cupListener;

    private FlowerListener flowerListener;

    private InteractListener interactListener;

    private HammerListener hammerListener;

    private RoomUserListener roomUserListener;

    private UserHandListener userHandListener;

    private RtmpSyncListener rtmpSyncListener;

    private CustomStatusListener customStatusListener;

    private DoubleTeacherListener doubleTeacherListener;

    private DoubleTeacherStateListener doubleTeacherStateListener;

    private ContentReceiveListener contentReceiveListener;

    private PublishMessageListener publishMessageListener;

    private DocDomListener docDomListener;

    /**
     * Receives the courseware IM socket's connect, reconnect, reconnecting and disconnect events;
     * set through setOnIMServerListener and cleared by disconnectSocket.
     */
    private IMConnectionListener connectionTimer;

    /**
     * Public so callers can assign it directly. It receives route-optimization progress during a
     * platform switch, reload-preview requests and the student down-mic event; disconnectSocket
     * sets it to null.
     */
    public StreamEventListener streamEventListener;

    /**
     * The roll call most recently started by the room. studentNamed answers using its publisher id
     * and roll call id, so answering before any roll call arrives returns false.
     */
    private RollcallInfo rollcallInfo;

    /**
     * Setting sequence number of the last applied snapshot; doJoin resets it to 0. A snapshot is
     * applied only when its settingSeq or its usersSeq is larger than the stored value: with
     * stored 5 and 3, an update carrying 5 and 4 is applied, while one carrying 5 and 3 is
     * dropped.
     */
    private volatile int settingSeq;

    /**
     * User-list sequence number paired with settingSeq. speakContextListener also accepts an equal
     * value, so a repeated usersSeq still refreshes the online list on that path.
     */
    private volatile int usersSeq;

    /**
     * Area list from the last dispatch call. doJoin uses it through updateDomainByAreaCode to pick
     * the API base URL for the joining area, so dispatch has to complete before join for that
     * choice to apply.
     */
    private ArrayList<CCCityInteractBean> cityInteractBeans;

    private String playStreamUrl;

    private CCInteractBean interactBean;

    /**
     * The streaming engine for the current room. Each successful join destroys the previous one
     * and builds a replacement; the field is null before the first join and after leave.
     */
    private LiveManager liveManager;

    /**
     * Holds the full chat URL with session id from getChatUrlWithSession, not a bare id. It is
     * passed to RoomMessenger.init and reported with every chat socket state change.
     */
    private String chatRoomId;

    private int lineNumber;

    /**
     * Latest parsed room snapshot; most lookups and socket handlers iterate its online user list.
     * InteractJsonParser.parseRoomContext rebuilds it from the previous value, and leave sets it
     * to null.
     */
    private volatile RoomContext roomContext;

    /**
     * The caller's join callback, held from doJoin until the chat socket first connects (success)
     * or gives up reconnecting (failure 8003). It is cleared after that single call, so later
     * reconnects do not report a join again.
     */
    private CCAtlasCallBack<CCInteractBean> joinCallback;

    private String sessionId;

    /**
     * Stores the appId argument of join. getUserId returns it, and several room requests pass it
     * as their token argument.
     */
    private String accessToken;

    /**
     * Stores the areaCode argument of join so that platform-switch rejoins can reuse it.
     */
    private String accessToken2;

    private CoursewareListener coursewareListener;

    private PracticeListener practiceListener;

    private BarLeyListener barLeyListener;

    private BarLeyClientObserver streamListener;

    private UserSyncListener userSyncListener;

    private ChatListener chatListener;

    private TeacherAuthListener teacherAuthListener;

    private DocSyncListener docSyncListener;

    private DoubleTeacherDocListener doubleTeacherDocListener;

    private DoubleTeacherSpeakListener doubleTeacherSpeakListener;

    private ResizeListener resizeListener;

    private LifecycleListener lifecycleListener;

    private MediaStreamListener mediaStreamListener;

    private TeacherGoListener teacherGoListener;

    private TeacherDownListener teacherDownListener;

    private ErrorListener deviceErrorListener;

    private ConnectionListener connectionListener;

    private LiveEventCallBack liveEventListener;

    private VideoControlListener videoControlListener;

    private LockListener lockListener;

    private FollowListener followListener;

    private InterWarmListener interWarmListener;

    private SwitchOperateListener switchOperateListener = null;

    /**
     * Streaming platform code: 4 until a join succeeds, then copied from the join result. doJoin
     * builds AgoraLiveManager for 1, ZegoLiveManager for 2 and TrtcLiveManager for 6, 7 or 8, and
     * fails with 8001 for any other value. getUserName, getInsertMediaType and the speak helpers
     * also branch on it.
     */
    private int platform = 4;

    /**
     * Raw map from user id to an Integer cup count. Each cup message adds one, and
     * getRewardHistory replaces the whole map with server totals; the room stop handler and leave
     * clear it.
     */
    private HashMap cupCounts = new HashMap<>();

    /**
     * Raw map from user id to an Integer flower count, kept like cupCounts. Only leave and
     * getRewardHistory reset it; the room stop handler does not.
     */
    private HashMap flowerCounts = new HashMap<>();

    /**
     * Every remote stream the engine has announced through onUserJoined, whether or not it was
     * forwarded to streamListener. setSubscribeRemoteStreams replays it and setSubStreamAudio
     * walks it.
     */
    private CopyOnWriteArrayList<RemoteStreamInfo> allStreams = new CopyOnWriteArrayList<>();

    /**
     * Streams subscribed through SubscribeStream. The subscribe methods reject a stream already in
     * this list, and unSubscribeStream removes it.
     */
    public CopyOnWriteArrayList<RemoteStreamInfo> subscribedStreams = new CopyOnWriteArrayList<>();

    private CopyOnWriteArrayList<RemoteStreamInfo> localStreams = new CopyOnWriteArrayList<>();

    public CopyOnWriteArrayList<RoomUser> messageList = new CopyOnWriteArrayList<>();

    public CopyOnWriteArrayList<RoomUser> noticeList = new CopyOnWriteArrayList<>();

    private CopyOnWriteArrayList<RemoteStreamInfo> mixedStreams = new CopyOnWriteArrayList<>();

    public ConcurrentHashMap<String, RoomUser> userCache = new ConcurrentHashMap<>();

    /**
     * Key/value pairs pushed by the room; putIfAbsent keeps only the first value received for each
     * key.
     */
    private ConcurrentHashMap<String, String> keyValues = new ConcurrentHashMap<>();

    private boolean allowPpt = false;

    private boolean allowAssistant = false;

    private boolean allowDraw = false;

    private boolean doubleTeacher = false;

    private boolean isAudioOnly = false;

    private String videoResolution = "640x480";

    private int lowVideoWidth = 240;

    private int maxBitrate = 250;

    private int minBitrate = 240;

    private boolean isDirty = false;

    /**
     * The record, token and region helpers append the network calls they start to this list.
     */
    private List<ApiCall> pendingRequests = new ArrayList<>();

    /**
     * User ids this client has muted from chat through gagOne; isAuditorGag reads it and leave
     * clears it.
     */
    private ArrayList<String> blockedWords = new ArrayList<>();

    private boolean isMicMuted = false;

    private boolean isVideoMuted = false;

    /**
     * When true, leave also sends a LogoutRequest for the session before tearing down.
     */
    private boolean clearUserCache = false;

    private String liveStatus = "0";

    /**
     * Users who answered the current roll call, so each answer reaches answerNamedListener once; a
     * new roll call result list clears it.
     */
    private ArrayList<String> answeredRollCallIds = new ArrayList<>();

    private CopyOnWriteArrayList<StreamHolder> connectionSubStats = new CopyOnWriteArrayList<>();

    @Deprecated
    private boolean isLegacyMode = false;

    /**
     * Render views: key 0 is the local preview and stream-id keys are streams subscribed with
     * SubscribeStream. A platform switch and leave clear it.
     */
    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<>();

    /**
     * Callbacks of streams subscribed with SubscribeStream, keyed by stream id and cleared on
     * leave.
     */
    private final HashMap<Object, CCAtlasCallBack> pendingCallbacks = new HashMap<>();

    /**
     * Connection, read and write timeouts are each 10000 ms; the constructor passes the same 10000
     * ms values to ApiManager.setTimeouts.
     */
    private final long connectTimeout;

    private final long readTimeout;

    private final long writeTimeout;

    /**
     * Set by isBarLeyClass. setSubscribeRemoteStreams replays allStreams to streamListener only
     * while it is true.
     */
    private boolean audioEnabled;

    private LiveListener liveListener;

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

    /**
     * True once the group mute map has been built or a non-zero group save has succeeded.
     * getOpenRoomGroup reports it and resetMuteState clears it.
     */
    private boolean isInitialized;

    private ResultCallback coursewareImCallback;

    private CoursewareMessageListener coursewareMessageListener;

    private final int flagOff;

    private final int flagOn;

    private final int levelOne;

    private final int levelTwo;

    /**
     * Whether the one-time live-time correction in onRoomContext has run. It is set after the
     * first snapshot that arrives while interactBean has a live time, and nothing here resets it.
     */
    private volatile boolean isRunning;

    /**
     * Per-user group settings built by refreshRoomGroup. Each entry carries the group name and
     * whether that user's audio and video are muted for the local user; muteStream reads it when
     * rendering a remote stream.
     */
    private Map<String, CCUser> userMap;

    /**
     * Whether the teacher was publishing when a platform switch began. After rejoining, true
     * restarts live and republishes, while false only ends the route optimization.
     */
    private boolean disposed;

    /**
     * One-shot flag set by local video toggles; dealVideo consumes it to skip the next video
     * setting update for the local user.
     */
    private boolean videoToggled;

    /**
     * Set when the engine reports a publish success and cleared by unPublish. publish refuses with
     * 1007 while it is set, and unPublish sends the stream stop report only when it was set.
     */
    private boolean published;

    ArrayList<CCUser> userList;

    /**
     * Passed negated as the third argument of the media listener's onAudio and onVideo calls in
     * updateMediaSetting.
     */
    private volatile boolean applyingAllowAudio;

    /**
     * User list from the previous onRoomContext call; it is compared with the new list to detect
     * users who left.
     */
    private volatile ArrayList<CCUser> onlineUsers;

    private volatile ArrayList<CCUser> offlineUsers;

    private boolean enableMediaPlayer;

    private int publishRetries;

    private Context context;

    /**
     * Main-looper handler behind runOnUiThread, postSuccess and postFailure.
     */
    private Handler mainHandler;

    private ApiManager apiClient;

    /**
     * Public, and read only after a null check. It receives engine init, connection, quality and
     * sound-level events.
     */
    public AtlasServerListener serverListener;

    /**
     * Local role: join maps "presenter" to 0, "talker" to 1 and "inspector" to 3. Permission
     * checks throughout the client also test for 4.
     */
    private int userRole;

    /**
     * Streams the engine reported offline; subscribing to any stream in this list throws
     * StreamException.
     */
    private CopyOnWriteArrayList<RemoteStreamInfo> removedStreams = new CopyOnWriteArrayList<>();

    /**
     * Streams reported by onUserJoined, kept alongside allStreams.
     */
    private CopyOnWriteArrayList<RemoteStreamInfo> addedStreams = new CopyOnWriteArrayList<>();

    /**
     * Gates forwarding of engine stream added and removed events to streamListener; it starts
     * false.
     */
    private boolean streamNotifyEnabled = false;

    // while set, permission changes are not forwarded to the auth listener
    private boolean syncSuspended = false;

    // set while audio is switched because of the room-wide audio setting
    private boolean handlingAllAudio = false;

    /**
     * Latest allow_assistant value received for any user.
     */
    private boolean setupTeacher = false;

    /**
     * Latest camera_angle value received; it is forwarded to the media listener.
     */
    private String cameraAngle = "0";

    private boolean active;

    private boolean coursewareEnabled;

    private boolean pendingRefresh;

    /**
     * Set after a kick-out message has been passed to barLeyListener.
     */
    private boolean kickedOut;

    ArrayList<CCUser> onlineUsersCache;

    private volatile boolean usersLoading;

    private volatile ArrayList<CCUser> latestUsers;

    private volatile ArrayList<CCUser> previousUsers;

    private boolean usersDirty;

    /**
     * 1 or 0 from the lianmai status of role-4 users in the latest speak context. When several
     * role-4 users are listed, the last one decides.
     */
    private int talkerLianmaiStatus;

    /**
     * Room id from login or join. getRoomId falls back to it while no join result exists, and the
     * deprecated join overload reuses it.
     */
    private String roomId;


    /**
     * Copy of the previous online list, taken when the local user disappears from a new snapshot.
     * handleUserDisconnect uses it to resend the user's custom and speak status once the user
     * reappears.
     */
    ArrayList<CCUser> onlineUsers2;

    private boolean audioToggled = false;

    /**
     * Online list stored after each onRoomContext call and moved into onlineUsers at the start of
     * the next one.
     */
    private volatile ArrayList<CCUser> lastOnlineUsers;


    /**
     * Streams that streamServerReConnect reports as removed; cleared on leave.
     */
    private CopyOnWriteArrayList<RemoteStreamInfo> activeStreams = new CopyOnWriteArrayList<>();

    //所有远程流
    private CopyOnWriteArrayList<RemoteStreamInfo> startedStreams = new CopyOnWriteArrayList<>();

      //已经启动的流
    private boolean liveStopped = false;

    private int lastError;

    /**
     * Sent as the width argument of the addStream calls in the speak helpers.
     */
    private int highVideoWidth = 240;


    /**
     * Builds every socket and engine listener as an anonymous object bound to this instance, sets
     * fixed timeouts and flag defaults, then creates the main-thread handler, initialises shared
     * preferences with the context and registers the socket listeners on RoomMessenger. Any
     * exception in that last step is printed and swallowed, so construction still completes.
     */
    private CCAtlasClient(Context context) {
        connectTimeout = 10000L;
        readTimeout = 10000L;
        writeTimeout = 10000L;
        active = true;
        // Engine callbacks. Non-presenters join the channel when init finishes on a room that is
        // already live, or when the room starts. The presenter joins from publish and starts
        // publishing once the join succeeds.
        liveListener = new LiveListener() {
            @Override
            public void onInitSuccess() {
                DeviceInfo.log("CCAtlasClient", "liveManagerListener/onInitSuccess");
                StatsReporter.reportStreamConJoin();
                // Role 0 is skipped because publish calls joinChannel for it; other roles in a
                // room that is not yet live wait for the start message.
                if (CCAtlasClient.this.userRole != 0 && CCAtlasClient.this.interactBean.getLiveStatus() == 1) {
                    CCAtlasClient.this.liveManager.joinChannel();
                }
            }

            @Override
            public void onInitFailure(int errorCode) {
                DeviceInfo.log("CCAtlasClient", "liveManagerListener/onInitFailure?errCode=" + errorCode);
                StatsReporter.reportStreamConJoinFailed(errorCode);
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onServerInitFail();
                }
            }

            @Override
            public void onJoinChannelSuccess() {
                DeviceInfo.log("CCAtlasClient", "liveManagerListener/onJoinChannelSuccess");
                StatsReporter.reportStreamJoinChannel();
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onServerConnected();
                }
                // Completes the presenter path begun in publish, which called joinChannel instead
                // of startPublish.
                if (CCAtlasClient.this.userRole == 0) {
                    CCAtlasClient.this.liveManager.startPublish();
                }
            }

            @Override
            public void onJoinFailure(int errorCode) {
                DeviceInfo.log("CCAtlasClient", "liveManagerListener/onJoinFailure?errorCode=" + errorCode);
                StatsReporter.reportStreamJoinChannelFail(errorCode);
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onStreamError();
                }
            }

            @Override
            public void onPublishSuccess(String streamId) {
                DeviceInfo.log("CCAtlasClient", "liveManagerListener/onPublishSuccess?streamId=" + streamId);
                // Stream ids containing "-2-" or "-3-" are neither stored as the main stream id
                // nor reported in the speak status. The stream start report and the published flag
                // apply to every id.
                if (!streamId.contains("-2-") && !streamId.contains("-3-")) {
                    CCAtlasClient.this.interactBean.setZegoStreamId(streamId);
                    CCAtlasClient.this.updateLianmaiStatusRequest(streamId, "1");
                }
                CCAtlasClient.this.reportStreamStart();
                CCAtlasClient.this.published = true;
                StatsReporter.reportPublishSuccess(CCAtlasClient.this.platform, streamId);
            }

            @Override
            public void onPublishFailure(String streamId, int errorCode, String errorMsg) {
                DeviceInfo.log("CCAtlasClient",
                        "liveManagerListener/onPublishFailure?code=" + errorCode + ",errorMsg=" + errorMsg);
                // The speak status request carries "1" after a publish success and "0" here, so
                // the server also records the failed attempt.
                CCAtlasClient.this.updateLianmaiStatusRequest(streamId, "0");
                StatsReporter.reportPublishFailed(CCAtlasClient.this.platform, streamId, errorCode, errorMsg);
            }

            @Override
            public void onRemoteStreamSuccess(String streamId) {
                DeviceInfo.log("CCAtlasClient",
                        "liveManagerListener/onRemoteStreamSuccess?streamId=" + streamId);
                StatsReporter.reportPullSuccess(CCAtlasClient.this.platform, streamId);
            }

            @Override
            public void onRemoteStreamFailure(String streamId, int errorCode, String errorMsg) {
                DeviceInfo.log("CCAtlasClient",
                        "liveManagerListener/onRemoteStreamFailure?streamId=" + streamId + "&errCode=" + errorCode
                        + "&errorMsg=" + errorMsg);
                StatsReporter.reportPullFailed(CCAtlasClient.this.platform, streamId, errorCode, errorMsg);
            }

            @Override
            public void onLiveEvent(int event, HashMap<String, String> map) {
                if (CCAtlasClient.this.liveEventListener != null) {
                    CCAtlasClient.this.liveEventListener.onLiveEvent(event, map);
                }
            }

            @Override
            public void onDisconnect() {
                DeviceInfo.log("CCAtlasClient", "liveManagerListener/onDisconnect");
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onServerDisconnected();
                }
                // The codes 400 for disconnect and 201 for reconnect match those reported for the
                // chat socket.
                StatsReporter.reportServerDisconnected(400);
            }

            @Override
            public void onReconnect() {
                DeviceInfo.log("CCAtlasClient", "liveManagerListener/onReconnect");
                if (CCAtlasClient.this.serverListener != null) {
                    CCAtlasClient.this.serverListener.onServerConnected();
                }
                StatsReporter.reportServerDisconnected(201);
            }

            @Override
            public void onPublishQuality(QualityInfo quality) {
                // Quality samples are dropped while the room is not live.
                if (CCAtlasClient.this.serverListener != null && CCAtlasClient.this.isRoomLive()) {
                    CCAtlasClient.this.serverListener.onPublishQuality(quality);
                }
            }

            @Override
            public void onPlayQuality(String streamId, QualityInfo quality) {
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
            public void onUserJoined(RemoteStreamInfo stream) {
                DeviceInfo.log("CCAtlasClient",
                        new StringBuilder().append("liveManagerListener/onUserJoined?stream=")
                        .append(stream != null ? stream.toString() : "null").toString());
                // The stream is recorded in both lists even when notification is off, so
                // setSubscribeRemoteStreams can replay it later.
                CCAtlasClient.this.allStreams.add(stream);
                CCAtlasClient.this.addedStreams.add(stream);
                if (CCAtlasClient.this.streamNotifyEnabled && CCAtlasClient.this.streamListener != null) {
                    CCAtlasClient.this.streamListener.onStreamAdded(stream);
                }
                StatsReporter.reportUserJoined(stream);
            }

            @Override
            public void onUserOffline(RemoteStreamInfo stream, boolean refresh) {
                DeviceInfo.log("CCAtlasClient",
                        new StringBuilder().append("liveManagerListener/onUserOffline?stream=")
                        .append(stream != null ? stream.toString() : "null").toString());
                CCAtlasClient.this.removedStreams.add(stream);
                if (CCAtlasClient.this.streamNotifyEnabled && CCAtlasClient.this.streamListener != null) {
                    CCAtlasClient.this.streamListener.onStreamRemoved(stream);
                }
                // When the engine asks for a refresh, a full room snapshot is fetched; it is
                // applied only if its sequence numbers are newer.
                if (refresh) {
                    CCAtlasClient.this.requestAllRoomData();
                }
                StatsReporter.reportUserOffline(stream);
            }

            // The camera, first-frame and WebRTC signalling callbacks below are accepted and
            // ignored.
            @Override
            public void onCameraOpen(int width, int height) {}

            @Override
            public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {}

            @Override
            public void onWebrtcSendIceCandidate(String sdpMid, String candidate, int sdpMLineIndex, String streamId) {}

            @Override
            public void onWebrtcSendSdp(String type, String sdp, String streamId) {}
        };
        // MQTT class-sync callbacks, registered by MqClient.connect in doJoin.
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
                // getInstance returns this same object, so the role check keeps interludes from
                // role 0.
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
                Object latest = CCAtlasClient.filterDuplicateMsg(array);
                // filterDuplicateMsg keeps only entries whose msgid is new, so the listener
                // receives that filtered array, not the original one.
                if (latest != null) {
                    CCAtlasClient.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DeviceInfo.log("CCAtlasClient",
                                    "onDocDomOperationSync mqtt message data is latest");
                            if (CCAtlasClient.this.docDomListener != null) {
                                CCAtlasClient.this.docDomListener.onDocDomOperationSync((JSONArray) latest);
                            }
                        }
                    });
                } else {
                    DeviceInfo.logw("CCAtlasClient", "onDocDomOperationSync same data");
                }
            }

            @Override
            public void onClassSync(JSONObject object) {
                if (object == null) {
                    return;
                }
                // Absent keys read as 0, so a message without sequence numbers never passes the
                // check and is logged as not latest. This handler only triggers the fetch;
                // requestAllRoomData compares the fetched snapshot's numbers again before applying
                // it.
                int newUsersSeq = object.optInt("usersSeq");
                int newSettingSeq = object.optInt("settingSeq");
                if (newUsersSeq <= CCAtlasClient.this.usersSeq && newSettingSeq <= CCAtlasClient.this.settingSeq) {
                    DeviceInfo.log("CCAtlasClient", "onClassSyncMessage  not latest data");
                } else {
                    DeviceInfo.log("CCAtlasClient", "request requestAllRoomData  http");
                    CCAtlasClient.this.requestAllRoomData();
                }
            }

            @Override
            public void onCourseware(String type, JSONObject object) {
                DeviceInfo.log("CCAtlasClient", "onCourseware?type=" + type + "&data=" + object);
                if (object != null) {
                    // A null object, or an empty or missing pathId, lets the item through to the
                    // listener.
                    String pathId = object.optString("pathId");
                    // skip drawings made by the current user
                    if (!TextUtils.isEmpty(pathId) && pathId.startsWith(CCAtlasClient.this.getUserIdInPusher())) {
                        DeviceInfo.log("CCAtlasClient", "current user draw");
                        return;
                    }
                }
                // The item is built on the receiving thread; only its delivery is posted to the
                // main thread.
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
        // Room state socket callbacks, registered through setLiveSocketListener.
        roomStateListener = new RoomStateListener() {
            @Override
            public void startlivelistener(String data) {
                try {
                    // When the room is already marked live, a repeated start only fills an empty
                    // or single-space live time and returns. The channel is then not joined twice
                    // and lifecycleListener.onStart does not fire again. A successful startLive
                    // sets the status to 1 locally, so a later start message takes this path as
                    // well.
                    if (CCAtlasClient.this.interactBean.getLiveStatus() == 1) {
                        if (TextUtils.isEmpty(CCAtlasClient.this.interactBean.getLiveTime())
                                || " ".equals(CCAtlasClient.this.interactBean.getLiveTime())) {
                            CCAtlasClient.this.interactBean.setLiveTime("" + System.currentTimeMillis());
                        }
                        return;
                    }
                    // The live time is stored as the current epoch milliseconds in a string;
                    // drawing and IM messages later compute elapsed time from it.
                    CCAtlasClient.this.interactBean.setLiveTime("" + System.currentTimeMillis());
                    CCAtlasClient.this.interactBean.setLiveStatus(1);
                    if (CCAtlasClient.this.userRole != 0) {
                        CCAtlasClient.this.liveManager.joinChannel();
                    }
                    if (CCAtlasClient.this.lifecycleListener != null) {
                        CCAtlasClient.this.lifecycleListener.onStart();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DeviceInfo.log("startlivelistener:" + e.getMessage());
                }
            }

            @Override
            public void stoplistener(String data) {
                try {
                    // A stop for a room already at status 0 is ignored. This includes a stop
                    // arriving after this client's own successful stopLive, because that call
                    // already set the status to 0.
                    if (CCAtlasClient.this.interactBean.getLiveStatus() == 0) {
                        return;
                    }
                    CCAtlasClient.this.interactBean.setLiveStatus(0);
                    // The stop restores defaults: permission sync resumes, audio and video are
                    // allowed again for everyone, the live time becomes "0", and the engine
                    // re-enables capture for the local user.
                    CCAtlasClient.this.syncSuspended = false;
                    if (CCAtlasClient.this.userRole != 0) {
                        CCAtlasClient.this.liveManager.leaveChannel();
                    }
                    if (CCAtlasClient.this.lifecycleListener != null) {
                        CCAtlasClient.this.lifecycleListener.onStop();
                    }
                    CCAtlasClient.this.connectionSubStats.clear();
                    if (CCAtlasClient.this.interactBean != null) {
                        CCAtlasClient.this.interactBean.getUserSetting().setAllowAudio(true);
                        CCAtlasClient.this.interactBean.getUserSetting().setAllowVideo(true);
                        CCAtlasClient.this.interactBean.setLiveTime("0");
                        CCAtlasClient.this.interactBean.setLiveStatus(0);
                    }
                    // Without a room snapshot the handler returns here, so cupCounts and the group
                    // mute state keep their values.
                    if (CCAtlasClient.this.roomContext == null || CCAtlasClient.this.roomContext.getOnLineUsers() == null) {
                        return;
                    }
                    for (CCUser user : CCAtlasClient.this.roomContext.getOnLineUsers()) {
                        user.getUserSetting().setAllowAudio(true);
                        user.getUserSetting().setAllowVideo(true);
                        if (CCAtlasClient.this.interactBean != null
                                && user.getUserId().equals(CCAtlasClient.this.interactBean.getUserId())) {
                            if (CCAtlasClient.this.liveManager != null) {
                                CCAtlasClient.this.liveManager.enableLocalVideo(true);
                                CCAtlasClient.this.liveManager.enableLocalAudio(true);
                            }
                            if (CCAtlasClient.this.mediaStreamListener != null) {
                                CCAtlasClient.this.mediaStreamListener.onAudio(user.getUserId(), true, true);
                            }
                            if (CCAtlasClient.this.mediaStreamListener != null) {
                                CCAtlasClient.this.mediaStreamListener.onVideo(user.getUserId(), true, true);
                            }
                        }
                    }
                    // Cup counts and the group mute map reset at the end of a class. Flower counts
                    // are kept until leave or the next reward history load.
                    if (CCAtlasClient.this.cupCounts != null) {
                        CCAtlasClient.this.cupCounts.clear();
                    }
                    CCAtlasClient.this.resetMuteState();
                } catch (Exception e) {
                    e.printStackTrace();
                    DeviceInfo.log("stoplistener:" + e.getMessage());
                }
            }

            @Override
            public void roomusercountlistener(Count count) {
                if (CCAtlasClient.this.resizeListener != null) {
                    CCAtlasClient.this.resizeListener.onUpdate(count.getClassCount(), count.getAudienceCount());
                }
            }

            // Full room-context push. The sequence check runs only when both keys are present, so
            // a payload missing either key is always applied. The counters are updated before
            // parsing, so an exception in onRoomContext still marks this snapshot as seen.
            @Override
            public void BarLeyListener(String data) {
                try {
                    DeviceInfo.log("CCAtlasClient", "RoomContextListener ");
                    JSONObject object = new JSONObject(data);
                    if (object.has("usersSeq") && object.has("settingSeq")) {
                        int newUsersSeq = object.optInt("usersSeq");
                        int newSettingSeq = object.optInt("settingSeq");
                        DeviceInfo.log("CCAtlasClient",
                                "RoomContextListener usersSeq:" + newUsersSeq + ", mUsersSeq:" + CCAtlasClient.this.usersSeq
                                + ", settingSeq:" + newSettingSeq + ", mSettingSeq:" + CCAtlasClient.this.settingSeq);
                        if (newUsersSeq <= CCAtlasClient.this.usersSeq && newSettingSeq <= CCAtlasClient.this.settingSeq) {
                            DeviceInfo.log("CCAtlasClient", "RoomContextListener data not latest");
                            return;
                        }
                        CCAtlasClient.this.usersSeq = newUsersSeq;
                        CCAtlasClient.this.settingSeq = newSettingSeq;
                    }
                    CCAtlasClient.this.onRoomContext(data, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    DeviceInfo.handleException("CCAtlasClient", e);
                }
            }

            @Override
            public void speakContextListener(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // Only usersSeq is checked, and with a strict less-than, so a payload carrying
                    // the same number as stored is still applied. A payload without the key skips
                    // the check.
                    if (object.has("usersSeq")) {
                        int newUsersSeq = object.optInt("usersSeq");
                        DeviceInfo.log("CCAtlasClient",
                                "speakContextListener : data usersSeq:" + newUsersSeq + ", loacal mUsersSeq:"
                                + CCAtlasClient.this.usersSeq);
                        if (newUsersSeq < CCAtlasClient.this.usersSeq) {
                            DeviceInfo.log("CCAtlasClient", "speakContextListener : data not latest");
                            return;
                        }
                        CCAtlasClient.this.usersSeq = newUsersSeq;
                    }
                    if (CCAtlasClient.this.roomContext == null || CCAtlasClient.this.roomContext.getOnLineUsers() == null) {
                        return;
                    }
                    // The previous list is passed in, and the loop below compares each user's
                    // getLianmaiStatusPre with getLianmaiStatus.
                    ArrayList<CCUser> list = InteractJsonParser.parseOnLineUsers(data,
                            CCAtlasClient.this.roomContext.getOnLineUsers());
                    CCAtlasClient.this.roomContext.setOnLineUsers(list);
                    if (CCAtlasClient.this.barLeyListener != null) {
                        CCAtlasClient.this.barLeyListener.onQueueMai(data);
                    }
                    for (CCUser user : list) {
                        // In lianmai mode 1, a user whose status went from 0 to 1 in this update
                        // is reported as a hand raise.
                        if (CCAtlasClient.this.interactBean != null && CCAtlasClient.this.interactBean.getLianmaiMode() == 1
                                && user.getLianmaiStatusPre() == 0 && user.getLianmaiStatus() == 1
                                && CCAtlasClient.this.userHandListener != null) {
                            CCAtlasClient.this.userHandListener.UserHand(user);
                        }
                        if (user.getUserRole() == 4) {
                            if (user.getLianmaiStatus() == 0) {
                                CCAtlasClient.this.talkerLianmaiStatus = 0;
                                continue;
                            }
                            CCAtlasClient.this.talkerLianmaiStatus = 1;
                        }
                    }
                } catch (Exception e) {
                    DeviceInfo.handleException(e);
                }
            }

            @Override
            public void usersettinglistener(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // Duplicate setting messages are dropped by msgid through the static list that
                    // filterDuplicateMsg also uses. Messages without a msgid are always processed.
                    if (object.has("msgid")) {
                        String msgId = object.optString("msgid");
                        if (CCAtlasClient.historyNames.contains(msgId)) {
                            return;
                        }
                        CCAtlasClient.historyNames.add(msgId);
                    }
                    UserSettingChange change = InteractJsonParser.parseUserSetting(object);
                    DeviceInfo.log("CCAtlasClient",
                            "speakContextListener : data settingSeq:" + change.getSettingSeq() + ", loacal mSettingSeq:"
                            + CCAtlasClient.this.settingSeq);
                    // barLeyListener sees the change before the stored settings are updated, so
                    // reading the user's settings inside that callback returns the old values.
                    if (CCAtlasClient.this.barLeyListener != null) {
                        CCAtlasClient.this.barLeyListener.switchSetting(change);
                    }
                    if (CCAtlasClient.this.roomContext != null && CCAtlasClient.this.roomContext.getOnLineUsers() != null) {
                        for (CCUser user : CCAtlasClient.this.roomContext.getOnLineUsers()) {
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
                    // "reset" reports both audio and video with true as the third listener
                    // argument; single-field changes pass false. For other users, dealAudio and
                    // dealVideo only notify the listener; the engine is touched only for the local
                    // user.
                    switch (change.getChanged()) {
                        case "reset":
                            CCAtlasClient.this.dealAudio(change, true);
                            CCAtlasClient.this.dealVideo(change, true);
                            break;
                        case "hand_up":
                            if (CCAtlasClient.this.barLeyListener != null) {
                                CCAtlasClient.this.barLeyListener.onHandup(change.getUserId(),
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
                            CCAtlasClient.this.dealVideo(change, false);
                            break;
                        case "allow_audio":
                            CCAtlasClient.this.dealAudio(change, false);
                            break;
                        case "allow_draw":
                            {
                                // The permission value is stored even while sync is suspended;
                                // only the notification is held back.
                                CCAtlasClient.this.allowDraw = change.getUserSetting().isAllowDraw();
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
                                if (CCAtlasClient.this.mediaStreamListener != null) {
                                    CCAtlasClient.this.mediaStreamListener.onScreenShare(change.getUserId(), allowShare);
                                }
                                break;
                            }
                        case "camera_angle":
                            {
                                CCAtlasClient.this.cameraAngle = change.getUserSetting().getCameraAngle();
                                if (CCAtlasClient.this.mediaStreamListener != null) {
                                    CCAtlasClient.this.mediaStreamListener.onCameraAngle(change.getUserId(),
                                            CCAtlasClient.this.cameraAngle);
                                }
                                break;
                            }
                        default:
                            break;
                    }
                } catch (Exception e) {
                    DeviceInfo.handleException(e);
                }
            }

            @Override
            public void KickOutListener(String data) {
                if (CCAtlasClient.this.barLeyListener != null) {
                    CCAtlasClient.this.barLeyListener.onKickOut(data);
                }
                CCAtlasClient.this.kickedOut = true;
            }

            @Override
            public void locklistener(String data) {
                try {
                    // A missing "id" or "lock" field throws JSONException, which is caught, and
                    // the lock is not applied.
                    JSONObject object = InteractJsonParser.parseLockData(data);
                    String userId = object.getString("id");
                    boolean lock = object.getBoolean("lock");
                    if (CCAtlasClient.this.lockListener != null) {
                        CCAtlasClient.this.lockListener.onLock(userId, lock);
                    }
                    // Every online entry with the id is updated, not only the first one.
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
                        // Both "userid" and "name" must be present; otherwise the error is not
                        // reported.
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
                // mediaMode changes later behaviour: mode 0 makes roles 1 and 3 turn their video
                // off on preview, and stops role 4 from toggling video.
                CCAtlasClient.this.interactBean.setMediaMode(mediaMode);
                if (CCAtlasClient.this.barLeyListener != null) {
                    CCAtlasClient.this.barLeyListener.onUpdate(mediaMode);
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
                // Stored so speakContextListener can tell whether to report 0-to-1 status changes
                // as hand raises.
                CCAtlasClient.this.interactBean.setLianmaiMode(lianmaiMode);
                if (CCAtlasClient.this.barLeyListener != null) {
                    CCAtlasClient.this.barLeyListener.onUpdate(lianmaiMode);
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
                // Roles other than 0 and 4 apply the room-wide setting to their own microphone and
                // broadcast it. Roles 0 and 4 only notify interactListener.
                CCAtlasClient.this.interactBean.setAllAllowAudio(allowAudio);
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
                if (CCAtlasClient.this.interactListener != null) {
                    CCAtlasClient.this.interactListener.onAllowAudio(allowAudio);
                }
            }

            @Override
            public void onAllowKickOut() {
                if (CCAtlasClient.this.roomContext != null && CCAtlasClient.this.roomContext.getOnLineUsers() != null
                        && CCAtlasClient.this.barLeyListener != null) {
                    CCAtlasClient.this.barLeyListener.onAllowKickOut();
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

            // Both helpers check the local role first. The teacher path returns for any non-zero
            // role, and the talker path returns for role 0.
            @Override
            public void onTeacherSwitchPlatform(String first, String second) {
                CCAtlasClient.this.teacherSwitchPlatform(first, second);
            }

            @Override
            public void onTalkerSwitchPlatform() {
                CCAtlasClient.this.talkerSwitchPlatform();
            }
        };
        classActivityListener = new ClassActivityListener() {
            @Override
            public void roomtimerlistener(long[] times) {
                // A negative times[1] ends the timer; otherwise both values are passed through
                // unchanged.
                if (CCAtlasClient.this.timerListener != null) {
                    if (times[1] < 0L) {
                        CCAtlasClient.this.timerListener.onStop();
                    } else {
                        CCAtlasClient.this.timerListener.onTimer(times[0], times[1]);
                    }
                }
            }

            @Override
            public void StartRollCallListener(RollcallInfo info) {
                // Stored even without a listener so studentNamed can answer later.
                CCAtlasClient.this.rollcallInfo = info;
                if (CCAtlasClient.this.receivedListener != null) {
                    CCAtlasClient.this.receivedListener.onReceived(CCAtlasClient.this.rollcallInfo.getDuration());
                }
            }

            @Override
            public void RollCallListListener(RollCallResult result) {
                // A new result list starts a fresh answered set. Only roles 0 and 4 are told the
                // result.
                CCAtlasClient.this.answeredRollCallIds.clear();
                if ((CCAtlasClient.this.userRole == 0 || CCAtlasClient.this.userRole == 4)
                        && CCAtlasClient.this.namedResultListener != null) {
                    CCAtlasClient.this.namedResultListener.onStartNamedResult(result.isAllow(), result.getNamedids());
                }
            }

            @Override
            public void AnswerRollCallListener(String userId) {
                // The listener receives the list before the new user is added to it.
                if (!CCAtlasClient.this.answeredRollCallIds.contains(userId)) {
                    if (CCAtlasClient.this.answerNamedListener != null) {
                        CCAtlasClient.this.answerNamedListener.onAnswered(userId, CCAtlasClient.this.answeredRollCallIds);
                    }
                    CCAtlasClient.this.answeredRollCallIds.add(userId);
                }
            }

            @Override
            public void startanswerlistener(AnswerStartInfo info) {
                if (CCAtlasClient.this.ballotListener != null) {
                    CCAtlasClient.this.ballotListener.onStart(info);
                }
            }

            @Override
            public void stopanswerlister(String data) {
                if (CCAtlasClient.this.ballotListener != null) {
                    CCAtlasClient.this.ballotListener.onStop(data);
                }
            }

            @Override
            public void answerresultlistener(AnswerResult result) {
                if (CCAtlasClient.this.ballotListener != null) {
                    CCAtlasClient.this.ballotListener.onResult(result);
                }
            }

            @Override
            public void sendBrainstom(BrainStormMessage info) {
                if (CCAtlasClient.this.playerStateListener != null) {
                    CCAtlasClient.this.playerStateListener.onStart(info);
                }
            }

            @Override
            public void endBrainstom(String data) {
                if (CCAtlasClient.this.playerStateListener != null) {
                    CCAtlasClient.this.playerStateListener.onStop(data);
                }
            }

            @Override
            public void sendVote(VoteInfo info) {
                if (CCAtlasClient.this.taskListener != null) {
                    CCAtlasClient.this.taskListener.onStart(info);
                }
            }

            @Override
            public void endVote(VoteResult result) {
                if (CCAtlasClient.this.taskListener != null) {
                    CCAtlasClient.this.taskListener.onResult(result);
                }
            }

            @Override
            public void cup(RewardInfo reward) {
                // The count goes up for every cup message, even while the room is not live or the
                // user is offline. Setting the flags and calling the listener require a live room
                // and an online recipient.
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
                // Each entry is handled like a single cup, using onSendCups for each match.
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
                        // Flowers are counted for any user id, but a user is flagged and reported
                        // only when the recipient is online with role 0.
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
                // DeviceInfo.getCurrentTimeMillis when the message arrives.
                for (CCUser user : CCAtlasClient.this.roomContext.getOnLineUsers()) {
                    if (!user.getUserId().equals(userId)) {
                        continue;
                    }
                    user.setHandup(true);
                    user.setHandUpTime(DeviceInfo.getCurrentTimeMillis());
                    if (CCAtlasClient.this.interactListener != null) {
                        CCAtlasClient.this.interactListener.raiseHands(userId);
                    }
                    break;
                }
            }

            @Override
            public void hammer(RewardInfo reward) {
                // Hammers are not counted; the listener is called only while the room is live and
                // the target is online.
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

            // Practice events from this socket go to interactListener. practiceListener receives
            // only the IM channel's draw and page-change events.
            @Override
            public void practice(int type, String data) {
                if (CCAtlasClient.this.interactListener != null) {
                    CCAtlasClient.this.interactListener.practice(type, data);
                }
            }

            @Override
            public void practiceSub(String first, String second) {
                if (CCAtlasClient.this.interactListener != null) {
                    CCAtlasClient.this.interactListener.practiceSub(first, second);
                }
            }
        };
        // Class control callbacks, registered through setOtherSocketListener.
        classControlListener = new ClassControlListener() {
            @Override
            public void onInterlude(JSONObject object) {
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
                if (CCAtlasClient.this.mediaSyncListener != null && CCAtlasClient.getInstance().getRole() != 0) {
                    CCAtlasClient.this.mediaSyncListener.OnMediaSync(object);
                }
            }

            @Override
            public void onInterWarm(String data) {
                if (CCAtlasClient.this.interWarmListener != null) {
                    CCAtlasClient.this.interWarmListener.onInterWram(data);
                }
            }

            @Override
            public void onInterWarmUpdate(String data) {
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
                    // Every matching online entry takes the new custom value and triggers one
                    // listener call.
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
                // Setting the flag first holds back teacher-permission notifications in the
                // user-setting handler until sync resumes.
                CCAtlasClient.this.syncSuspended = true;
                CCAtlasClient.this.onSyncSuspended();
            }

            @Override
            public void onSyncResume() {
                CCAtlasClient.this.syncSuspended = false;
                // Resuming fetches a full snapshot, so any change missed while suspended is
                // applied.
                CCAtlasClient.this.requestAllRoomData();
            }

            @Override
            public void onKeyValue(String key, String value) {
                if (value != null && key != null) {
                    CCAtlasClient.this.keyValues.putIfAbsent(key, value);
                }
            }

            @Override
            public void onReceiveContent(String content) {
                if (CCAtlasClient.this.contentReceiveListener != null) {
                    CCAtlasClient.this.contentReceiveListener.onReceiveContent(content);
                }
            }

            // Group value 0 clears the group mute map at once; any other value rebuilds it from
            // the server.
            @Override
            public void roomGroup(int group) {
                CCAtlasClient.this.refreshRoomGroup(group);
            }

            @Override
            public void speakRotate(int rotate) {
                if (CCAtlasClient.this.interactListener != null) {
                    CCAtlasClient.this.interactListener.speakRotate(rotate);
                }
            }

            @Override
            public void onIgnoredMessage(String data) {}
        };
        // Chat socket state callbacks. The first connect completes the join. The reporter gets
        // 200, 402, 201, 400 or 401 for connect, reconnecting, reconnect, disconnect and reconnect
        // failure.
        chatConnectionListener = new ChatConnectionListener() {
            @Override
            public void onConnect() {
                if (CCAtlasClient.this.joinCallback != null) {
                    CCAtlasClient.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // joinCallback is nulled after use, so later reconnects do not repeat
                            // the join success.
                            CCAtlasClient.this.joinCallback.onSuccess(CCAtlasClient.this.interactBean);
                            CCAtlasClient.this.joinCallback = null;
                        }
                    });
                }
                if (CCAtlasClient.this.connectionListener != null) {
                    CCAtlasClient.this.connectionListener.onConnect();
                }
                StatsReporter.reportPusher(200, CCAtlasClient.this.chatRoomId,
                        CCAtlasClient.this.interactBean == null ? "" : CCAtlasClient.this.interactBean.getChatURL());
            }

            @Override
            public void onReconnecting() {
                if (CCAtlasClient.this.connectionListener != null) {
                    CCAtlasClient.this.connectionListener.onReconnecting();
                }
                StatsReporter.reportPusher(402, CCAtlasClient.this.chatRoomId,
                        CCAtlasClient.this.interactBean == null ? "" : CCAtlasClient.this.interactBean.getChatURL());
            }

            @Override
            public void onReconnect() {
                if (CCAtlasClient.this.connectionListener != null) {
                    CCAtlasClient.this.connectionListener.onReconnect();
                }
                StatsReporter.reportPusher(201, CCAtlasClient.this.chatRoomId,
                        CCAtlasClient.this.interactBean == null ? "" : CCAtlasClient.this.interactBean.getChatURL());
            }

            @Override
            public void onDisconnect() {
                if (CCAtlasClient.this.connectionListener != null) {
                    CCAtlasClient.this.connectionListener.onDisconnect();
                }
                StatsReporter.reportPusher(400, CCAtlasClient.this.chatRoomId,
                        CCAtlasClient.this.interactBean == null ? "" : CCAtlasClient.this.interactBean.getChatURL());
            }

            @Override
            public void onReconnectFailed() {
                if (CCAtlasClient.this.connectionListener != null) {
                    // A failed reconnect is reported as a disconnect with code 3, then as
                    // onReconnectFailed. A join still waiting on the socket then fails with 8003.
                    CCAtlasClient.this.connectionListener.onDisconnect(3);
                    CCAtlasClient.this.connectionListener.onReconnectFailed();
                }
                if (CCAtlasClient.this.joinCallback != null) {
                    CCAtlasClient.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CCAtlasClient.this.joinCallback.onFailure(8003,
                                    DeviceInfo.getString(R.string.cc_join_error_socket));
                            CCAtlasClient.this.joinCallback = null;
                        }
                    });
                }
                StatsReporter.reportPusher(401, CCAtlasClient.this.chatRoomId,
                        CCAtlasClient.this.interactBean == null ? "" : CCAtlasClient.this.interactBean.getChatURL());
            }
        };
        pptTriggerSocketListener = new PptTriggerSocketListener() {
            @Override
            public void onCCPPTTriggerListener(String data) {
                // Any parse failure, such as a missing value or viewerid, is caught, and the
                // trigger is dropped with a log line.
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
                    DeviceInfo.log("PPT trigger data is error!");
                }
            }
        };
        domSocketListener = new DomSocketListener() {
            @Override
            public void onDomSync(String data) {
                Object latest;
                try {
                    // A payload that fails to parse is treated like a duplicate and only logged.
                    // The listener receives the original string, not the filtered result.
                    latest = CCAtlasClient.filterDuplicateMsg(new JSONObject(data));
                } catch (JSONException e) {
                    e.printStackTrace();
                    latest = null;
                }
                if (latest != null) {
                    if (CCAtlasClient.this.domSyncListener != null) {
                        CCAtlasClient.this.domSyncListener.onOnDomSync(data);
                    }
                } else {
                    DeviceInfo.logw("CCAtlasClient", "CCDomSocketListener same data");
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
                    DeviceInfo.log("PPT trigger data is error!");
                }
            }
        };
        domSyncListener = null;
        pptTriggerListener = null;
        coursewareEnabled = false;
        // Result callback of initCCIM; both outcomes are only logged.
        coursewareImCallback = new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                DeviceInfo.log("CCAtlasClient", "CCCoursewareIM:onSuccess");
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                DeviceInfo.log("CCAtlasClient", "CCCoursewareIM:onFailure");
            }
        };
        coursewareMessageListener = new CoursewareMessageListener() {
            @Override
            public void onMessage(String data) {
                try {
                    // A "detail" message asks the listener to load a whole courseware by id and
                    // nonce, with clean set when isclean is 2. Any other type becomes one
                    // CoursewareItem. Payloads without a value object are ignored.
                    JSONObject object = new JSONObject(data).optJSONObject("value");
                    if (object != null) {
                        String type = object.optString("type");
                        JSONObject itemData = object.optJSONObject("data");
                        if (type.equals("detail")) {
                            String courseId = object.optString("courseid");
                            String nonce = object.optString("nonce");
                            int isClean = object.optInt("isclean");
                            CCAtlasClient.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (CCAtlasClient.this.coursewareListener != null) {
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
        // The handler is bound to the main looper, so posted callbacks run on the UI thread
        // whichever network or socket thread posts them.
        try {
            this.context = context;
            mainHandler = new Handler(Looper.getMainLooper());
            SharedPrefsUtil.getInstance().setCCSharePBaseUtil(context);
            apiClient = ApiManager.getInstance();
            ApiManager.getInstance().setTimeouts(10000L, 10000L, 10000L);
            setSocketListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The instance is created on the first call through the holder class, using the context held
     * by SdkManager, so the SDK must be initialised before this is first called.
     */
    public static CCAtlasClient getInstance() {
        return CCAtlasClient.InstanceHolder.instance;
    }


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
        // Called once from the constructor. Each channel gets a listener object built there, and
        // those objects read the app listener fields at event time, so replacing an app listener
        // later needs only its setter.
        RoomMessenger.getInstance().setLiveSocketListener(roomStateListener);
        RoomMessenger.getInstance().setChatSocketListener(chatSocketListener);
        RoomMessenger.getInstance().setInteractSocketListener(classActivityListener);
        RoomMessenger.getInstance().setSocketListener(chatConnectionListener);
        RoomMessenger.getInstance().setSocketListener(chatConnectionListener);
        RoomMessenger.getInstance().setOtherSocketListener(classControlListener);
        RoomMessenger.getInstance().setCCDomSocketListener(domSocketListener);
        RoomMessenger.getInstance().setCCPPTTriggerListener(pptTriggerSocketListener);
        // 设置操作相关的监听
        RoomMessenger.getInstance().setCCSWitchOperateSettingListener(switchOperateSocketListener);
    }


    //获取房间信息
    public synchronized void getRoomMsg(String roomId, CCAtlasCallBack<String> callback) {
        // Passes the room description result or error straight to the caller's callback without
        // touching client state.
        DeviceInfo.log("CCAtlasClient", "1-2/getRoomMsg?roomId=" + roomId);
        Preconditions.requireNonNull(roomId, "roomId == null");
        new RoomDescRequest(roomId, new RequestResultCallback<String>() {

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
    public synchronized void dispatch(String roomId, CCAtlasCallBack<CCCityListSet> callback) {
        // Stores the returned area list before reporting success; doJoin later uses it through
        // updateDomainByAreaCode.
        DeviceInfo.log("CCAtlasClient", "1-2/dispatch?userid=" + roomId);
        Preconditions.requireNonNull(roomId, "userid == null");
        new DispatchRequest(roomId, new RequestResultCallback<CCCityListSet>() {
            @Override
            public void onSuccess(CCCityListSet result) {
                handleCityListSet(result);
            }

            private void handleCityListSet(CCCityListSet cityListSet) {
                cityInteractBeans = cityListSet.getLiveListSet();
                callback.onSuccess(cityListSet);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
            }
        });
    }


    /**
     * The first area whose code equals areaCode sets ApiConfig.baseUrl to https plus that area's
     * domain. A missing list, a null code or no match leaves the base URL unchanged.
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
                                   final String password, final CCAtlasCallBack<String> callback) {
        // Resolves the API domain first and only then authenticates. changeServerDomain posts
        // success on every path, including detection errors, so the auth request always runs and
        // only its own result reaches the callback. userId goes in as changeServerDomain's third
        // argument, which that method hands to the detect request.
        DeviceInfo.log("CCAtlasClient", "1-2/login?roomId=" + roomId + "&userId=" + userId + "&role=" + userRole + "&nickname=" + nickname);
        Preconditions.requireNonNull(roomId, "roomid == null");
        Preconditions.requireNonNull(userId, "userid == null");
        Preconditions.requireNonNull(nickname, "nickname == null");
        this.roomId = roomId;
        changeServerDomain(null ,null , userId , new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void result) {
                handleDomainChanged(result);
            }

            private void handleDomainChanged(Void result) {
                new AuthRequest(roomId, userId, userRole, nickname, password, new RequestResultCallback<String>() {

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
     * Same as the full join, with isUpdateRtmpLayout false.
     */
    public synchronized void join(String roomId, String sessionId, String token, String areaCode,
                                  CCAtlasCallBack<CCInteractBean> callback) {
        join(roomId, sessionId, token, areaCode, false, callback);
    }


    /**
     * Fetches the room configuration before joining. A version check value of 1 fails the join
     * with 8004 and the update description. A null configuration returns without calling the
     * callback.
     */
    public synchronized void join(String roomId, final String sessionId, final String appId, final String areaCode, final boolean isUpdateRtmpLayout,
                                  final CCAtlasCallBack<CCInteractBean> callback) {
        DeviceInfo.log("CCAtlasClient", "1-2/join?roomId=" + roomId + "&sessionId=" + sessionId + "&appId=" + appId + "&areaCode=" + areaCode + "&isUpdateRtmpLayout=" + isUpdateRtmpLayout);
        Preconditions.requireNonNull(sessionId, "sessionId == null");
        Preconditions.requireNonNull(appId, "appId == null");
        this.roomId = roomId;
        new RoomConfigRequest(this.roomId, new RequestResultCallback<CCRoomConfig>() {

            @Override
            public void onSuccess(CCRoomConfig result) {
                handleRoomConfig(result);
            }

            private void handleRoomConfig(final CCRoomConfig ccRoomConfig) {
                if (ccRoomConfig == null) {
                    return;
                }

                CCVersionInfo versionInfo = ccRoomConfig.getVersionInfo();
                if (versionInfo.getVersionCheck() == 1) {
                    callback.onFailure(8004, versionInfo.getUpdateDesc());
                    return;
                }
                doJoin(sessionId, appId, areaCode, callback, isUpdateRtmpLayout, ccRoomConfig);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                callback.onFailure(errCode, errMsg);
                StatsReporter.reportJoinFailed(appId, sessionId, errCode, "room/config:" + errMsg, System.currentTimeMillis());
            }
        });
    }


    /**
     * Joins the room and sets up every channel. On success it resets the sequence counters, copies
     * configuration fields into the join result, maps the role, builds and initialises the engine
     * for the platform, and opens the chat socket, MQTT and courseware IM. It then loads reward
     * history and, when enabled, group state. The caller's callback is not invoked here on
     * success; the chat socket's connect or reconnect failure completes it.
     */
    private void doJoin(final String sessionId, final String appId, final String areaCode, final CCAtlasCallBack<CCInteractBean> callback, final boolean isUpdateRtmpLayout, final CCRoomConfig ccRoomConfig) {
        final long startTime = System.currentTimeMillis();
        joinCallback = callback;
        this.sessionId = sessionId;
        accessToken = appId;
        accessToken2 = areaCode;
        updateDomainByAreaCode(areaCode);
        new JoinRoomRequest(accessToken, this.sessionId, accessToken2, new RequestResultCallback<CCInteractBean>() {

            @Override
            public void onSuccess(CCInteractBean result) {
                // The counters restart at 0, so the first snapshot of the new session is accepted
                // whatever its numbers.
                settingSeq = 0;
                usersSeq = 0;
                interactBean = result;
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
                // An unknown role string fails with 8002 before any engine is created, leaving the
                // previous engine untouched.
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

                // The previous engine is released before a new one is built, so a rejoin on a
                // platform switch does not keep two engines.
                if (liveManager != null) {
                    liveManager.destroy();
                }
                // Platform 1 gets app id, uid, token and CDN settings; 2 gets app id, sign, token
                // and stream id; 6, 7 and 8 get the TRTC app id and user signature. The LiveInfo
                // given to TrtcLiveManager reads interactBean's live id on each call, so an id
                // stored later by startLive is seen.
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
                    liveManager = new AgoraLiveManager(context, liveParams, liveListener);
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

                    liveManager = new ZegoLiveManager(context, liveParams, liveListener);
                } else if (platform == 6 || platform == 7 || platform == 8) {//trtc
                    LiveParams liveParams = new LiveParams();
                    liveParams.setRoomId(interactBean.getRoom().getRoomId());
                    liveParams.setRole(userRole);
                    liveParams.setUserId(interactBean.getTrtc_user_id());

                    TrtcInfo trtcInfo = new TrtcInfo();
                    trtcInfo.setSdkAppId(interactBean.getTrtc_appid());
                    trtcInfo.setSecretkey(interactBean.getTrtc_user_sig());

                    liveParams.setTrtcInfo(trtcInfo);
                    liveManager = new TrtcLiveManager(context, liveParams, ccRoomConfig.getStream_separate(), liveListener, new LiveInfo() {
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
                // Init results come back through liveListener; a non-presenter in a room that is
                // already live joins the channel from onInitSuccess.
                liveManager.init();

                // The chat socket connect that follows completes the pending join callback through
                // chatConnectionListener.
                chatRoomId = getChatUrlWithSession();
                RoomMessenger.getInstance().init(chatRoomId);
                MqClient.getInstance().connect(interactBean.getNewMqServer(), interactBean.getRoom().getRoomId(), interactBean.getMqServerToken(), classSyncListener);
                initCoursewareIM(interactBean.getLiveId(), getUserId());

                if (doubleTeacherListener != null) {
                    doubleTeacherListener.isDoubleTeacher(interactBean.getDoubleTechSwitch() == 1);
                }
                doubleTeacher = interactBean.getDoubleTechSwitch() == 1;

                StatsReporter.setBaseInfo(appId, interactBean.getUserRole(), interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getUserName(), interactBean.getPlatform(), areaCode);
                StatsReporter.reportJoin(appId, sessionId, startTime);

                // A successful reward history load only triggers interactListener.updateUserData;
                // failures are ignored.
                getRewardHistory(new CCAtlasCallBack<ArrayList<CCUser>>() {
                    @Override
                    public void onSuccess(ArrayList<CCUser> result) {
                        handleRewardHistory(result);
                    }

                    private void handleRewardHistory(ArrayList<CCUser> data) {
                        if (interactListener != null) {
                            interactListener.updateUserData();
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {

                    }
                });

                // When the room configuration has group_status 1, the group mute map is built
                // right after join.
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
    public void getWarmVideoUrl(final CCAtlasCallBack callback) {
        // Fails with 9002 before join; otherwise requests the play URL for the room's warm-up
        // video id and media type.
        DeviceInfo.log("CCAtlasClient", "1-2/getWarmVideoUrl");
        if (interactBean == null) {
            callback.onFailure(9002, "mInteractBean==null");
            return;
        }
        new PlayUrlRequest(accessToken,
                interactBean.getVideoId(), interactBean.getMediaType(), new RequestResultCallback<String>() {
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
    public void getMediaVideoUrl(String videoId,int mediaType,final CCAtlasCallBack<String> callback){
        // Same request for any video id and media type; it still fails with 9002 before join.
        DeviceInfo.log("CCAtlasClient", "1-2/getMediaVideoUrl?videoId=" + videoId + "&mediaType=" + mediaType);
        if (interactBean == null) {
            callback.onFailure(9002, "mInteractBean==null");
            return;
        }
        new PlayUrlRequest(accessToken,
                videoId, mediaType, new RequestResultCallback<String>() {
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
     * Before join, a new empty bean is returned on each call. Callers never get null, but anything
     * written to that bean is lost.
     */
    public CCInteractBean getInteractBean() {
        checkInit();
        if (this.interactBean == null) {
            CCInteractBean emptyBean = new CCInteractBean();
            return emptyBean;
        }
        return interactBean;
    }


    /**
     * Returns the "src" of the intercut audio object, or null when there is none or no join has
     * happened.
     */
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
        // Prefers the joined room's id, then the id stored by login or join, then an empty string.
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
        // Returns accessToken, which doJoin sets from the appId argument.
        return accessToken;
    }


    //获取推流过程中userId值
    public String getUserIdInPusher() {
        // Empty before join. The socket and courseware handlers compare sender ids against this
        // value to skip the client's own messages.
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
        // Before join, the current time is returned as a string, in the same format as a stored
        // live time.
        if (interactBean == null) {
            CCInteractBean emptyBean = new CCInteractBean();
            emptyBean.setLiveTime("" + System.currentTimeMillis());
            return emptyBean.getLiveTime();
        }
        return interactBean.getLiveTime();
    }


    public ArrayList<CCUser> getUserList() {
        checkInit();
        return roomContext == null ? null : roomContext.getOnLineUsers();
    }


    /**
     * 根据userId拿到用户信息
     */
    public CCUser getUser(String userId) {
        // Linear scan of the online list. The first user with an equal id wins; null is returned
        // when the list is missing or has no match.
        checkInit();
        if (getUserList() != null) {
            for (CCUser user : getUserList()) {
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
     * Maps a stream id to a user name by platform. On platform 2 the stream id must start with the
     * user id, so stream "u1_cam" matches user "u1" and the first listed user whose id is a prefix
     * wins. On platform 1 the user's uid must end with the stream id. Other platforms, or no
     * match, give an empty string.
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
        // Returns 1 before join.
        checkInit();
        if (interactBean == null) return 1;
        return interactBean.getMediaMode();
    }


    public void setClearUserCache(boolean clearUserCache) {
        this.clearUserCache = clearUserCache;
    }


    public HashMap<Object, SurfaceView> getSurfaceViewList() {
        return surfaceViews;
    }


    @Deprecated
    public CopyOnWriteArrayList<RoomUser> getSubscribeRemoteStreams() {
        return noticeList;
    }


    public String getDomainUrl() {
        String string = SharedPrefsUtil.getInstance().getString("severUrl");
        return string;
    }


    /**
     * Scans the whole list, so the last matching entry's join time is returned. Returns null when
     * nothing matches or no snapshot exists.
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


    /**
     * Applies a room snapshot. On the first call while a live time is stored, it adds the gap
     * between now and the snapshot's timestamp: live time 1000, now 5000 and timestamp 4800 give
     * 1200. It then reparses the context, applies the local allow-audio and allow-video settings
     * to the engine, and fires join or exit events from list sizes. It also reconnects the chat
     * socket when the local user has vanished, reports whether a teacher is online, and passes the
     * raw content to barLeyListener.
     */
    private void onRoomContext(String content, boolean isRecord) throws JSONException {
        if (interactBean != null && interactBean.getLiveTime() != null && !isRunning) {
            long startTime = System.currentTimeMillis() - InteractJsonParser.parseTimestamp(content);
            try {
                String time = String.valueOf(Long.valueOf(interactBean.getLiveTime()) + startTime);
                interactBean.setLiveTime(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isRunning = true;
        }
        //解析信息，保留之前的在线用户
        ArrayList<CCUser> lastUsers = null;
        // The list from the previous snapshot is kept for join detection. onlineUsers takes the
        // list saved at the end of the previous call, for exit detection.
        if (roomContext != null) {
            lastUsers = roomContext.getOnLineUsers();
        }

        if (lastOnlineUsers != null) {
            onlineUsers = lastOnlineUsers;
        }

        roomContext = InteractJsonParser.parseRoomContext(content, roomContext, interactBean);
        UserSetting userSetting = getInteractBean().getUserSetting();
        if(userSetting!=null){
            if (liveManager != null) {
                liveManager.enableLocalAudio(userSetting.isAllowAudio());
                liveManager.enableLocalVideo(userSetting.isAllowVideo());
            }
        }
        // Events are derived from size changes only. One user joining and one leaving in the same
        // snapshot cancel out, so neither is reported, and at most one user is reported per
        // direction.
        if (lastUsers != null && roomContext != null && roomContext.getOnLineUsers().size() > lastUsers.size()) {
            //有用户添加
            notifyUserJoined(lastUsers);
        }

        if (onlineUsers != null && roomContext != null && roomContext.getOnLineUsers().size() < onlineUsers.size()) {
            //有用户退出
            notifyUserExited(onlineUsers);
        }
        if(roomContext != null){
            lastOnlineUsers = roomContext.getOnLineUsers();
        }
        // isMicIn is true when the local user is listed with a role other than 3, or when the
        // local role is inspector. While the user is listed, handleUserDisconnect can restore the
        // saved status.
        boolean isMicIn = false;
        for(CCUser user : roomContext.getOnLineUsers()){
            if(interactBean != null && user.getUserId().equals(interactBean.getUserId())){
                if(user.getUserRole() != 3){
                    handleUserDisconnect(user);
                    isMicIn = true;
                }
            }
        }
        if(interactBean!=null&&interactBean.getUserRole().equals("inspector")){
            isMicIn = true;
        }
        // When a previous snapshot existed and the local user is now absent (and not an
        // inspector), the session is treated as dropped. The previous list is saved for
        // handleUserDisconnect, and the chat socket is released and reopened with the same session
        // URL.
        if (lastUsers != null && !isMicIn && !isMicMuted) {
            onlineUsers2 = lastUsers;
            RoomMessenger.getInstance().release();
            String url = getChatUrlWithSession();
            RoomMessenger.getInstance().init(url);
        }

        // The listener receives true when no role-0 user is online.
        if(teacherGoListener!=null){
            boolean teacher = true;
            for(CCUser user : roomContext.getOnLineUsers()){
                if(user.getUserRole()==0){
                    teacher=false;
                }
            }
            teacherGoListener.OnTeacherGo(teacher);
        }
        DeviceInfo.log("CCAtlasClient","---->atlas--1-->RoomContextListener: ");
        if(barLeyListener!=null){
            barLeyListener.onRoomContext(content);
        }

    }



    /**
     * 判断列表里是否包含这个用户
     */
    private boolean containsUser(ArrayList<CCUser> users,CCUser user){
        // Matches by user id, unlike notifyUserJoined, which relies on List.contains and therefore
        // on CCUser.equals.
        boolean flag = false;
        for (CCUser u:users){
            if(u.getUserId().equals(user.getUserId())){
                flag = true;
                break;
            }
        }
        return flag;
    }


    /**
     * Starts the local camera preview and stores its view under key 0. For roles 1 and 3 it also
     * turns video off when the media mode is 0, and audio off when the room does not allow
     * everyone's audio; each change is stored and broadcast. Returns null when no engine exists.
     */
    public SurfaceView startPreview(Context context, int renderMode) {
        DeviceInfo.log("CCAtlasClient","1-5/startPreview?renderMode="+renderMode);
        if (liveManager != null) {
            SurfaceView sw = liveManager.startPreview(context, renderMode);
            surfaceViews.put(0, sw);
            if(userRole==1||userRole==3){
                if(getMediaMode()==0){
                    if (liveManager != null) {
                        liveManager.enableLocalVideo(false);
                    }
                    updateMediaSetting(false,1);
                    RoomMessenger.getInstance().sockettoggleVideo(false, interactBean.getUserId());
                }
                if(!interactBean.isAllAllowAudio()){
                    if (liveManager != null) {
                        liveManager.enableLocalAudio(false);
                    }
                    updateMediaSetting(false,0);
                    RoomMessenger.getInstance().sockettoggleAudio(false, interactBean.getUserId());
                }
            }
            return sw;
        }
        return null;
    }

    /**
     * Same as startPreview, but returns a View and does not store it in surfaceViews.
     */
    public View startPreview2(Context context, int renderMode) {
        DeviceInfo.log("CCAtlasClient","1-5/startPreview2?renderMode="+renderMode);
        if (liveManager != null) {
            View sw = liveManager.startPreview2(context, renderMode);
            if(userRole==1||userRole==3){
                if(getMediaMode()==0){
                    if (liveManager != null) {
                        liveManager.enableLocalVideo(false);
                    }
                    updateMediaSetting(false,1);
                    RoomMessenger.getInstance().sockettoggleVideo(false, interactBean.getUserId());
                }
                if(!interactBean.isAllAllowAudio()){
                    if (liveManager != null) {
                        liveManager.enableLocalAudio(false);
                    }
                    updateMediaSetting(false,0);
                    RoomMessenger.getInstance().sockettoggleAudio(false, interactBean.getUserId());
                }
            }
            return sw;
        }
        return null;
    }


    public void stopPreview() {
        DeviceInfo.log("CCAtlasClient","1-5/stopPreview");
        if (liveManager != null) {
            liveManager.stopPreview();
        }
    }


    /**
     * 获取直播状态，主要是直播Id 和直播走否开始
     */
    public void getLiveStatus(final CCAtlasCallBack<LiveInfo> callback) {
        // Fails with 1009 before join. On success the returned live id is stored before the
        // callback runs.
        DeviceInfo.log("CCAtlasClient","1-5/getLiveStatus");
        if (interactBean == null) {
            callback.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }
        new LiveStatRequest(interactBean.getRoom().getRoomId(),
                new RequestResultCallback() {
                    @Override
                    public void onSuccess(Object content) {
                        LiveInfo liveInfo = (LiveInfo) content;
                        if (interactBean != null) {
                            interactBean.setLiveId(liveInfo.getLiveId());
                        }
                        callback.onSuccess(liveInfo);
                    }
                    @Override
                    public void onFailure(final int errorCode, final String errorMessage) {
                        callback.onFailure(errorCode, errorMessage);
                    }
                });
    }


    /**
     * 启动直播
     * @param isRecord 是否录制
     * @param callback 启动直播的回调
     */
    public void startLive(int isRecord, final CCAtlasCallBack<Void> callback) {
        // Starts live without callback data.
        startLive(isRecord, null, callback);
    }


    /**
     * 开启直播
     * @param isRecord 是否录制
     * @param callbackData 回调数据
     * @param callback 该方法的回调
     */
    public void startLive(int isRecord, String callbackData, final CCAtlasCallBack<Void> callback) {
        // Requests the room start. On success the live id is stored and the status set to 1 before
        // the callback, so isRoomLive is true at once and a later socket start message only fills
        // the live time.
        DeviceInfo.log("CCAtlasClient","1-5/startLive?isRecord="+isRecord+"&callbackData="+callbackData);
        if (interactBean == null) {
            callback.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }
        final long startTime = System.currentTimeMillis();
        new LiveStartRequest(interactBean.getRoom().getRoomId(),
                accessToken, isRecord, callbackData, new RequestResultCallback() {
            @Override
            public void onSuccess(Object content) {
                String liveId = (String) content;
                interactBean.setLiveId(liveId);
                interactBean.setLiveStatus(1);
                callback.onSuccess(null);

                StatsReporter.reportStartLive(interactBean.getRoom().getRoomId(), accessToken, isRecord, startTime);
            }

            @Override
            public void onFailure(final int errorCode, final String errorMessage) {
                callback.onFailure(errorCode, errorMessage);

                StatsReporter.reportStartLiveFailed(interactBean.getRoom().getRoomId(), accessToken, isRecord, errorCode, errorMessage, startTime);
            }
        });
    }


    /**
     * On success the status is set to 0 and the group mute state cleared before the callback, so a
     * later socket stop message returns early in stoplistener.
     */
    public void stopLive(final CCAtlasCallBack<Void> callback) {
        DeviceInfo.log("CCAtlasClient","1-5/stopLive");
        if (interactBean == null) {
            callback.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }

        new LiveStopRequest(interactBean.getRoom().getRoomId(),
                accessToken, new RequestResultCallback() {
            @Override
            public void onSuccess(Object content) {
                interactBean.setLiveStatus(0);

                resetMuteState();
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(final int errorCode, final String errorMessage) {
                callback.onFailure(errorCode, errorMessage);
            }
        });
    }


    /**
     * 推流
     */
    public synchronized void publish(final CCAtlasCallBack<Void> callback) {
        // Checks the live state on the server first and fails with 1008 if the room has not
        // started. The presenter joins the channel here and publishing starts in
        // onJoinChannelSuccess; other roles start publishing directly. Success means the request
        // was issued; published is set only when the engine reports onPublishSuccess.
        DeviceInfo.log("CCAtlasClient","1-5/publish");
        if (published) {
            if (callback != null) {
                callback.onFailure(1007, "already publish");
            }
            return;
        }
        getLiveStatus(new CCAtlasCallBack<LiveInfo>() {
            @Override
            public void onSuccess(LiveInfo content) {
                if(content.getStart()){
                    if (liveManager != null) {
                        if(userRole==0){
                            liveManager.joinChannel();
                        }else{
                            liveManager.startPublish();
                        }
                        callback.onSuccess(null);
                    } else {
                        callback.onFailure(1006,"joinChannel:streamManager=null!");
                    }
                }else{
                    callback.onFailure(1008,"Live does not start");
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                callback.onFailure(errorCode,errorMessage);
            }
        });
    }


    /**
     * 取消推流
     */
    public synchronized void unPublish(final CCAtlasCallBack<Void> callback) {
        // Always clears published and posts success on the main thread, even without an engine.
        // The stop report is sent only when a publish had succeeded.
        DeviceInfo.log("CCAtlasClient","1-5/unPublish");
        if (liveManager != null) {
            liveManager.stopPublish();
        }
        if (published) {
            reportStreamStop();
        }
        published = false;
        postSuccess(callback, null);
    }


    /**
     * streamAdd 接口
     *
     */
    private void reportStreamStart() {
        // Builds the stream-added request from the room, user, engine stream and live ids, with
        // maxBitrate, defaultBitrate and lowVideoWidth. Nothing is built before join.
        if (interactBean == null) {
            return;
        }
        StreamAddedRequest request = new StreamAddedRequest(interactBean.getRoom().getRoomId(),
                interactBean.getUserId(),
                liveManager.getStreamId(),
                interactBean.getLiveId(),
                maxBitrate,
                defaultBitrate,
                lowVideoWidth);
    }

    
    /**
     * streamRemove 接口
     *
     */
    private void reportStreamStop() {
        // Counterpart of reportStreamStart, built from the same arguments.
        if (interactBean == null) {
            return;
        }
        StreamRemoveRequest request = new StreamRemoveRequest(interactBean.getRoom().getRoomId(),
                interactBean.getUserId(),
                liveManager.getStreamId(),
                interactBean.getLiveId(),
                maxBitrate,
                defaultBitrate,
                lowVideoWidth);
    }


    /**
     * Reports the speak result for a stream to the server. If that report fails, an active publish
     * is stopped. Stats record 200 or 400 with the elapsed time since this call.
     */
    public void updateLianmaiStatusRequest(String streamId, String publishResult) {
        DeviceInfo.log("CCAtlasClient","1-5/updateLianmaiStatusRequest?streamId="+streamId+"&publishResult="+publishResult);
        if(interactBean == null){
            return;
        }
        final long startTime = System.currentTimeMillis();
        SpeakResultRequest request = new SpeakResultRequest(interactBean.getRoom().getRoomId(), interactBean.getLiveId(), interactBean.getUserId(), streamId, publishResult, new RequestResultCallback() {

            @Override
            public void onSuccess(Object content) {
                isLegacyMode = true;

                StatsReporter.reportMicUpdateResult(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getAid(), 200, "", startTime);
            }

            @Override
            public void onFailure(final int errorCode, final String errorMessage) {
                isLegacyMode = false;
                if (published) {
                    //发送停止推流的接口
                    unPublish(null);
                }
                if(interactBean == null){
                    return;
                }
                if(interactBean.getRoom() == null){
                    return;
                }

                StatsReporter.reportMicUpdateResult(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getAid(), 400, errorMessage, startTime);
            }
        });
    }


    /**
     * 设置分辨率 ，有默认值，取决于具体业务
     * @param width
     */
    public void setResolution(int width) {
        // Uses portrait rendering.
        setResolution(width, true);
    }


    /**
     * 设置分辨率
     * @param rotation 视频渲染是否为竖屏
     * @param width 具体分辨率
     */
    public void setResolution(int width,boolean rotation){
        // Snaps the width to 240, 480, 720 or 1080, falling back to the room default, caps it at
        // the room maximum, and picks maxBitrate from the result. Width 1080 with maximum 720
        // becomes 720 with maxBitrate 800; width 300 is replaced by the default resolution. Before
        // join the cap step throws inside the try and is skipped.
        DeviceInfo.log("CCAtlasClient","1-5/setResolution?resolution="+width+"&isVideoRenderPortrait="+rotation);
        if(width!=240&& width!=480 && width!=720 && width!=1080){
            width = getDefaultResolution();
        }
        //以下是依据Max_resolution做处理，表示如果Max_resolution为240时，当前分辨率不能超过240
        try {
            int maxRes = interactBean.getMax_resolution();
            if(maxRes==1080){
                if(width>1080){
                    width = 1080;
                }
            }else if(maxRes==720){
                if(width>720){
                    width = 720;
                }
            }else if(maxRes==480){
                if(width>480){
                    width = 480;
                }
            }else if(maxRes==240){
                if(width>240){
                    width = 240;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Bitrate tiers: up to 240 gives 250, up to 480 gives 500, up to 720 gives 800, and
        // anything larger gives 2000.
        lowVideoWidth = width;
        if (lowVideoWidth <= 240) {
            maxBitrate = 250;
        } else if (lowVideoWidth <= 480) {
            maxBitrate = 500;
        } else if (lowVideoWidth <= 720) {
            maxBitrate = 800;
        } else {
            maxBitrate = 2000;
        }
        liveManager.setResolution(width,rotation);
    }


    /**
     * Lists the allowed widths up to the room maximum. Before join, or for an unrecognised
     * maximum, all four are offered.
     */
    public int[] getResolution(){
        DeviceInfo.log("CCAtlasClient","1-5/getResolution");
        if (interactBean==null){
            return new int[]{240,480,720,1080};
        }
        int maxRes = interactBean.getMax_resolution();
        if(maxRes==240){
            return new int[]{240};
        }else if(maxRes==480){
            return new int[]{240,480};
        }else if(maxRes==720){
            return new int[]{240,480,720};
        }else if(maxRes==1080){
            return new int[]{240,480,720,1080};
        }else {
            return new int[]{240,480,720,1080};
        }
    }


    /**
     * An unrecognised default becomes 720 when above 720 and 240 otherwise, so 600 becomes 240 and
     * 900 becomes 720. Before join the result is 240.
     */
    public int getDefaultResolution(){
        DeviceInfo.log("CCAtlasClient","1-5/getDefaultResolution");
        int resolution = 240;
        if(interactBean!=null){
            resolution = interactBean.getDefault_resolution();
            if(resolution!=240&& resolution!=480 && resolution!=720 && resolution!=1080){
                if(resolution>720){
                    resolution=720;
                }else {
                    resolution=240;
                }
            }
        }
        return resolution;
    }


    /**
     * App 方向设置 true 表示竖屏，false 表示横屏
     *
     * @param flag
     * @return
     */
    public boolean setAppOrientation(boolean flag) {
        // true maps to engine orientation 0 and false to 1. Returns false only when there is no
        // engine.
        DeviceInfo.log("CCAtlasClient","1-5/setAppOrientation?isPortrait="+flag);
        if (liveManager != null) {
            if (flag) {
                liveManager.setAppOrientation(0);
            } else {
                liveManager.setAppOrientation(1);
            }
            return true;
        }
        return false;
    }


    public boolean setAppOrientation(int rotation) {
        DeviceInfo.log("CCAtlasClient","1-5/setAppOrientation?orientation="+rotation);
        if (liveManager != null) {
            liveManager.setAppOrientation(rotation);
            return true;
        }
        return false;
    }


    /**
     * 设置本地视图镜像
     *
     * @param flag 镜像标志
     * @return 设置结果
     */
    public boolean setLocalVideoMirror(boolean flag) {
        DeviceInfo.log("CCAtlasClient","1-5/setLocalVideoMirror?mirror="+flag);
        if (liveManager != null) {
            liveManager.setLocalVideoMirrorMode(flag);
            return true;
        }
        return false;
    }


    /**
     * 切换前后摄像头
     * @return 返回true表示切换成功；返回false表示切换失败
     */
    public boolean switchCamera(){
        DeviceInfo.log("CCAtlasClient","1-5/switchCamera");
        if (liveManager != null) {
            return liveManager.switchCamera();
        }
        return false;
    }


    /**
     * 只开启视频
     * @param isDoBroadcast 是否发送广播
     */
    public void enableVideo(boolean isDoBroadcast) {
        // videoToggled is set even without a broadcast, so dealVideo swallows the next video
        // setting update for the local user. With broadcast, the stored setting and the socket
        // message report video as allowed; before join the broadcast is skipped.
        DeviceInfo.log("CCAtlasClient","1-5/enableVideo?isDoBroadcast="+isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalVideo(true);
        }
        videoToggled = true;
        if(isDoBroadcast){
            if (interactBean == null) {
                return;
            }
            updateMediaSetting(true,1);
            RoomMessenger.getInstance().sockettoggleVideo(true, interactBean.getUserId());
        }
    }

    

    /**
     * 关闭视频
     * @param isDoBroadcast 是否发送广播
     */
    public void disableVideo(boolean isDoBroadcast) {
        // Mirror of enableVideo with video off; it sets the same one-shot flag.
        DeviceInfo.log("CCAtlasClient","1-5/disableVideo?isDoBroadcast="+isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
        videoToggled = true;

        if(isDoBroadcast){
            if (interactBean == null) {
                return;
            }
            updateMediaSetting(false,1);
            RoomMessenger.getInstance().sockettoggleVideo(false, interactBean.getUserId());
        }
    }

    

    /**
     * 开启音频
     * @param isDoBroadcast 是否发送广播
     */
    public void enableAudio(boolean isDoBroadcast) {
        // Audio counterpart of enableVideo, using audioToggled. The room-wide onAllowAudio handler
        // calls it with broadcast for roles other than 0 and 4.
        DeviceInfo.log("CCAtlasClient","1-5/enableAudio?isDoBroadcast="+isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalAudio(true);
        }
        audioToggled = true;
        if(isDoBroadcast){
            if (interactBean == null) {
                return;
            }
            updateMediaSetting(true,0);
            RoomMessenger.getInstance().sockettoggleAudio(true, interactBean.getUserId());
        }
    }

    

    /**
     * 关闭音频
     * @param isDoBroadcast 是否发送广播
     */
    public void disableAudio(boolean isDoBroadcast) {
        // Audio counterpart of disableVideo.
        DeviceInfo.log("CCAtlasClient","1-5/disableAudio?isDoBroadcast="+isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalAudio(false);
        }
        audioToggled = true;
        if(isDoBroadcast){
            if (interactBean == null) {
                return;
            }
            updateMediaSetting(false,0);
            RoomMessenger.getInstance().sockettoggleAudio(false, interactBean.getUserId());
        }
    }

    /**
     * Applies the corner setting through the engine and always returns null.
     */
    public View setViewCorner(View view, int corner) {
        if (liveManager != null) {
            liveManager.setViewCorner(view,corner);
        }
        return null;
    }


    public View rotateView(View view, int degrees, int rgbColor, int flashTimes) {
        if (liveManager != null) {
            liveManager.rotateView(view,degrees,rgbColor,flashTimes);
        }
        return null;
    }


    /**
     * 订阅远程流
     * @param remoteStream 远程流
     * @param renderMode   渲染模式
     * @param callback     成功回调
     * @throws StreamException
     */
    public synchronized void SubscribeStream(RemoteStreamInfo remoteStream, int renderMode, final CCAtlasCallBack<RemoteStreamInfo> callback) throws StreamException {
        SubscribeStream(remoteStream, renderMode, callback, false);

    }


    /**
     * Rejects a missing join, a null stream, an already subscribed stream and a removed stream, in
     * that order. Both remote tracks get true, the value playVideo and playAudio pass. On a
     * non-null view, the view, stream and callback are recorded and success is posted; a null view
     * is only logged and the callback is never called.
     */
    public synchronized void SubscribeStream(RemoteStreamInfo remoteStream, int renderMode, final CCAtlasCallBack<RemoteStreamInfo> callback, boolean isMirror) throws StreamException {
        DeviceInfo.log("CCAtlasClient","1-6/SubscribeStream?renderMode="+renderMode+"&mirror="+isMirror);
        if (interactBean == null) {
            throw new StreamException("InteractBean is null");
        }
        if (remoteStream == null) {
            throw new StreamException("remoteStream is null");
        }
        if (subscribedStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        }
        if (removedStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }

        liveManager.muteRemoteVideoStream(remoteStream, true);
        liveManager.muteRemoteAudioStream(remoteStream, true);
        SurfaceView surfaceView = liveManager.setupRemoteVideo(context,
                remoteStream, renderMode, isMirror);

        if (surfaceView != null) {
            surfaceViews.put(remoteStream.getStreamId(), surfaceView);
            remoteStream.setSurfaceView(surfaceView);
            subscribedStreams.add(remoteStream);
            pendingCallbacks.put(remoteStream.getStreamId(), callback);
            postSuccess(callback, remoteStream);
            DeviceInfo.log("CCAtlasClient","subscribe:success!");
        }else{
            DeviceInfo.log("CCAtlasClient","subscribe:fail!");
        }

    }

    /**
     * Applies the group mute map through muteStream instead of passing true. The stream is not
     * added to subscribedStreams, so repeated calls through this method pass the duplicate check.
     */
    public synchronized void SubscribeStream2(Context context, RemoteStreamInfo remoteStream, int renderMode, boolean isMirror,final CCAtlasCallBack<RemoteStreamInfo> callback) throws StreamException {

        DeviceInfo.log("CCAtlasClient","1-6/SubscribeStream2?renderMode="+renderMode+"&mirror="+isMirror);
        if (interactBean == null) {
            throw new StreamException("InteractBean is null");
        }
        if (remoteStream == null) {
            throw new StreamException("remoteStream is null");
        }
        if (subscribedStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        }
        if (removedStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }

        muteStream(remoteStream);

        View surfaceView = liveManager.setupRemoteVideo2(context,remoteStream, renderMode,isMirror);

        if (surfaceView != null) {
            remoteStream.setView(surfaceView);
            postSuccess(callback, remoteStream);
            DeviceInfo.log("CCAtlasClient","subscribe:success!");
        }else{
            DeviceInfo.log("CCAtlasClient","subscribe:fail!");
        }
    }


    /**
     * Same checks as SubscribeStream2, but returns the view, or null, instead of calling back.
     */
    public  synchronized View subscribeRemoteStream(Context context, RemoteStreamInfo remoteStream, int mRenderMode, boolean mirror) throws StreamException {
        DeviceInfo.log("CCAtlasClient", "1-6/subscribeRemoteStream?remoteStreamId" + (remoteStream != null ? remoteStream.getStreamId() : "null") + "&renderMode=" + mRenderMode + "&mirror=" + mirror);
        if (interactBean == null) {
            throw new StreamException("InteractBean is null");
        }
        if (remoteStream == null) {
            throw new StreamException("remoteStream is null");
        }

        if (subscribedStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been subscribed");
        }

        if (removedStreams.contains(remoteStream)) {
            throw new StreamException("Can not subscribe to a stream that has been removed");
        }

        muteStream(remoteStream);
        View view = liveManager.setupRemoteVideo2(context, remoteStream, mRenderMode, mirror);
        if (view != null) {
            DeviceInfo.log("CCAtlasClient", "subscribe:success!");
            return view;
        }else {
            DeviceInfo.log("CCAtlasClient", "subscribe:fail!");
            return null;
        }


    }


    /**
     * Returns silently before join. Both remote tracks get false, rendering stops and the stream
     * leaves subscribedStreams; its surfaceViews and pendingCallbacks entries are not removed
     * here.
     */
    public synchronized void unSubscribeStream(RemoteStreamInfo streamInfo, CCAtlasCallBack<Void> callback) throws StreamException {
        DeviceInfo.log("CCAtlasClient", "1-6/unSubscribeStream?remoteStreamId" + (streamInfo != null ? streamInfo.getStreamId() : "null"));
        if (interactBean == null) {
            return;
        }

        if (streamInfo == null) {
            throw new StreamException("remoteStream is null");
        }

        liveManager.muteRemoteAudioStream(streamInfo, false);
        liveManager.muteRemoteVideoStream(streamInfo, false);
        liveManager.stopRemoteVideo(streamInfo);
        subscribedStreams.remove(streamInfo);
        postSuccess(callback, null);
        DeviceInfo.log("CCAtlasClient", "unSubscribeStream:success!");
    }


    public SurfaceView setSubRender(Context context, RemoteStreamInfo remoteStreamInfo, int renderMode) {
        return setSubRender(context, remoteStreamInfo, renderMode, false);
    }


    /**
     * A null stream renders the local preview instead. The group mute map is then applied to the
     * stream, which does nothing for null.
     */
    public SurfaceView setSubRender(Context context, RemoteStreamInfo remoteStreamInfo, int renderMode, boolean mirror) {
        DeviceInfo.log("CCAtlasClient", "1-6/setSubRender?streamId" + (remoteStreamInfo != null ? remoteStreamInfo.getStreamId() : "null") + "&renderMode=" + renderMode + "&mirror=" + mirror);
        checkInit();
        if (interactBean == null) {
            return null;
        } else {
            SurfaceView view = null;
            if (remoteStreamInfo == null) {
                if (liveManager != null) {
                    view = liveManager.startPreview(context, renderMode);
                }
            } else {
                if (liveManager != null) {
                    view = liveManager.setupRemoteVideo(context, remoteStreamInfo, renderMode, mirror);
                }
            }

            muteStream(remoteStreamInfo);
            return view;
        }
    }


    /**
     * View-returning variant of setSubRender, with the same null-stream behaviour.
     */
    public View setSubRender2(Context context, RemoteStreamInfo remoteStreamInfo, int renderMode, boolean mirror) {
        DeviceInfo.log("CCAtlasClient", "1-6/setSubRender2?streamId" + (remoteStreamInfo != null ? remoteStreamInfo.getStreamId() : "null") + "&renderMode=" + renderMode + "&mirror=" + mirror);
        checkInit();
        if (interactBean == null) {
            return null;
        } else {
            View view = null;
            if (remoteStreamInfo == null) {
                if (liveManager != null) {
                    view = liveManager.startPreview2(context, renderMode);
                }
            } else {
                if (liveManager != null) {
                    view = liveManager.setupRemoteVideo2(context, remoteStreamInfo, renderMode, mirror);
                }
            }

            muteStream(remoteStreamInfo);
            return view;
        }
    }


    /**
     * Users listed in the group mute map get their audio and video paused or played as the map
     * says. Users not in the map, or any stream while the map is empty, get both played.
     */
    private void muteStream(RemoteStreamInfo remoteStreamInfo) {
        DeviceInfo.log("CCAtlasClient", "1-6/muteStream?streamId" + (remoteStreamInfo != null ? remoteStreamInfo.getStreamId() : "null"));
        if (remoteStreamInfo == null) {
            return;
        }

        CCUser ccUser = getMuteUserMap(remoteStreamInfo.getUserid());
        if (ccUser != null) {
            if (ccUser.isMuteVideo()) {
                pauseVideo(remoteStreamInfo);
            } else {
                playVideo(remoteStreamInfo);
            }

            if (ccUser.isMuteAudio()) {
                pauseAudio(remoteStreamInfo);
            } else {
                playAudio(remoteStreamInfo);
            }
        } else {
            playVideo(remoteStreamInfo);
            playAudio(remoteStreamInfo);
        }
    }


    /**
     * Matches by stream id rather than object identity, so a new RemoteStreamInfo for an already
     * subscribed stream id also counts.
     */
    public boolean isSubscribeStream(RemoteStreamInfo remoteStreamInfo) {
        DeviceInfo.log("CCAtlasClient", "1-6/isSubscribeStream?remoteStreamId" + (remoteStreamInfo != null ? remoteStreamInfo.getStreamId() : "null"));

        for (int i = 0; i < subscribedStreams.size(); ++i) {
            if (TextUtils.equals(subscribedStreams.get(i).getStreamId(), remoteStreamInfo.getStreamId())) {
                return true;
            }
        }

        return false;
    }


    /**
     * Passes false to the engine's remote-audio call and always returns true.
     */
    public boolean pauseAudio(RemoteStreamInfo remoteStreamInfo) {
        DeviceInfo.log("CCAtlasClient", "1-6/pauseAudio?streamId" + (remoteStreamInfo != null ? remoteStreamInfo.getStreamId() : "null"));
        if (liveManager != null && remoteStreamInfo != null) {
            liveManager.muteRemoteAudioStream(remoteStreamInfo, false);
        }

        return true;
    }


    /**
     * Passes true to the engine's remote-audio call and always returns true.
     */
    public boolean playAudio(RemoteStreamInfo remoteStreamInfo) {
        DeviceInfo.log("CCAtlasClient", "1-6/playAudio?streamId" + (remoteStreamInfo != null ? remoteStreamInfo.getStreamId() : "null"));
        if (liveManager != null && remoteStreamInfo != null) {
            liveManager.muteRemoteAudioStream(remoteStreamInfo, true);
        }

        return true;
    }


    /**
     * Video counterpart of pauseAudio; always returns false.
     */
    public boolean pauseVideo(RemoteStreamInfo remoteStreamInfo) {
        DeviceInfo.log("CCAtlasClient", "1-6/pauseVideo?streamId" + (remoteStreamInfo != null ? remoteStreamInfo.getStreamId() : "null"));
        if (liveManager != null && remoteStreamInfo != null) {
            liveManager.muteRemoteVideoStream(remoteStreamInfo, false);
        }

        return false;
    }


    /**
     * Video counterpart of playAudio; always returns false.
     */
    public boolean playVideo(RemoteStreamInfo remoteStreamInfo) {
        DeviceInfo.log("CCAtlasClient", "1-6/playVideo?streamId" + (remoteStreamInfo != null ? remoteStreamInfo.getStreamId() : "null"));
        if (liveManager != null && remoteStreamInfo != null) {
            liveManager.muteRemoteVideoStream(remoteStreamInfo, true);
        }

        return false;
    }


    public void setVideoMirrorMode(int mirrorMode) {
        DeviceInfo.log("CCAtlasClient", "1-6/setVideoMirrorMode?mode" + mirrorMode);
        if (liveManager != null) {
            liveManager.setVideoMirrorMode(mirrorMode);
        }

    }


    /**
     * Tears down in order: upload the log, stop publishing, optionally log out, close the media
     * player, destroy the engine, clear room state and listeners, then clear reward counts and
     * group state. The callback is called directly, not posted. An exception anywhere is printed,
     * and the callback is then skipped.
     */
    public synchronized void leave(CCAtlasCallBack<Void> callback) {
        try {
            DeviceInfo.log("CCAtlasClient", "1-7/leave");
            reportLog();
            unLocalPublish(null);
            if (clearUserCache) {
                logOut();
            }
            closePlayer();
            if (liveManager != null) {
                liveManager.destroy();
                liveManager = null;
            }
            disconnectSocket();
            if (cupCounts != null) {
                cupCounts.clear();
            }

            if (flowerCounts != null) {
                flowerCounts.clear();
            }
            resetMuteState();
            if (callback != null) {
                callback.onSuccess(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }




    /**
     * Clears the stream, user and message caches, the static msgid lists, the joined state and
     * many app listeners, then releases RoomMessenger, ResourceManager, SessionManager and
     * IMManager. chatListener, barLeyListener, mediaStreamListener, coursewareListener and
     * connectionListener, among others, are kept and survive into the next join.
     */
    private void disconnectSocket() {
        DeviceInfo.log("CCAtlasClient", "1-7/disconnectSocket");
        surfaceViews.clear();
        pendingCallbacks.clear();
        blockedWords.clear();
        messageList.clear();
        subscribedStreams.clear();
        removedStreams.clear();
        noticeList.clear();
        userCache.clear();
        allStreams.clear();
        activeStreams.clear();
        historyNames.clear();
        cachedNames.clear();
        streamEventListener = null;
        roomContext = null;
        interactBean = null;
        docDomListener = null;
        connectionTimer = null;
        customStatusListener = null;
        doubleTeacher = false;
        mediaSyncListener = null;
        teacherGoListener = null;
        interactListener = null;
        ballotListener = null;
        answerNamedListener = null;
        joinCallback = null;
        practiceListener = null;
        playerStateListener = null;
        lifecycleListener = null;
        pptTriggerListener = null;
        followListener = null;
        interWarmListener = null;
        interludeListener = null;
        RoomMessenger.getInstance().release();
        ResourceManager.getInstance().release();
        SessionManager.getInstance().reset();
        IMManager.getInstance().release();
    }



    /**
     * Uploads log info under the key roomId_userId. When either id is empty, nothing is uploaded
     * and only a log line is written.
     */
    private void reportLog() {
        String roomId = getRoomId();
        String userid = getUserIdInPusher();
        if (roomId != null && roomId.length() != 0) {
            if (userid != null && userid.length() != 0) {
                String key = roomId + "_" + userid;
                LogReporter.getInstance().reportLogInfo(key, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String response) {
                        DeviceInfo.log("reportLog?response");
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        DeviceInfo.log("reportLog?errorCode=" + errorCode + "&errorMsg=" + errorMsg);
                    }
                });
            } else {
                DeviceInfo.log("reportLog?userid == null");
            }
        } else {
            DeviceInfo.log("reportLog?roomId == null");
        }
    }


    /**
     * Fire and forget; both outcomes are ignored.
     */
    private void logOut() {
        DeviceInfo.log("CCAtlasClient", "logOut");
        new LogoutRequest(sessionId, new RequestResultCallback<String>() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(String info) {

            }
        });
    }


    /**
     * This listener receives chat socket connection events through chatConnectionListener.
     */
    public void setOnServerListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }


    public void setOnFollowUpdateListener(FollowListener followListener) {
        this.followListener = followListener;
    }


    /**
     * Receives the room socket's teacher-down event.
     */
    public void setOnTeacherDownListener(TeacherDownListener teacherDownLicstener) {
        teacherDownListener = teacherDownLicstener;
    }


    public void setOnReceiveNamedListener(ReceivedListener receivedListener) {
        this.receivedListener = receivedListener;
    }


    public void setOnStartNamedListener(NamedResultListener namedListener) {
        this.namedResultListener = namedListener;
    }


    public void setOnAnswerNamedListener(AnswerNamedListener answerNamedListener) {
        this.answerNamedListener = answerNamedListener;
    }


    public void setOnRoomTimerListener(TimerListener timerListener) {
        this.timerListener = timerListener;
    }


    /**
     * This listener receives vote start and vote result events.
     */
    public void setOnRollCallListener(TaskListener listener) {
        this.taskListener = listener;
    }


    /**
     * This listener receives brainstorm start and end events.
     */
    public void setOnBrainStomListener(PlayerStateListener listener) {
        this.playerStateListener = listener;
    }


    public void setOnBallotListener(BallotListener ballotListener) {
        this.ballotListener = ballotListener;
    }


    public void setOnSendCupListener(CupListener cupListener) {
        this.cupListener = cupListener;
    }


    public void setOnSendFlowerListener(FlowerListener flowerListener) {
        this.flowerListener = flowerListener;
    }


    public void setOnSendHammerListener(HammerListener hammerListener) {
        this.hammerListener = hammerListener;
    }


    public void setInteractListener(InteractListener interactListener) {
        this.interactListener = interactListener;
    }


    /**
     * Receives each lock change after the lock has been stored on the local user and matching
     * online entries.
     */
    public void setOnLockListener(LockListener listener) {
        this.lockListener = listener;
    }


    /**
     * Receives device failure reports carrying the affected user's id and name.
     */
    public void setOnRecivePublishError(ErrorListener errorListener) {
        this.deviceErrorListener = errorListener;
    }


    public void setOnInterWramMediaListener(InterWarmListener listener) {
        this.interWarmListener = listener;
    }


    public void setOnVideoControlListener(VideoControlListener controlListener) {
        videoControlListener = controlListener;
    }


    public void setOnPublishMessageListener(PublishMessageListener publishMessageListener) {
        this.publishMessageListener = publishMessageListener;
    }


    /**
     * onStart and onStop fire only from room socket start and stop messages, not from this
     * client's startLive and stopLive calls.
     */
    public void setOnClassStatusListener(LifecycleListener listener) {
        this.lifecycleListener = listener;
    }


    public void setOnMediaListener(MediaStreamListener listener) {
        this.mediaStreamListener = listener;
    }


    /**
     * Receives draw, assistant and PPT permission changes; they are held back while class sync is
     * suspended.
     */
    public void setOnOperationDocListener(TeacherAuthListener listener) {
        this.teacherAuthListener = listener;
    }


    public void setOnBarLeyListener(BarLeyListener listener) {
        this.barLeyListener = listener;
    }


    public void setOnChatListener(ChatListener chatListener) {
        this.chatListener = chatListener;
    }


    /**
     * Receives the class and audience counts from each user-count message.
     */
    public void setOnUserCountUpdateListener(ResizeListener resizeListener) {
        this.resizeListener = resizeListener;
    }


    public void setOnInterludeMediaListener(InterludeListener listener) {
        interludeListener = listener;
    }


    public void setOnRtmpSyncListener(RtmpSyncListener listener) {
        rtmpSyncListener = listener;
    }


    /**
     * Called with a user whose speak status went from 0 to 1 while the lianmai mode is 1.
     */
    public void setOnUserHand(UserHandListener listener) {
        this.userHandListener = listener;
    }


    public void setOnTeacherGoListener(TeacherGoListener teacherGoListener) {
        this.teacherGoListener = teacherGoListener;
    }


    public void setDoubleTeacherDocListener(DoubleTeacherDocListener docListener) {
        this.doubleTeacherDocListener = docListener;
    }


    public void setDoubleTeacherSpeakDownListener(DoubleTeacherSpeakListener doubleTeacherSpeakListener) {
        this.doubleTeacherSpeakListener = doubleTeacherSpeakListener;
    }


    public void setOnTalkerAudioStatusListener(TalkerAudioListener talkerAudioListener) {
        this.talkerAudioListener = talkerAudioListener;
    }


    public void setOnMediaSyncListener(MediaSyncListener listener) {
        mediaSyncListener = listener;
    }


    /**
     * Receives user-sync timestamps from the MQTT channel.
     */
    public void setUserSyncMessageListener(UserSyncListener listener) {
        this.userSyncListener = listener;
    }


    public void setDocSyncMessageListener(DocSyncListener listener) {
        this.docSyncListener = listener;
    }


    public void setOnSwitchSpeak(SwitchSpeakListener listener) {
        this.switchSpeakListener = listener;
    }


    /**
     * A null observer throws immediately.
     */
    public void setOnNotifyStreamListener(StreamEventListener observer) {
        Preconditions.requireNonNull(observer, "observer == null");
        this.streamEventListener = observer;
    }


    public void setCCLiveEventCallBack(LiveEventCallBack liveEventListener) {
        this.liveEventListener = liveEventListener;
    }


    /**
     * This observer receives engine stream added and removed events only while streamNotifyEnabled
     * is true; setSubscribeRemoteStreams also feeds it.
     */
    public void setOnBarLeyClientObserver(BarLeyClientObserver streamListener) {
        this.streamListener = streamListener;
    }


    /**
     * Receives DOM sync strings whose msgid has not been seen before.
     */
    public void setOnDomSyncListener(DomSyncListener listener) {
        domSyncListener = listener;
    }


    /**
     * Receives deduplicated DOM operation arrays from MQTT, delivered on the main thread.
     */
    public void setCCDomSyncBackupListener(DocDomListener listener) {
        docDomListener = listener;
    }


    /**
     * Receives PPT triggers sent by other users; the client's own triggers are filtered out.
     */
    public void setOnPPTTriggerListener(PptTriggerListener listener) {
        this.pptTriggerListener = listener;
    }


    /**
     * This listener receives the courseware IM socket events.
     */
    public void setOnIMServerListener(IMConnectionListener listener) {
        this.connectionTimer = listener;
    }


    public void setOnSwitchOperateListener(SwitchOperateListener listener) {
        switchOperateListener = listener;
    }


    // Stops publishing, rejoins the room on the new platform and republishes if it was publishing before.
    private void teacherSwitchPlatform(final String fromPlatform, final String toPlatform) {
        // Only the presenter switches this way; other roles use talkerSwitchPlatform.
        if (userRole != 0) {
            return;
        }

        DeviceInfo.log("CCAtlasClient", "teacherSwitchPlatform:start");
        if (streamEventListener != null) {
            streamEventListener.onStartRouteOptimization();
        }

        StatsReporter.reportTeacherSwitchPlatform();
        // Captured before unpublishing clears published.
        disposed = published;
        stopLiveAndUnpublish(new CCAtlasCallBack<Void>() {
            @Override
            public void onSuccess(Void info) {
                stopPreview();
                surfaceViews.clear();
                RoomMessenger.getInstance().sendSwitchPlatform(fromPlatform, accessToken, interactBean.getRoom().getRoomId(), toPlatform);
                // The deprecated overload rejoins with the stored room id, session, appId and area
                // code. Its success arrives when the new chat socket connects.
                join(sessionId, accessToken, accessToken2, false, new CCAtlasCallBack<CCInteractBean>() {
                    @Override
                    public void onSuccess(CCInteractBean info) {
                        // The one-second delay runs on a Timer thread; the remaining steps are
                        // posted back to the main thread before they touch the engine or
                        // listeners.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (streamEventListener != null) {
                                            streamEventListener.onReloadPreview();
                                        }

                                        if (disposed) {
                                            // Type 1 goes to the switch-start request, whose
                                            // returned live id is stored. Then audio is enabled
                                            // with broadcast, publishing is requested, and video
                                            // is enabled once publish succeeds.
                                            switchPlatformToStartLive(1, new CCAtlasCallBack<Void>() {
                                                @Override
                                                public void onSuccess(Void info) {
                                                    enableAudio(true);
                                                    publish(new CCAtlasCallBack<Void>() {
                                                        @Override
                                                        public void onSuccess(Void info) {
                                                            enableVideo(true);
                                                            if (streamEventListener != null) {
                                                                streamEventListener.onStopRouteOptimization();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(int code, String msg) {
                                                            DeviceInfo.log("CCAtlasClient", "onChangePlatform: publish:" + msg);
                                                            if (streamEventListener != null) {
                                                                streamEventListener.onRouteOptimizationError(msg);
                                                            }

                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(int code, String msg) {
                                                    DeviceInfo.log("CCAtlasClient", "onChangePlatform: switchPlatformToStartLive:" + msg);
                                                    if (streamEventListener != null) {
                                                        streamEventListener.onRouteOptimizationError(msg);
                                                    }

                                                }
                                            });
                                        } else {
                                            if (streamEventListener != null) {
                                                streamEventListener.onStopRouteOptimization();
                                            }
                                        }
                                    }
                                });
                            }
                        }, 1000L);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        DeviceInfo.log("CCAtlasClient", "onChangePlatform: join:" + msg);
                        if (streamEventListener != null) {
                            streamEventListener.onRouteOptimizationError(msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                DeviceInfo.log("CCAtlasClient", "onChangePlatform: unpublish:" + msg);
                if (streamEventListener != null) {
                    streamEventListener.onRouteOptimizationError(msg);
                }

            }
        });
    }


    // 老师先结束直播再取消本地推流，其他角色直接取消本地推流
    private void stopLiveAndUnpublish(final CCAtlasCallBack<Void> callback) {
        // The presenter first asks the server to stop live for the switch and unpublishes only
        // after that succeeds; a failure leaves publishing running and goes to the callback. With
        // a null callback, a non-presenter does nothing and the presenter only sends the stop
        // request.
        if (interactBean == null) {
            return;
        }
        if (userRole == 0) {
            switchPlatformToStopLive(new CCAtlasCallBack<Void>() {
                @Override
                public void onSuccess(Void result) {
                    if (callback != null) {
                        liveStopped = true;
                        unLocalPublish(callback);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    if (callback != null) {
                        liveStopped = false;
                        callback.onFailure(errorCode, errorMsg);
                    }
                }
            });
        } else if (callback != null) {
            unLocalPublish(callback);
        }
    }


    /**
     * Uses the switch-specific stop request rather than stopLive, so the local live status is not
     * reset here.
     */
    private void switchPlatformToStopLive(final CCAtlasCallBack<Void> callback) {
        new SwitchStopRequest(interactBean.getRoom().getRoomId(), accessToken, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                callback.onSuccess(null);
                DeviceInfo.log("CCAtlasClient", "switchPlatformToStopLive: " + o);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailure(errorCode, errorMsg);
                DeviceInfo.log("CCAtlasClient", "switchPlatformToStopLive: " + errorMsg);
            }
        });
    }


    /**
     * Stores the returned live id and sets the status to 1 before reporting success.
     */
    private void switchPlatformToStartLive(int type, final CCAtlasCallBack<Void> callback) {
        new SwitchStartRequest(interactBean.getRoom().getRoomId(), accessToken, type, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                if (interactBean != null) {
                    interactBean.setLiveId((String) o);
                    interactBean.setLiveStatus(1);
                }

                DeviceInfo.log("CCAtlasClient", "startLive: " + o.toString());
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onFailure(errorCode, errorMsg);
                DeviceInfo.log("CCAtlasClient", "switchPlatformToStopLive: " + errorMsg);
            }
        });
    }


    /**
     * Rejoins on the new platform with the stored ids and, on success, drops the stream lists
     * before asking the app to reload its preview. The down-mic event is sent right away, before
     * the rejoin finishes; an exception from it, including a null listener, is only printed.
     */
    private void talkerSwitchPlatform() {
        if (this.userRole == 0) {
            return;
        }
        StatsReporter.reportStudentSwitchPlatform();
        DeviceInfo.log("CCAtlasClient", "talkerSwitchPlatform");
        join(sessionId, accessToken, accessToken2, false, new CCAtlasCallBack<CCInteractBean>() {
            @Override
            public void onSuccess(CCInteractBean ccInteractBean) {
                DeviceInfo.log("CCAtlasClient", "studentSwitchPlatform: join:success");
                allStreams.clear();
                startedStreams.clear();
                if (streamEventListener != null) {
                    streamEventListener.onReloadPreview();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                DeviceInfo.log("CCAtlasClient", "studentSwitchPlatform: join:" + errorMsg);
                if (streamEventListener != null) {
                    streamEventListener.onRouteOptimizationError(errorMsg);
                }
            }
        });
        try {
            streamEventListener.onStudentDownMai();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The live time is passed along so RoomMessenger can stamp the stroke.
     */
    public void sendLine(String drawId, int drawType, String docId, int page, int width, String fileName, float penSize, ArrayList<StrokePoint> points, String color) {
        try {
            if (interactBean != null) {
                RoomMessenger.getInstance().line(this.interactBean.getUserName(), this.interactBean.getUserId(), drawId, drawType, docId, page, width, fileName, penSize, points, color, this.interactBean.getLiveTime());
            }
        } catch (Exception e) {
            DeviceInfo.handleException(e);
        }
    }


    /**
     * Sends a stroke to the IM channel as two JSON strings. The envelope holds msg id, function
     * code, live id, ISO-8601 local time, broadcast flag and target ids; the body holds sender,
     * owner, role, elapsed time and the stroke. Elapsed time is in seconds: live time 100000 and
     * now 190500 give 90. A live time that is not a number makes Long.valueOf throw; the outer
     * catch handles it and nothing is sent.
     */
    public void sendLineToIM(CCSendDrawBean drawBean) {
        try {
            DeviceInfo.log("CCAtlasClient", "sendLineToIM=");
            JSONObject jsonObject = new JSONObject();
            if (interactBean != null) {
                String msgId = createMsgId();
                jsonObject.put("msgId", msgId);
                jsonObject.put("functionCode", "class-bluetooth-draw");
                jsonObject.put("liveId", interactBean.getLiveId());
                jsonObject.put("localTime", HelperUtil.getLocalTimeISO8601());
                jsonObject.put("broadcast", drawBean.isBroadcast());
                ArrayList<String> toUserIdList = drawBean.getToUserIdList();
                JSONArray jsonArray = new JSONArray();
                if (toUserIdList != null && toUserIdList.size()>0) {
                    Iterator<String> iterator = toUserIdList.iterator();
                    while (iterator.hasNext()) {
                        jsonArray.put((String) iterator.next());
                    }
                }
                jsonObject.put("toUserIdList", jsonArray);
                jsonObject.put("eventName", "bluetooth_draw");
            }

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("action", "bluetooth_draw");
            jsonObject2.put("fromUserId", interactBean.getUserId());
            jsonObject2.put("ownerUserId", drawBean.getOwnerUserId());//当前白板归属用户id
            jsonObject2.put("ownerUserName", interactBean.getUserName());//发送消息用户名称
            jsonObject2.put("role", interactBean.getUserRole());//当前加入教室的角色
            String liveTime = interactBean.getLiveTime();
            if (liveTime != null) {
                try {
                    if(liveTime.trim().length() != 0) {
                        long currentTimeStamp = System.currentTimeMillis();
                        long time = (currentTimeStamp - Long.valueOf(liveTime).longValue()) / 1000L;
                        jsonObject2.put("time", time);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //value部分
            JSONObject valueObj = new JSONObject();
            JSONObject dataObj = new JSONObject();
            JSONArray drawArray = new JSONArray();
            // Alpha is fixed at 1, and each point is written as its raw x and y.
            dataObj.put("alpha", 1);
            dataObj.put("color", drawBean.getColor());
            dataObj.put("viewername", interactBean.getUserName());
            dataObj.put("viewerid", interactBean.getUserId());
            dataObj.put("drawid", drawBean.getDrawId());
            dataObj.put("docid", drawBean.getDocId());
            try {
                for (StrokePoint drawPoint : drawBean.getPoints()) {
                    JSONObject point = new JSONObject();
                    point.put("x", drawPoint.x);
                    point.put("y", drawPoint.y);
                    drawArray.put(point);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            dataObj.put("draw", drawArray);
            dataObj.put("height", drawBean.getHeight());
            dataObj.put("name", drawBean.getFileName());
            dataObj.put("page", drawBean.getPage());
            dataObj.put("thickness", drawBean.getThickness());
            dataObj.put("type", 2);//当前为发送线条
            dataObj.put("width", drawBean.getWidth());
            valueObj.put("fileName", drawBean.getFileName());
            valueObj.put("page", drawBean.getPage());
            valueObj.put("data", dataObj);
            jsonObject2.put("value", valueObj);

            String imValue = jsonObject2.toString();
            String imMessage = jsonObject.toString();
            IMManager.getInstance().sendGeneralMessage(imMessage, imValue);
        } catch (Exception e) {
            DeviceInfo.handleException(e);
        }
    }


    /**
     * Sends a page change to the IM channel in the same envelope format as sendLineToIM. Body
     * failures are caught separately, so a live time that does not parse only drops the time field
     * and the message is still sent.
     */
    public void sendPageChangeToIM(CCSendPageChangeBean pageChangeBean) {
        try {
            DeviceInfo.log("CCAtlasClient", "sendPageChangeToIM=");
            JSONObject jsonObject = new JSONObject();
            String msgId = createMsgId();
            if (interactBean != null) {
                jsonObject.put("msgId", msgId);
                jsonObject.put("functionCode", "class-bluetooth-page-change");
                jsonObject.put("liveId", interactBean.getLiveId());
                jsonObject.put("localTime", HelperUtil.getLocalTimeISO8601());
                jsonObject.put("broadcast", pageChangeBean.isBroadcast());
                ArrayList<String> toUserIdList = pageChangeBean.getToUserIdList();
                JSONArray jsonArray = new JSONArray();
                if (toUserIdList != null && toUserIdList.size()>0) {
                    Iterator<String> iterator = toUserIdList.iterator();
                    while (iterator.hasNext()) {
                        jsonArray.put((String) iterator.next());
                    }
                }
                jsonObject.put("toUserIdList", jsonArray);
                jsonObject.put("eventName", "bluetooth_page_change");
            }

            JSONObject jsonObject2 = new JSONObject();
            try {
                jsonObject2.put("action", "bluetooth_page_change");
                //value部分
                JSONObject valueObj = new JSONObject();
                valueObj.put("docid", pageChangeBean.getDocId());
                valueObj.put("fileName", pageChangeBean.getFileName());
                valueObj.put("totalPage", pageChangeBean.getTotalPage());
                valueObj.put("liveid", interactBean.getLiveId());
                valueObj.put("url", pageChangeBean.getUrl());
                valueObj.put("useSDK", pageChangeBean.isUseSDK());
                valueObj.put("mode", pageChangeBean.getMode());
                valueObj.put("page", pageChangeBean.getPage());
                valueObj.put("width", pageChangeBean.getWidth());
                valueObj.put("height", pageChangeBean.getHeight());
                valueObj.put("msgid", msgId);
                jsonObject2.put("value", valueObj);

                long currentTimeStamp = System.currentTimeMillis();
                String liveTime = interactBean.getLiveTime();
                long time = (currentTimeStamp - Long.valueOf(liveTime).longValue()) / 1000L;
                jsonObject2.put("time", time);
            } catch (Exception e) {
                DeviceInfo.handleException(e);
            }

            String imValue = jsonObject2.toString();
            String imMessage = jsonObject.toString();
            IMManager.getInstance().sendGeneralMessage(imMessage, imValue);
        } catch (Exception e) {
            DeviceInfo.handleException(e);
        }
    }


    /**
     * Returns liveId_userId_millis, or null before join; two ids made in the same millisecond are
     * equal.
     */
    private String createMsgId() {
        String msgId = null;
        if(interactBean != null) {
            msgId = interactBean.getLiveId() + "_" + this.getUserIdInPusher() + "_" + System.currentTimeMillis();
        }
        return msgId;
    }


    /**
     * Same as the other sendLine, but passes a mode value through.
     */
    public void sendLine(int mode, String drawId, int drawType, String docId, int page, int width, String fileName, float penSize, ArrayList<StrokePoint> points, String color) {
        try {
            if (interactBean != null) {
                RoomMessenger.getInstance().line(mode, this.interactBean.getUserName(), this.interactBean.getUserId(), drawId, drawType, docId, page, width, fileName, penSize, points, color, this.interactBean.getLiveTime());
            }
        } catch (Exception e) {
            DeviceInfo.handleException(e);
        }
    }


    public void sendDrawData(WhiteboardState state) {
        try {
            if (interactBean != null) {
                RoomMessenger.getInstance().sendDrawData(state, this.interactBean.getUserName(), this.interactBean.getUserId(), this.interactBean.getLiveTime());
            }
        } catch (Exception e) {
            DeviceInfo.handleException(e);
        }
    }


    public void sendEraser(String drawId, int drawType, String docId, int page, int width, String fileName, float penSize, ArrayList<StrokePoint> points, String color) {
        try {
            RoomMessenger.getInstance().eraser(this.interactBean.getUserName(), this.interactBean.getUserId(), drawId, drawType, docId, page, width, fileName, penSize, points, color, this.interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void undo(String drawId, int drawType, String docId, String fileName) {
        try {
            RoomMessenger.getInstance().undo(this.interactBean.getUserId(), drawId, drawType, docId, fileName, this.interactBean.getLiveTime());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public void clear(String drawId, int drawType, String docId, String fileName) {
        try {
            if (interactBean != null) {
                RoomMessenger.getInstance().clear(this.interactBean.getUserId(), drawId, drawType, docId, fileName, this.interactBean.getLiveTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setCoursewareListener(CoursewareListener coursewareListener) {
        this.coursewareListener = coursewareListener;
    }


    public void setPracticeListener(PracticeListener practiceListener) {
        this.practiceListener = practiceListener;
    }


    /**
     * Builds an hdb_operate room message for a courseware edit. Its time is in milliseconds since
     * live start, unlike the seconds used in sendLineToIM. rid is the element's path id, or the
     * type string when that is empty; delete messages send getDeleteJsonObject and others
     * getJsonObject. If the live time does not parse, the exception is caught and nothing is sent.
     */
    public void sendIMCoursewareItem(String type, final CanvasElement canvasElement) {
        try {
            JSONObject msgObj = new JSONObject();
            msgObj.put("message_from", "class");
            msgObj.put("action", "hdb_operate");
            String liveTime = this
                    .getInteractBean()
                    .getLiveTime();
            msgObj.put("time",
                    DeviceInfo.getCurrentTimeMillis()
                    - Long.parseLong(liveTime)
            );
            msgObj.put("roomid",
                    getRoomId()
            );
            //value部分
            JSONObject valueObj = new JSONObject();
            valueObj.put("type", type);
            valueObj.put("recordid", "recordid");
            valueObj.put("viewerid",
                    getUserIdInPusher()
            );
            valueObj.put("msgid",
                    this.getInteractBean().getLiveId() + "_" + this.getUserIdInPusher() + "_" + DeviceInfo.getCurrentTimeMillis()
            );
            valueObj.put("liveid",
                    this.getInteractBean().getLiveId()
            );
            valueObj.put("rid",
                    canvasElement.getPathId() == null || canvasElement.getPathId().length() == 0 ?
                    type
                    : canvasElement.getPathId()
            );
            if ("delete".equals(type)) {
                valueObj.put("data", canvasElement.getDeleteJsonObject());
            } else {
                valueObj.put("data", canvasElement.getJsonObject());
            }

            msgObj.put("value", valueObj);
            IMManager.getInstance().sendRoomMsg(msgObj.toString(), new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    DeviceInfo.log(o.toString());
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    DeviceInfo.logw("sendCoursewareItem", "errorCode:" + errorCode + ", errorMsg:" + errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Gets an MQTT token for the live and user, initialises IMManager with the class-hdb function
     * code and the hdb_operate event, then registers the listeners. A token failure is only
     * logged, and the courseware IM stays unconnected for this join.
     */
    private void initCoursewareIM(String liveId, String userId) {
        new GetMqttTokenRequest(liveId, userId, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleToken((MqttTokenResponse) o);
            }

            public void handleToken(MqttTokenResponse mqttTokenResponse) {
                String token = mqttTokenResponse.getToken();

                IMManager.getInstance().initCCIM(token, interactBean.getUserId(), "", "", "class-hdb", "hdb_operate", new JSONArray(), coursewareImCallback);
                CCAtlasClient.this.setCoursewareIMListeners();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                DeviceInfo.log("CCAtlasClient", "CCGetMqttTokenRequest onFailure:" + errorMsg + ",errorCode:" + errorCode);
            }
        });
    }


    /**
     * Registers the courseware IM message, socket and practice listeners on IMManager. Messages
     * are parsed on the main thread and each delivery is posted once more, so the listener runs on
     * a later main-thread turn. The "detail" type loads a whole courseware, with clean set when
     * isclean is 2; other types become a CanvasElement.
     */
    private void setCoursewareIMListeners() {
        IMManager.getInstance().setOnIMListener(new MessageCallback() {
            @Override
            public void onResponse(final Object o) {
                CCAtlasClient.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(o.toString());
                            String data = jsonObject.optString("data");
                            DeviceInfo.log("CCAtlasClient", "CCCoursewareIM:" + data + "\n");
                            if (data == null) {
                                return;
                            }
                            jsonObject = new JSONObject(data);
                            JSONObject value = jsonObject.optJSONObject("value");
                            if (value != null) {
                                String type = value.optString("type");
                                JSONObject dataObj = value.optJSONObject("data");
                                //课件整体数据
                                if(type.equals("detail")) {
                                    //课件id
                                    final String courseId = value.optString("courseid");
                                    final String nonce = value.optString("nonce");
                                    final int optInt = value.optInt("isclean");
                                    CCAtlasClient.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (coursewareListener != null) {
                                                coursewareListener.loadCourseware(courseId, nonce, optInt == 2);
                                            }
                                        }
                                    });
                                } else {
                                    final CanvasElement item = new CanvasElement(type, dataObj);
                                    CCAtlasClient.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (coursewareListener != null) {
                                                coursewareListener.receiveCoursewareItem(item);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        IMManager.getInstance().setSocketListener(new SocketListener() {

            @Override
            public void onConnect() {
                DeviceInfo.log("CCAtlasClient", "CCCoursewareIM:onConnect");
                if (connectionTimer != null) {
                    connectionTimer.onIMConnect();
                }
                // IM socket codes are 200 connect, 201 reconnect, 402 reconnecting and 401
                // disconnect; the chat socket uses 400 for disconnect instead.
                StatsReporter.reportImPusher(200, "", "");
            }

            @Override
            public void onReconnect() {
                DeviceInfo.log("CCAtlasClient", "CCCoursewareIM:onReconnect");
                if (connectionTimer != null) {
                    connectionTimer.onIMReconnect();
                }
                StatsReporter.reportImPusher(201, "", "");
            }

            @Override
            public void onReconnecting() {
                DeviceInfo.log("CCAtlasClient", "CCCoursewareIM:onReconnecting");
                if (connectionTimer != null) {
                    connectionTimer.onIMReconnecting();
                }
                StatsReporter.reportImPusher(402, "", "");
            }

            @Override
            public void onDisconnect() {
                DeviceInfo.log("CCAtlasClient", "CCCoursewareIM:onDisconnect");
                if (connectionTimer != null) {
                    connectionTimer.onIMDisconnect();
                }
                StatsReporter.reportImPusher(401, "", "");
            }
        });

        // Practice draw and page-change messages are posted to the main thread before they reach
        // practiceListener.
        IMManager.getInstance().setPracticeListener(new PracticeListener() {
            @Override
            public void onDraw(final String drawMsg) {
                CCAtlasClient.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (practiceListener != null) {
                            practiceListener.onDraw(drawMsg);
                        }
                    }
                });
            }

            @Override
            public void pageChange(final String pageChangeMsg) {
                CCAtlasClient.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (practiceListener != null) {
                            practiceListener.pageChange(pageChangeMsg);
                        }
                    }
                });
            }
        });
    }


    /**
     * Only role 1 can answer, and only after a roll call has been received and while the user id
     * and name are both set. Otherwise it returns false without sending.
     */
    public boolean studentNamed() {
        if (userRole == 1 && rollcallInfo != null && interactBean != null && !TextUtils.isEmpty(interactBean.getUserId()) && !TextUtils.isEmpty(interactBean.getUserName())) {
            return RoomMessenger.getInstance().studentNamed(this.rollcallInfo.getPublisherId(), this.rollcallInfo.getRollcallId(), this.interactBean.getUserId(), this.interactBean.getUserName());
        } else {
            return false;
        }
    }


    public RollcallInfo getRollCallInfo() {
        return this.rollcallInfo;
    }


    /**
     * Roles 0 and 4 may start a roll call lasting dur; other roles get false.
     */
    public boolean startNamed(long dur) {
        return this.userRole != 0 && this.userRole != 4 ? false : RoomMessenger.getInstance().startNamed(this.interactBean.getUserId(), dur);
    }


    /**
     * An exclusive vote must carry exactly one option index, else IllegalArgumentException is
     * thrown. Empty ids or options throw NullPointerException.
     */
    public void sendVoteSelected(String voteId, String publisherId, boolean exclusiveVote, ArrayList<Integer> optionIndexs) {
        if (!TextUtils.isEmpty(voteId) && !TextUtils.isEmpty(publisherId) && optionIndexs != null && optionIndexs.size() != 0) {
            if (exclusiveVote && optionIndexs.size() != 1) {
                throw new IllegalArgumentException("单选不允许提交多个答案");
            } else {
                RoomMessenger.getInstance().socketsendVoteSelected(voteId, publisherId, this.interactBean.getUserName(), exclusiveVote, optionIndexs);
            }
        } else {
            throw new NullPointerException("请检查参数");
        }
    }


    /**
     * Both ids must be non-empty; the answer itself may be empty.
     */
    public void sendBrainStomData(String pushId, String roomId, String answer) {
        if (!TextUtils.isEmpty(pushId) && !TextUtils.isEmpty(roomId)) {
            RoomMessenger.getInstance().socketsendBrainStomData(pushId, this.interactBean.getUserId(), roomId, this.interactBean.getUserName(), answer, this.interactBean.getLiveTime());
        } else {
            throw new NullPointerException("请检查参数");
        }
    }


    public void sendBallotData(String pushId, ArrayList<Integer> cards, String roomId) {
        if (TextUtils.isEmpty(pushId)) {
            throw new NullPointerException("请检查参数");
        } else {
            RoomMessenger.getInstance().sendBallotData(pushId, this.interactBean.getUserId(), cards, this.interactBean.getUserName(), roomId, this.interactBean.getLiveTime());
        }
    }


    /**
     * Sends a cup only while live, from role 0 or 4, to a non-empty user id, and only once a room
     * snapshot exists. Local counts are not changed here.
     */
    public boolean ccSendCupData(String userId, String roomId) {
        if (!this.isRoomLive()) {
            return false;
        } else {
            int userRole = this.userRole;
            if (userRole != 0 && userRole != 4) {
                return false;
            } else if (TextUtils.isEmpty(userId)) {
                return false;
            } else {
                return this.roomContext != null && this.roomContext.getOnLineUsers() != null ? RoomMessenger.getInstance().sendCupData(userId, roomId, this.interactBean.getUserId()) : false;
            }
        }
    }


    /**
     * Role 1 sends a flower to the teacher, who is the last role-0 user in the online list. With
     * none online, both ids go to sendFlowerData as null.
     */
    public boolean ccSendFlowerData() {
        if (!this.isRoomLive()) {
            return false;
        } else if (this.userRole != 1) {
            return false;
        } else if (this.roomContext != null && this.roomContext.getOnLineUsers() != null) {
            Iterator iterator = this.roomContext.getOnLineUsers().iterator();
            String userId = null;
            String userName = null;
            while(iterator.hasNext()) {
                CCUser user = (CCUser)iterator.next();
                if (user.getUserRole() == 0) {
                    userId = user.getUserId();
                    userName = user.getUserName();
                }
            }
            return RoomMessenger.getInstance().sendFlowerData(userId, userName, this.interactBean.getUserId());
        } else {
            return false;
        }
    }


    /**
     * Users missing from the map count as 0.
     */
    public int getCupNum(String pushId) {
        return this.cupCounts.get(pushId) != null ? (Integer)this.cupCounts.get(pushId) : 0;
    }


    public int getFlowerNum(String pushId) {
        return this.flowerCounts.get(pushId) != null ? (Integer)this.flowerCounts.get(pushId) : 0;
    }


    /**
     * Loads reward totals for the current live. When the room has not started, the current users
     * are returned without a request. total_cup and total_flower are both read before either map
     * is cleared, so a response missing one leaves the counts untouched and fails with 9001; every
     * failure uses 9001.
     */
    public void getRewardHistory(final CCAtlasCallBack<ArrayList<CCUser>> callback) {
        if (interactBean != null && interactBean.getRoom() != null && interactBean.getRoom().getRoomId() != null) {
            getLiveStatus(new CCAtlasCallBack<LiveInfo>() {
                @Override
                public void onSuccess(LiveInfo data) {
                    if (data == null || !data.getStart()) {
                        if (roomContext != null) {
                            callback.onSuccess(roomContext.getOnLineUsers());
                        } else {
                            callback.onFailure(9001, "mRoomContext==null");
                        }
                        return;
                    }
                    new RewardRequest(interactBean.getRoom().getRoomId(), data.getLiveId(), new ResultCallback<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            try {
                                JSONObject jsonTCup = jsonObject.getJSONObject("total_cup");
                                JSONObject jsonTFlower = jsonObject.getJSONObject("total_flower");
                                Iterator iteratorcup = jsonTFlower.keys();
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
    public synchronized void OneKeyReward(String toUserId, String liveId, final CCAtlasCallBack<String> callback) {
        // Success returns a fixed message string rather than the response.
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

        // Insert media type 1 is supported only on platforms 1, 6, 7 and 8; any other type is
        // reported as supported on every platform.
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
    public synchronized void InsertMediaRequest(String roomid, String fileSuffix, int what, long pages, int insert_type, String filename, long size, String mediaid, int type, int win, CCAtlasCallBack<String> callback) {
        // Success returns a fixed string rather than the server response.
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
        // Media playback delegates to the engine. Each playback method does nothing without an
        // engine, and the duration and position getters then return -1.
        if (liveManager != null) {
            liveManager.startPlay(view, url, isRecord, mediaPlayListener);
        }
    }


    /****
     * 停止播放
     ****/
    public void stopPlay() {
        if (liveManager != null) {
            liveManager.stopPlay();
        }
    }


    /****
     * 暂停
     ****/
    public void pausePlay() {
        if (liveManager != null) {
            liveManager.pausePlay();
        }
    }


    /****
     * 继续
     ****/
    public void resumePlay() {
        if (liveManager != null) {
            liveManager.resumePlay();
        }
    }


    /****
     * 跳转
     *
     * @param millsecond 毫秒数
     ****/
    public void seekToPlayer(long millsecond) {
        if (liveManager != null) {
            liveManager.seekToPlayer(millsecond);
        }
    }


    /*******
     * 设置音量
     ********/
    public void setVolume(int vol) {
        if (liveManager != null) {
            liveManager.setVolume(vol);
        }
    }


    /****
     * 关闭播放器
     ****/
    public void closePlayer() {
        if (liveManager != null) {
            liveManager.closePlayer();
        }
    }


    /*****
     * 获取总时长
     ****/
    public long mediaPlayerDuration() {
        if (liveManager != null) {
            return liveManager.mediaPlayerDuration();
        }
        return -1;
    }


    /****
     * 获取当前位置
     ***/
    public long mediaPlayerCurrentPosition() {
        if (liveManager != null) {
            return liveManager.mediaPlayerCurrentPosition();
        }
        return -1;
    }


    /**
     * 查询分组信息
     */
    public void getGroupInfo(final CCAtlasCallBack<GroupSummary> callback) {
        // Status 2006 becomes a success with a single group named 1 that has no members, so every
        // online user ends up in the ungrouped list.
        new GroupInfoRequest(getRoomId(), accessToken, new ResultCallback<GroupSummary>() {
            @Override
            public void onSuccess(GroupSummary data) {
                GroupSummary groupSummary = fillGroupUsers(data);
                callback.onSuccess(groupSummary);
            }

            @Override
            public void onFailure(int status, String msg) {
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
        // Returns whether group mode is active, as tracked by isInitialized.
        return this.isInitialized;
    }



    /*******
     * 获取全部音频静音
     ********/
    public boolean getMuteAllAudio() {
        // True while the local user belongs to a group in the current group mode.
        return isAudioOnly;
    }


    /*****
     * 获取视频静音
     ********/
    public boolean getMuteAllVideo() {
        // True while the local user is grouped and the group type is 2.
        return isVideoMuted;
    }


    /****
     * 获取某个 个人是否 被屏蔽 音频视频
     *********/
    public CCUser getMuteUserMap(String userid) {
        // Returns null when no group map exists.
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
        // Clears the group map and the three group flags together.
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
        // Rebuilds the group mute map from the server. Group type 0 clears it and notifies without
        // a request. Otherwise the local user's group index is found, the last match if the user
        // is listed twice. Members of that group stay unmuted; everyone else has audio muted, plus
        // video when the group type is 2. A request failure keeps the old map and flags.
        if (groupType == 0) {
            resetMuteState();
            if (interactListener != null) {
                interactListener.roomGroup(groupType);
            }
            return;
        }
        new GroupInfoRequest(getRoomId(), accessToken, new ResultCallback<GroupSummary>() {
            @Override
            public void onSuccess(GroupSummary groupSummary) {
                userMap.clear();
                int groupdType = groupSummary.getGroupdType();
                List<GroupInfo> groups = groupSummary.getGroups();
                String userId = getUserIdInPusher();
                int index = -1;
                for (int i = 0; i < groups.size(); i++) {
                    GroupInfo groupInfo = groups.get(i);
                    for (int j = 0; j < groupInfo.getUserIds().size(); j++) {
                        if (((String) groupInfo.getUserIds().get(j)).equals(userId)) {
                            index = i;
                        }
                    }
                }
                // With groups [u1, u2] and [u3], local user u1 and type 2: isAudioOnly and
                // isVideoMuted are true, u1 and u2 stay unmuted, and u3 is muted for audio and
                // video. If u1 is in no group, every listed user has audio muted.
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

                isInitialized = true;
                if (interactListener != null) {
                    interactListener.roomGroup(groupType);
                }
            }

            @Override
            public void onFailure(int status, String msg) {
            }
        });
    }


    /**
     * Fills each group with online users by id and counts online users whose role is neither 0 nor
     * 4. A user leaves the lookup map once placed, so someone listed in two groups appears only in
     * the first. Online users in no group form the summary's ungrouped list, and duplicate ids in
     * the online list keep the later entry.
     */
    private GroupSummary fillGroupUsers(GroupSummary groupSummary) {
        ArrayList<CCUser> userList = getUserList();
        Map<String, CCUser> userMap = userList.stream()
                .collect(Collectors.toMap(CCUser::getUserId, Function.identity(), (u1, u2) -> selectUser(u1, u2)));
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
                    userMap.remove(userId);
                }
            }
            group.setUserList(users);
        }
        Collection<CCUser> values = userMap.values();
        groupSummary.setUserList(new ArrayList<CCUser>(values));
        return groupSummary;
    }


    /*****
     * 保存分组信息
     ******/
    public void saveGroupInfo(int groupSum, int typecode, List<GroupInfo> groupInfoList, final CCAtlasCallBack<String> callback) {
        // Type 0 turns grouping off locally at once and notifies. Other types only mark grouping
        // on; the mute map is rebuilt only by a later group refresh.
        new GroupSaveRequest(groupSum, typecode, getRoomId(), getUserIdInPusher(), accessToken, interactBean.getLiveId(), groupInfoList, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                if (typecode == 0) {
                    isInitialized = false;
                    userMap.clear();
                    if (interactListener != null) {
                        interactListener.roomGroup(typecode);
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
    public synchronized void upMaiForTeacher(String userId, final CCAtlasCallBack<Void> callback) {
        // Passes the prespeak result through without changing local state.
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
    public synchronized void downMaiForTeacher(String userId, final CCAtlasCallBack<Void> callback) {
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
     * A null callback is allowed; the call is always posted to the main thread.
     */
    private <T> void postSuccess(final CCAtlasCallBack<T> callback, final T data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }


    private <T> void postFailure(final int status, final String message, final CCAtlasCallBack<T> callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(status, message);
                }
            }
        });
    }


    /**
     * Handler.post always queues, so the runnable runs on a later main-thread turn even when
     * called from the main thread.
     */
    private void runOnUiThread(Runnable runnable) {
        mainHandler.post(runnable);
    }


    /****
     * 获取人数
     *********/
    @Deprecated
    public void getUserCount() {
        this.checkInit();
        RoomMessenger.getInstance().getRoomCount();
    }


    /*****
     * 禁止摄像头
     ******/
    public boolean toggleVideo(boolean state, String userId) {
        // Allowed for role 0, and for role 4 only when the media mode is not 0. Returns whether
        // the socket accepted the message.
        if (userRole == 0 || (userRole == 4 && getMediaMode() != 0)) {
            return RoomMessenger.getInstance().sockettoggleVideo(state, userId);
        }
        return false;
    }


    /*****
     * 禁止语音
     ******/
    public boolean toggleAudio(boolean state, String userId) {
        // Allowed for roles 0 and 4; returns the socket's result.
        if (userRole == 0 || userRole == 4) {
            return RoomMessenger.getInstance().sockettoggleAudio(state, userId);
        }
        return false;
    }


    /*****
     * 设置老师权限
     ******/
    public boolean AuthTeacherToTalker(boolean state, String userid) {
        // The target is tagged "talker" when online and "audience" otherwise. Returns false for
        // other roles, an empty id, or no room snapshot.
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
        // Same rules and role tagging as AuthTeacherToTalker.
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
        // The socket receives the inverse of state, as an allow-chat value. On success the id is
        // added to or removed from blockedWords, so isAuditorGag reflects it.
        boolean isLive = false;
        if (userRole == 0 || userRole == 4) {
            String role = "audience";
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(userid)) {
                        role = "talker";
                    }
                }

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


    /**********
     * @param state
     * @param userid
     ********/
    public boolean tiggerOne(boolean state, final String userid) {
        // Same inversion as gagOne, without any local bookkeeping.
        if (userRole == 0 || userRole == 4) {
            String role = "audience";
            if (roomContext != null && roomContext.getOnLineUsers() != null) {
                for (CCUser user : roomContext.getOnLineUsers()) {
                    if (user.getUserId().equals(userid)) {
                        role = "talker";
                    }
                }
                return RoomMessenger.getInstance().tiggerOne(!state, userid, role);
            }
        }
        return false;
    }


    public void sendDocOperator(String operation) {
        try {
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


    /**
     * Sets the local user's "bluetooth" setting to status through the socket.
     */
    public void sendBluetoothStatus(String status) {
        RoomMessenger.getInstance().updateUserSetting(getUserIdInPusher(), "bluetooth", status);
    }


    /**
     * 拉取全量房间数据，仅在版本号比本地新时处理
     */
    private synchronized void requestAllRoomData() {
        // Fetches a full room snapshot and applies it only if usersSeq or settingSeq is newer than
        // stored, updating both counters first. Several socket and engine events call it; the lock
        // covers only issuing the request, not the later callback.
        new RoomContextRequest(getRoomId(), new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    int newUsersSeq = data.optInt("usersSeq");
                    int newSettingSeq = data.optInt("settingSeq");
                    DeviceInfo.log("CCAtlasClient",
                            "requestAllRoomData onSuccess: data settingSeq:" + newSettingSeq + ", loacal mSettingSeq:"
                            + settingSeq + ",  data usersSeq:" + newUsersSeq + ", loacal mUsersSeq:" + usersSeq);
                    if (newUsersSeq <= usersSeq && newSettingSeq <= settingSeq) {
                        DeviceInfo.log("CCAtlasClient", "requestAllRoomData onSuccess data not latest");
                        return;
                    }
                    usersSeq = newUsersSeq;
                    settingSeq = newSettingSeq;
                    String result = data.toString();
                    DeviceInfo.log("CCAtlasClient", "requestAllRoomData onSuccess  result" + result);
                    onRoomContext(result, true);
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


    /**
     * Returns null before join. Otherwise builds chat URL, slash, room id, then the session id
     * with the fixed query values platform=2 and terminal=1.
     */
    private String getChatUrlWithSession() {
        if (interactBean == null)
            return null;
        return interactBean.getChatURL() + "/" + interactBean.getRoom().getRoomId() + "?sessionid=" + interactBean.getUserSessionId() + "&platform=2&terminal=1";
    }


    /**
     * 更新本人音视频权限，type 为 0 时是音频，否则是视频
     */
    private void updateMediaSetting(boolean allow, int type) {
        // Updates the local user's allow-audio (type 0) or allow-video setting in the join result
        // and in the matching online entry, notifying the media listener once. Exceptions are
        // passed to DeviceInfo.handleException and not rethrown.
        try {
            if (type == 0) {
                interactBean.getUserSetting().setAllowAudio(allow);
                if (mediaStreamListener != null) {
                    mediaStreamListener.onAudio(interactBean.getUserId(), allow, !applyingAllowAudio);
                }
            } else {
                interactBean.getUserSetting().setAllowVideo(allow);
                if (mediaStreamListener != null) {
                    mediaStreamListener.onVideo(interactBean.getUserId(), allow, !applyingAllowAudio);
                }
            }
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


    /**
     * Restores the local user's saved state after a chat reconnect. A custom status above 0 is
     * sent again; a saved speak status of 1, 2 or 4 is patched to the server, and the saved list
     * is cleared once that call answers. Status 3 is skipped, and without a saved list the method
     * does nothing.
     */
    private void handleUserDisconnect(final CCUser user) {
        if (onlineUsers2 != null) {
            for (CCUser customUser : onlineUsers2) {
                if (customUser.getUserId().equals(user.getUserId())) {
                    if (customUser.getCustom() > 0) {
                        updateCustomStatus(customUser.getCustom(), user.getUserId(), new CCAtlasCallBack<String>() {

                            @Override
                            public void onSuccess(String s) {
                                DeviceInfo.log("CCAtlasClient", "updateSpeakStatusToDisconnect---->onSuccess: ");
                            }

                            @Override
                            public void onFailure(int code, String failureMsg) {
                                DeviceInfo.log("CCAtlasClient", "updateSpeakStatusToDisconnect---->onFailure" + failureMsg);
                            }
                        });
                    }
                    if (customUser.getLianmaiStatus() == 3) {
                        continue;
                    }
                    if (customUser.getLianmaiStatus() == 1 || customUser.getLianmaiStatus() == 2 || customUser.getLianmaiStatus() == 4) {
                        apiClient.patchSpeak(interactBean.getRoom().getRoomId(), interactBean.getUserId(),
                                customUser.getLianmaiStatus(),
                                null, new NetCallback() {
                                    @Override
                                    public void onResponse(ApiCall call, NetResponse response) {
                                        onlineUsers2 = null;
                                    }

                                    @Override
                                    public void onFailure(ApiCall call, Throwable e) {

                                    }
                                });
                    }
                }
            }
        }
    }


    /**
     * 找到第一个不在给定列表中的在线用户，通知其加入房间
     */
    private void notifyUserJoined(ArrayList<CCUser> users) {
        // Reports only the first online user missing from the previous list; other new users in
        // the same snapshot are not reported. Does nothing when no snapshot exists or the previous
        // list is null or empty.
        if (roomContext == null || roomContext.getOnLineUsers() == null || users == null || users.size() <= 0) {
            return;
        }
        for (CCUser u : roomContext.getOnLineUsers()) {
            if (users.contains(u)) {
            } else {
                if (roomUserListener != null) {
                    UserInfo info = new UserInfo();
                    info.setUserId(u.getUserId());
                    info.setUserName(u.getUserName());
                    roomUserListener.OnJoinRoomUser(info);
                }
                break;
            }
        }
    }


    /**
     * 找到给定列表中第一个已不在线的用户，通知其退出房间
     */
    private void notifyUserExited(ArrayList<CCUser> users) {
        // Reports only the first previous user who is no longer online, matched by id.
        if (roomContext == null || roomContext.getOnLineUsers() == null || users == null || users.size() <= 0) {
            return;
        }

        for (CCUser u : users) {
            if (containsUser(roomContext.getOnLineUsers(), u)) {
            } else {
                if (roomUserListener != null) {
                    UserInfo info = new UserInfo();
                    info.setUserId(u.getUserId());
                    info.setUserName(u.getUserName());
                    roomUserListener.OnExitRoomUser(info);
                }
                break;
            }
        }
    }



    /**
     * For the local user, the engine's capture follows the new allow-audio value unless a local
     * toggle set audioToggled. Otherwise every change goes to the media listener with enable as
     * the third argument.
     */
    private void dealAudio(UserSettingChange update, boolean enable) {
        try {
            if (interactBean.getUserId().equals(update.getUserId())) {
                // audioToggled is a one-shot flag. While it is set, the next update for the local
                // user clears it and returns before the listener call, so that update is never
                // reported.
                if (audioToggled) {
                    audioToggled = false;
                    DeviceInfo.log("CCAtlasClient", "dealAudio :isSelfAudio");
                    return;
                }
                if (liveManager != null) {
                    if (update.getUserSetting().isAllowAudio()) {
                        liveManager.enableLocalAudio(true);
                    } else {
                        liveManager.enableLocalAudio(false);
                    }
                }
            }
            if (mediaStreamListener != null) {
                mediaStreamListener.onAudio(update.getUserId(), update.getUserSetting().isAllowAudio(), enable);
            }
        } catch (Exception e) {
            DeviceInfo.handleException("CCAtlasClient",e);
        }
    }



    /**
     * Video counterpart of dealAudio, with a null-safe check of the local user id.
     */
    private void dealVideo(UserSettingChange update, boolean enable) {
        if (interactBean != null && interactBean.getUserId() != null && interactBean.getUserId().equals(update.getUserId())) {
            // videoToggled works as a one-shot skip, like audioToggled in dealAudio. It swallows
            // exactly one local video update, including the listener call.
            if (videoToggled) {
                videoToggled = false;
                DeviceInfo.log("CCAtlasClient", "dealVideo :isSelfVideo");
                return;
            }
            if (liveManager != null ) {
                if (update.getUserSetting().isAllowVideo()) {
                    liveManager.enableLocalVideo(true);
                } else {
                    liveManager.enableLocalVideo(false);
                }
            }
        }
        if (mediaStreamListener != null) {
            mediaStreamListener.onVideo(update.getUserId(), update.getUserSetting().isAllowVideo(), enable);
        }
    }



    /**
     * Offers template-8 streams to the stream listener, points the doc listener at the teaching
     * room, and sends each permission flag that is true to the state listener negated, so
     * allowDraw true produces DoubleTeacherIsDraw(false).
     */
    private void enableDoubleTeacher() {
        for (RoomUser stream : getSubscribeRemoteStreams()) {
            if (streamEventListener != null && stream.getRemoteStream().getTemplate() == 8) {
                streamEventListener.onStreamAllowSub(stream);
            }
        }
        if (interactBean != null && interactBean.getTechRoomId() != null) {
            if (doubleTeacherDocListener != null) {
                doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getTechRoomId());
            }
        }
        if (doubleTeacherStateListener != null) {
            if (allowDraw)
                doubleTeacherStateListener.DoubleTeacherIsDraw(!allowDraw);
            if (allowAssistant)
                doubleTeacherStateListener.DoubleTeacherIsSetUpTeacher(!allowAssistant);
        }
        if (doubleTeacherListener != null) {
            doubleTeacherListener.isDoubleTeacher(doubleTeacher);
        }
        if (doubleTeacherSpeakListener != null) {
            doubleTeacherSpeakListener.doubleTeacherSpeakDown();
        }
    }


    /**
     * Reverses enableDoubleTeacher: template-8 streams are removed, the doc listener points back
     * to this room, and each flag that is true is passed unchanged.
     */
    private void disableDoubleTeacher() {
        for (RoomUser stream : getSubscribeRemoteStreams()) {
            if (streamEventListener != null && stream.getRemoteStream().getTemplate() == 8) {
                streamEventListener.onStreamRemoved(stream);
            }
        }
        if (interactBean != null && doubleTeacherDocListener != null) {
            doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getRoom().getRoomId());
        }

        if (doubleTeacherStateListener != null) {
            if (allowDraw)
                doubleTeacherStateListener.DoubleTeacherIsDraw(allowDraw);
            if (allowAssistant)
                doubleTeacherStateListener.DoubleTeacherIsSetUpTeacher(allowAssistant);
        }
        if (doubleTeacherListener != null) {
            doubleTeacherListener.isDoubleTeacher(doubleTeacher);
        }
    }



    /**
     * Does nothing before a snapshot exists. With true, streams whose getUserInfo is non-zero get
     * true on their remote audio; local capture is turned on when the local user's setting
     * disallows audio and off otherwise. With false, those streams get false and local capture is
     * turned on.
     */
    public void setSubStreamAudio(boolean audioEnabled) {
        if(roomContext==null)return;
        if (audioEnabled) {
            for (int x = 0; x < allStreams.size(); x++) {
                if (allStreams.get(x).getUserInfo() != 0) {
                    if (liveManager != null) {
                        liveManager.muteRemoteAudioStream(allStreams.get(x), true);
                    }
                }
            }
            isDirty = false;
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(interactBean.getUserId())) {
                    if (!user.getUserSetting().isAllowAudio()) { //表示被关闭麦克风
                        if (liveManager != null) {
                            liveManager.enableLocalAudio(true);
                            isDirty = true;
                        }
                    }
                }
            }
            if (!isDirty) {
                if (liveManager != null) {
                    liveManager.enableLocalAudio(false);
                }
            }
        } else {
            for (int x = 0; x < allStreams.size(); x++) {
                if (allStreams.get(x).getUserInfo() != 0) {
                    if (liveManager != null) {
                        liveManager.muteRemoteAudioStream(allStreams.get(x), false);
                    }
                }
            }
            if (liveManager != null) {
                liveManager.enableLocalAudio(true);
            }

        }
    }


    /***********************************************************api*************************************************/

    //Dom同步
    public synchronized void DomSynEvent(String userId, String sourceId, int seqId, int keepTime, final CCAtlasCallBack<String> callback) {
        // Requests missed DOM messages; success returns a fixed string rather than the response.
        Preconditions.requireNonNull(userId, "userId == null");
        Preconditions.requireNonNull(sourceId, "streamId == null");
        Preconditions.requireNonNull(callback, "callBack == null");
        new MakeupMsgRequest(userId, sourceId, seqId, keepTime, new RequestResultCallback() {

            @Override
            public void onSuccess(Object obj) {
                JSONObject json = (JSONObject) obj;
                onResult(json);
            }

            public void onResult(JSONObject json) {
                callback.onSuccess("Dom同步成功");
            }

            @Override
            public void onFailure(int errorCode, String message) {
                callback.onFailure(errorCode, message);
            }
        });
    }


    //拉取聊天历史
    public void getChatHistory(final CCAtlasCallBack<ChatHistory> callback) {
        // Requests chat history using the stored appId, room id and session id.
        Preconditions.requireNonNull(callback, "callBack == null");
        new ViewInfoRequest(accessToken, getRoomId(), sessionId, new RequestResultCallback() {
            @Override
            public void onSuccess(Object obj) {
                ChatHistory chatHistory = (ChatHistory) obj;
                onResult(chatHistory);
            }

            public void onResult(ChatHistory chatHistory) {
                callback.onSuccess(chatHistory);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                callback.onFailure(errorCode, message);
            }
        });
    }



    //获取图片上传地址
    public void getUpLoadImageUrl(String fileName, long fileSize, final CCAtlasCallBack<String> callback) {
        // Fails with 1004 before join; otherwise returns the upload URL string from the server.
        Preconditions.requireNonNull(callback, "callBack == null");
        if (interactBean == null) {
            callback.onFailure(1004, "mInteractBean == null");
            return;
        }
        new DocAddRequest(accessToken, getRoomId(), fileName, fileSize, new RequestResultCallback() {
            @Override
            public void onSuccess(Object json) {
                callback.onSuccess((String) json);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                callback.onFailure(errorCode, message);
            }
        });
    }



    //拉取图片上传的token
    public void getPicUploadToken(final CCAtlasCallBack<OssUploadInfo> callback) {
        // Fails with 1004 before join, then returns the upload credentials.
        Preconditions.requireNonNull(callback, "callBack == null");
        if (interactBean == null) {
            callback.onFailure(1004, "mInteractBean == null");
            return;
        }
        new OssTokenRequest(interactBean.getUserId(), getRoomId(), new RequestResultCallback() {

            @Override
            public void onSuccess(Object obj) {
                OssUploadInfo uploadInfo = (OssUploadInfo) obj;
                onResult(uploadInfo);
            }

            public void onResult(OssUploadInfo ossUploadInfo) {
                callback.onSuccess(ossUploadInfo);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                callback.onFailure(errorCode, message);
            }
        });
    }


    /**
     * 更新用户自定义状态
     */
    public void updateCustomStatus(int custom, String userId, final CCAtlasCallBack<String> callback) {
        // Fails with 1004 before join; success passes null rather than the response.
        Preconditions.requireNonNull(callback, "callBack == null");
        if (interactBean == null) {
            callback.onFailure(1004, "mInteractBean == null");
            return;
        }
        new SpeakDeviceRequest(userId, interactBean.getRoom().getRoomId(), custom, new RequestResultCallback<String>() {

            @Override
            public void onSuccess(String json) {
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                callback.onFailure(errorCode, message);
            }
        });
    }


    /**
     * 使用当前房间id加入
     */
    @Deprecated
    public void join(final String userId, final String userName, final String AppId, final boolean customSpeak, final CCAtlasCallBack<CCInteractBean> callback) {
        // Forwards to the full join with the stored room id. userId, userName and AppId fill the
        // session, appId and area code slots.
        join(roomId, userId, userName, AppId, customSpeak, callback);
    }


    /**
     * 取消发布，角色为0且直播进行中时先停止直播
     */
    @Deprecated
    public synchronized void unpublish(final CCAtlasCallBack<Void> callback) {
        // With a null callback nothing happens. A presenter in a live room stops live first, then
        // unpublishes; published is set to true just before, so unPublish sends the stream stop
        // report.
        if (userRole == 0) {
            if (!isRoomLive()) {
                if (callback != null) {
                    unLocalPublish(callback);
                }
            } else {
                stopLive(new CCAtlasCallBack() {

                    @Override
                    public void onSuccess(Object obj) {
                        Void v = (Void) obj;
                        onResult(v);
                    }

                    public void onResult(Void obj) {
                        if (callback != null) {
                            published = true;
                            unLocalPublish(callback);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String failureMsg) {
                        if (callback != null) {
                            published = false;
                            callback.onFailure(errorCode, failureMsg);
                        }
                    }
                });
            }
        } else {
            if (callback != null) {
                unLocalPublish(callback);
            }
        }
    }


    @Deprecated
    public synchronized void unLocalPublish(final CCAtlasCallBack<Void> callback) {
        unPublish(callback);
    }


    @Deprecated
    public boolean isAuditorGag(String ssUserId) {
        return blockedWords.contains(ssUserId);
    }



    /**
     * 设置可订阅的订阅列表
     */

    @Deprecated
    public void setSubscribeRemoteStreams() {
        // Replays every known stream to streamListener while audioEnabled is set.
        DeviceInfo.log("AltasLiveManager", " 获取可以被订阅的流集合" + allStreams.size());
        checkInit();
        if (allStreams.size() > 0) {
            for (RemoteStreamInfo streamInfo : allStreams) {
                if (audioEnabled) {
                    if (streamListener != null) {
                        streamListener.onStreamAdded(streamInfo);
                    }
                }
            }
        }
    }


    @Deprecated
    public void releaseDocListener() {
        docSyncListener = null;
        doubleTeacherDocListener = null;
    }



    @Deprecated
    public void setOnUserRoomStatus(RoomUserListener roomUserListener) {
        this.roomUserListener = roomUserListener;
    }


    @Deprecated
    public void setRoomBroadcastListener(ContentReceiveListener contentReceiveListener) {
        this.contentReceiveListener = contentReceiveListener;
    }


    @Deprecated
    public void setOnDoubleTeacherIsDrawListener(DoubleTeacherStateListener doubleTeacherStateListener) {
        this.doubleTeacherStateListener = doubleTeacherStateListener;
    }



    @Deprecated
    public void setDoubleTeacherListener(DoubleTeacherListener doubleTeacherListener) {
        this.doubleTeacherListener = doubleTeacherListener;
    }



    public void setUpdateCustomStatus(CustomStatusListener customStatusListener) {
        this.customStatusListener = customStatusListener;
    }


    @Deprecated
    public void isBarLeyClass(boolean isLay) {
        audioEnabled = isLay;
    }


    @Deprecated
    public void setServiceDomain() {
        ApiManager.getInstance().restoreClient();
    }


    /**
     * Clears room state and releases the socket and IM managers without destroying the engine or
     * clearing listeners.
     */
    @Deprecated
    public void changeDomainRelease() {
        messageList.clear();
        subscribedStreams.clear();
        removedStreams.clear();
        noticeList.clear();
        allStreams.clear();
        roomContext = null;
        interactBean = null;
        blockedWords.clear();
        RoomMessenger.getInstance().release();
        IMManager.getInstance().release();
    }


    /**
     * context and enable are ignored; only config is used.
     */
    @Deprecated
    public void createLocalStream(Context context, int config, boolean enable) throws StreamException {
        createLocalStream(config);
    }


    /**
     * 设置摄像头类型
     */
    public boolean setCameraType(boolean type) {
        if (liveManager != null) {
            return liveManager.setCameraType(type);
        }
        return false;
    }


    @Deprecated
    public void setMirror(SurfaceView view, boolean isMirror) throws StreamException {
        setLocalVideoMirror(isMirror);
    }


    @Deprecated
    public void attachLocalCameraStram(SurfaceView view) throws StreamException {
        startPreview(context, 2);
    }


    @Deprecated
    public void detachLocalCameraStram(SurfaceView view) throws StreamException {
        stopPreview();
    }


    @Deprecated
    public void closeLocalCameraStream() {
        clearState();
    }



    /**
     * 切换摄像头
     */
    @Deprecated
    public void switchCamera(CCAtlasCallBack<Boolean> obj) {
        switchCamera();
    }


    /**
     * 直播已开始时上报推流并更新连麦状态
     */
    @Deprecated
    public void switchOnPublish(final CCAtlasCallBack<Void> callback) {
        // When live, role 0 or 4 sets the resolution, reports the stream and updates the speak
        // status to "1". published becomes true as soon as the requests are issued, and the
        // callback runs only when the status update succeeds; failures are silent.
        getLiveStatus(new CCAtlasCallBack() {

            @Override
            public void onSuccess(Object obj) {
                LiveInfo info = (LiveInfo) obj;
                onResult(info);
            }

            public void onResult(LiveInfo liveInfo) {
                try {
                    if (liveInfo.getStart()) {
                        if (userRole == 0 || userRole == 4) {
                            setResolution(lowVideoWidth);
                            apiClient.addStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(),
                                    String.valueOf(interactBean.getAid()), maxBitrate, defaultBitrate, highVideoWidth,
                                    System.currentTimeMillis(), null);
                            assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), "1", String.valueOf(interactBean.getAid()), new CCAtlasCallBack() {

                                @Override
                                public void onSuccess(Object obj) {
                                    Void v = (Void) obj;
                                    onResult(v);
                                }

                                public void onResult(Void obj) {
                                    if (callback != null) {
                                        callback.onSuccess(null);
                                    }
                                }

                                @Override
                                public void onFailure(int errorCode, String failureMsg) {

                                }
                            });
                            published = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errorCode, String failureMsg) {
            }
        });
    }



    @Deprecated
    public synchronized void publish(boolean connectDesktop, final CCAtlasCallBack<Void> callback) {
        publish(callback);
    }


    /**
     * 上报移除推流并回调
     */
    @Deprecated
    public synchronized void switchSpeakUnpublish(final CCAtlasCallBack<Void> callback) {
        // Marks the client unpublished and reports stream removal at once, then posts success; the
        // engine is not told to stop.
        setResolution(lowVideoWidth);
        published = false;
        apiClient.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()),
                maxBitrate, defaultBitrate, System.currentTimeMillis(), null);
        postSuccess(callback, null);
    }



    /**
     * Does nothing, not even calling back, when the room is not live.
     */
    @Deprecated
    public synchronized void StreamExceptionUnpublish(final CCAtlasCallBack<Void> callback) {
        if (!isRoomLive()) { //直播未进行时直接返回
            return;
        }
        unLocalPublish(new CCAtlasCallBack() {

            @Override
            public void onSuccess(Object obj) {
                Void v = (Void) obj;
                onResult(v);
            }

            public void onResult(Void v) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
                DeviceInfo.log("CCAtlasClient", "---->onSuccess: StreamExceptionUnpublish");
            }

            @Override
            public void onFailure(int errorCode, String failureMsg) {
                DeviceInfo.log("CCAtlasClient", "---->onFailure: StreamExceptionUnpublish");
            }
        });

    }


    @Deprecated
    public int getSpeakStatus() {
        return lastError;
    }


    @Deprecated
    public void getRegion(RemoteStreamInfo stream, CCAtlasCallBack<String> callback) {
        Preconditions.requireNonNull(stream, "stream == null");

    }


    @Deprecated
    public void pauseAudio(RemoteStreamInfo stream, CCAtlasCallBack<Void> callback) {
        pauseAudio(stream);
    }


    @Deprecated
    public void playAudio(RemoteStreamInfo stream, CCAtlasCallBack<Void> callback) {
        playAudio(stream);
    }


    @Deprecated
    public void pauseVideo(RemoteStreamInfo stream, CCAtlasCallBack<Void> callback) {
        pauseVideo(stream);
    }


    @Deprecated
    public void playVideo(RemoteStreamInfo stream, CCAtlasCallBack<Void> callback) {
        playVideo(stream);
    }


    @Deprecated
    public void getConnectionSubStats(RemoteStreamInfo streamInfo, CCAtlasCallBack<Object> callback) {
        if (connectionSubStats.size() > 0) {
            for (int x = 0; x < connectionSubStats.size(); x++) {
                if (connectionSubStats.get(x).getStream().getStreamId().equals(streamInfo.getStreamId())) {
                }
            }
        }
    }


    /**
     * Updates the room's talker audio index; the response is ignored.
     */
    @Deprecated
    public void setTalkerAudio(int index) {
        if (interactBean == null) return;
        apiClient.updateRoom(interactBean.getUserId(), interactBean.getRoom().getRoomId(), index, new NetCallback() {
            @Override
            public void onFailure(ApiCall call, Throwable e) {
            }

            @Override
            public void onResponse(ApiCall call, NetResponse response) {
            }
        });
    }


  /**
   * 开课直播流id
   */
  @Deprecated
  public void recordStart(CCAtlasCallBack<Void> callback) {
    // When the live id is not yet known, it is fetched first and startRecord runs with the
    // returned "liveid"; if that lookup fails, the callback is never called. Record failures and
    // unparsable responses post 1004.
    if (interactBean.getLiveId() == null) {
      apiClient.getLiveStat(interactBean.getRoom().getRoomId(), new NetCallback() {
        @Override
        public void onResponse(ApiCall call, NetResponse response) {
          try {
            JSONObject jsonObject = InteractJsonParser.getJsonObj(response.string());
            ApiCall apiCall = apiClient.startRecord(jsonObject.optString("liveid"), new NetCallback() {
              @Override
              public void onResponse(ApiCall call, NetResponse response) {
                String string = response.string();
                try {
                  InteractJsonParser.getJsonObj(string);
                  postSuccess(callback, null);
                } catch (Exception e) {
                  postFailure(1004, e.getMessage(), callback);
                }
              }

              @Override
              public void onFailure(ApiCall call, Throwable t) {
                postFailure(1004, t.getMessage(), callback);
              }
            });
            pendingRequests.add(apiCall);
          } catch (JSONException e) {
            e.printStackTrace();
          } catch (ApiException e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onFailure(ApiCall call, Throwable t) {

        }
      });
    } else {
      ApiCall apiCall = apiClient.startRecord(interactBean.getLiveId(), new NetCallback() {
        @Override
        public void onResponse(ApiCall call, NetResponse response) {
          String string = response.string();
          try {
            InteractJsonParser.getJsonObj(string);
            postSuccess(callback, null);
          } catch (Exception e) {
            postFailure(1004, e.getMessage(), callback);
          }
        }

        @Override
        public void onFailure(ApiCall call, Throwable t) {
          postFailure(1004, t.getMessage(), callback);
        }
      });
      pendingRequests.add(apiCall);
    }
  }


  /**
   * 停课直播流id
   */
  @Deprecated
  public void recordEnd(CCAtlasCallBack<Void> callback) {
    // Same lookup as recordStart. Success is posted whatever the response body holds, since the
    // body is not parsed.
    if (interactBean.getLiveId() == null) {
      apiClient.getLiveStat(interactBean.getRoom().getRoomId(), new NetCallback() {
        @Override
        public void onResponse(ApiCall call, NetResponse response) {
          try {
            JSONObject jsonObject = InteractJsonParser.getJsonObj(response.string());
            ApiCall apiCall = apiClient.endRecord(jsonObject.optString("liveid"), new NetCallback() {
              @Override
              public void onResponse(ApiCall call, NetResponse response) {
                response.string();
                postSuccess(callback, null);
              }

              @Override
              public void onFailure(ApiCall call, Throwable t) {
                postFailure(1004, t.getMessage(), callback);
              }
            });
            pendingRequests.add(apiCall);
          } catch (JSONException e) {
            e.printStackTrace();
          } catch (ApiException e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onFailure(ApiCall call, Throwable t) {

        }
      });
    } else {
      ApiCall apiCall = apiClient.endRecord(interactBean.getLiveId(), new NetCallback() {
        @Override
        public void onResponse(ApiCall call, NetResponse response) {
          response.string();
          postSuccess(callback, null);
        }

        @Override
        public void onFailure(ApiCall call, Throwable t) {
          postFailure(1004, t.getMessage(), callback);
        }
      });
      pendingRequests.add(apiCall);
    }
  }


  /**
   * Same lookup and error handling as recordStart, but pauses the recording.
   */
  @Deprecated
  public void recordPause(CCAtlasCallBack<Void> callback) {
    if (interactBean.getLiveId() == null) {
      apiClient.getLiveStat(interactBean.getRoom().getRoomId(), new NetCallback() {
        @Override
        public void onResponse(ApiCall call, NetResponse response) {
          try {
            JSONObject jsonObject = InteractJsonParser.getJsonObj(response.string());
            ApiCall apiCall = apiClient.pauseRecord(jsonObject.optString("liveid"), new NetCallback() {
              @Override
              public void onResponse(ApiCall call, NetResponse response) {
                String string = response.string();
                try {
                  InteractJsonParser.getJsonObj(string);
                  postSuccess(callback, null);
                } catch (Exception e) {
                  postFailure(1004, e.getMessage(), callback);
                }
              }

              @Override
              public void onFailure(ApiCall call, Throwable t) {
                postFailure(1004, t.getMessage(), callback);
              }
            });
            pendingRequests.add(apiCall);
          } catch (JSONException e) {
            e.printStackTrace();
          } catch (ApiException e) {
            e.printStackTrace();
          }
        }

        @Override
        public void onFailure(ApiCall call, Throwable t) {

        }
      });
    } else {
      ApiCall apiCall = apiClient.pauseRecord(interactBean.getLiveId(), new NetCallback() {
        @Override
        public void onResponse(ApiCall call, NetResponse response) {
          String string = response.string();
          try {
            InteractJsonParser.getJsonObj(string);
            postSuccess(callback, null);
          } catch (Exception e) {
            postFailure(1004, e.getMessage(), callback);
          }
        }

        @Override
        public void onFailure(ApiCall call, Throwable t) {
          postFailure(1004, t.getMessage(), callback);
        }
      });
      pendingRequests.add(apiCall);
    }
  }


  /**
   * Uses the stored live id directly, with no lookup when it is null.
   */
  @Deprecated
  public void recordResume(CCAtlasCallBack<Void> callback) {
    ApiCall apiCall = apiClient.resumeRecord(interactBean.getLiveId(), new NetCallback() {
      @Override
      public void onResponse(ApiCall call, NetResponse response) {
        String string = response.string();
        try {
          InteractJsonParser.getJsonObj(string);
          postSuccess(callback, null);
        } catch (Exception e) {
          postFailure(1004, e.getMessage(), callback);
        }
      }

      @Override
      public void onFailure(ApiCall call, Throwable t) {
        postFailure(1004, t.getMessage(), callback);
      }
    });
    pendingRequests.add(apiCall);
  }


  /**
   * 获取房间在线用户列表
   */
  @Deprecated
  public ArrayList<CCUser> getRoomUserList() {
    if (roomContext == null) {
      return null;
    }

    return roomContext.getOnLineUsers();
  }


  /**
   * 获取放大视频对应的用户id
   */
  @Deprecated
  public String getVideoZoom() {
    // Maps the stored zoomed stream id to the user whose stream id equals it. Before join it
    // returns accessToken; with no snapshot, an empty zoom value or no match, it returns null.
    checkInit();
    if (interactBean == null) {
      return accessToken;
    }
    String videZoom = interactBean.getVideZoom();
    String userid = null;

    if (roomContext == null) {
      return userid;
    }
    if (roomContext.getOnLineUsers() == null) {
      return userid;
    }
    if (Objects.equals(videZoom, "")) {
      return userid;
    }
    Iterator<CCUser> it = roomContext.getOnLineUsers().iterator();
    while (it.hasNext()) {
      CCUser ccUser = it.next();
      if (ccUser.getStreamId().equals(videZoom)) {
        userid = ccUser.getUserId();
        break;
      }
    }

    return userid;
  }


  /**
   * 获取用户的播放地址
   */
  @Deprecated
  public void getPlayerVideoUrl(String userId, CCAtlasCallBack<String> callback) {
    // Posts the app play URL, or null when the field is null. Unparsable responses and request
    // failures never call back.
    apiClient.getPlayUrl(accessToken, userId, new NetCallback() {
      @Override
      public void onResponse(ApiCall call, NetResponse response) {
        String string = response.string();
        try {
          JSONObject jsonObj = InteractJsonParser.getJsonObj(string);
          JSONObject data = jsonObj.getJSONObject("data");
          String app_playurl = null;
          if (!data.isNull("app_playurl")) {
            app_playurl = data.getString("app_playurl");
          }
          postSuccess(callback, app_playurl);
        } catch (JSONException e) {
          e.printStackTrace();
        } catch (ApiException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(ApiCall call, Throwable t) {
        DeviceInfo.log("CCAtlasClient", "onFailure: " + t.getMessage());
      }

    });
  }


  /**
   * Platform 1 succeeds at once with "otherLive". Otherwise the loop over activeStreams reports
   * entries as removed while deleting them. After 100 ms a new token is requested for the room's
   * area: success clears local stream and user state and posts the raw response, and failure posts
   * 1004. Before join there is no callback.
   */
  @Deprecated
  public void streamServerReConnect(CCAtlasCallBack<String> callback) {
    if (platform == 1) {
      postSuccess(callback, "otherLive");
      return;
    }

    if (allStreams != null) {
      for (int i = 0; i < activeStreams.size(); i++) {
        if (streamListener != null) {
          streamListener.onStreamRemoved(activeStreams.get(i));
        }

        activeStreams.remove(i);
      }
    }

    new Timer().schedule(new TimerTask() {
      @Override
      public void run() {
        if (interactBean != null) {
          String region = interactBean.getAreaCode();
          refreshToken(region, userRole, "1", new CCAtlasCallBack<String>() {
            @Override
            public void onSuccess(String s) {
              clearState();
              messageList.clear();
              subscribedStreams.clear();
              removedStreams.clear();
              noticeList.clear();
              allStreams.clear();
              activeStreams.clear();
              roomContext = null;
              postSuccess(callback, s);
            }

            @Override
            public void onFailure(int code, String msg) {
              postFailure(1004, msg, callback);
            }
          });
        }
      }
    }, 100);
  }


  /**
   * 重新创建token
   *
   * @param region 地区接入码
   */
  @Deprecated
  private void refreshToken(String region, int role, String videoType, CCAtlasCallBack<String> callback) {
    // Requests a new token. Result "OK" posts the raw response and anything else posts a fixed
    // failure message; both outcomes are appended to CCApi.log with an HH:mm:ss stamp.
    Preconditions.requireNonNull(region, "region == null");
    String roomId = interactBean.getRoom().getRoomId();
    ApiCall apiCall = apiClient.createAtlasToken(roomId, accessToken, region, role, videoType, new NetCallback() {
      @Override
      public void onResponse(ApiCall call, NetResponse response) {
        String string = response.string();
        try {
          JSONObject jsonObject = new JSONObject(string);
          String result = jsonObject.getString("result");
          if (!result.equals("OK")) {
            postFailure(1004, "\u91cd\u65b0\u83b7\u53d6token\u5931\u8d25", callback);
          } else {
            postSuccess(callback, string);
          }
          // 日志记录
          LogFileManager.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: createToken: " + response.string());
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(ApiCall call, Throwable t) {
        LogFileManager.getInstance().writeTxtToFile("CCApi.log", "[" + getTime(System.currentTimeMillis()) + "]: createToken: " + t.getMessage());
        postFailure(1004, t.getMessage(), callback);
      }
    });
    pendingRequests.add(apiCall);
  }



  /**
   * 以默认Context和级别2设置订阅流的渲染视图
   */
  @Deprecated
  public SurfaceView setSubRender(SurfaceView surfaceView, RemoteStreamInfo remoteStreamInfo) {
    // The passed view is ignored; the stream is rendered into a new view with render mode 2.
    return setSubRender(context, remoteStreamInfo, 2);
  }



  /**
   * 老师切换音频使用
   */
  public void mediaSwitchAudioUserid(boolean isOpen, String
      targetUserId, int role, final CCAtlasCallBack<String> callback) {
    // Asks the server to switch the target user's audio, with isOpen sent as "true" or "false" and
    // the role converted by parseRole. "OK" calls success with null; any other result, or an
    // unparsable body, fails with 1004.
    String isEable = isOpen ? "true" : "false";
    String teacherOrStudent = InteractJsonParser.parseRole(role);
    String roomId = getRoomId();
    String liveId = interactBean.getLiveId();
    String userRole = interactBean.getUserRole();
    apiClient.switchMedia(isEable, true, targetUserId, teacherOrStudent, roomId, liveId, userRole, new NetCallback() {
      @Override
      public void onResponse(ApiCall call, NetResponse response) {
        String string = response.string();
        JSONObject jsonObject1 = null;
        try {
          jsonObject1 = new JSONObject(string);
          String result = jsonObject1.optString("result");
          String msg = jsonObject1.optString("msg");
          if ("OK".equals(result)) {
            callback.onSuccess(null);
          } else {
            callback.onFailure(1004, msg);
          }
        } catch (JSONException e) {
          callback.onFailure(1004, "\u8fd4\u56de\u6570\u636e\u5f02\u5e38");
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(ApiCall call, Throwable t) {
        if (callback != null) {
          callback.onFailure(1004, t.getMessage());
        }
      }
    });
  }


  /**
   * 角色为1或3时：mode为0则关闭本地视频，未全体允许音频时关闭本地音频
   */
  @Deprecated
  public void createLocalStream(int mode) {
    // Roles 1 and 3 only. Media mode 0 turns local video off, and a room that does not allow
    // everyone's audio turns local audio off; each change is stored and broadcast.
    try {
      if (interactBean == null) {
        return;
      }
      if (!(userRole == 1 || userRole == 3)) {
        return;
      }

      if (mode == 0) {
        if (liveManager != null) {
          liveManager.enableLocalVideo(false);
        }
        updateMediaSetting(false, 1);
        //通知视频关闭
        RoomMessenger.getInstance().sockettoggleVideo(false, interactBean.getUserId());
      }

      if (!interactBean.isAllAllowAudio()) {
        if (liveManager != null) {
          liveManager.enableLocalAudio(false);
        }
        updateMediaSetting(false, 0);
        //通知音频关闭
        RoomMessenger.getInstance().sockettoggleAudio(false, interactBean.getUserId());
      }
    } catch (Exception t) {
      t.printStackTrace();
    }
  }


  @Deprecated
  public int getHuoDePlatform() {
    return platform;
  }


  /**
   * Reuses a server URL that is already set. Otherwise it sets the main service URL and asks
   * detect for the room's areas. With targetArea, the first matching area decides: abroad 1 uses
   * that area's domain and abroad 0 the main service. Without targetArea, an abroad response
   * switches to the overseas service. Every path, including errors, posts success.
   */
  @Deprecated
  public void changeServerDomain(String appId, String targetArea, String roomId, CCAtlasCallBack<Void> callback) {
    if (ApiManager.getInstance().getServerUrl() != null) {
      ApiManager.getInstance().setServerUrl(ApiManager.getInstance().getServerUrl());
      postSuccess(callback, null);
    } else {
      ApiManager.getInstance().setServerUrl("https://main.service.example/");
      apiClient.detect(roomId, new NetCallback() {
        @Override
        public void onResponse(ApiCall call, NetResponse response) {
          try {
            DispatchList dispatchList = InteractJsonParser.parseRoomDomain(response.string());
            int abroad = 0;
            if (!InteractJsonParser.getJsonObj(response.string()).isNull("abroad")) {
              abroad = InteractJsonParser.getJsonObj(response.string()).getInt("abroad");
            }
            if (targetArea != null) {
              if (dispatchList.getDispatchBean().size() != 0) {
                for (int i = 0; i < dispatchList.getDispatchBean().size(); i++) {
                  String areaCode = dispatchList.getDispatchBean().get(i).getAreaCode();
                  String dataUrl = "https://" + dispatchList.getDispatchBean().get(i).getDomain() + "/";
                  if (dispatchList.getDispatchBean().get(i).getAbroad() == 1) {
                    if (areaCode.equals(targetArea)) {
                      ApiManager.getInstance().setServerUrl(dataUrl);
                      ApiConfig.baseUrl = dataUrl;
                      break;
                    }
                  } else if (dispatchList.getDispatchBean().get(i).getAbroad() == 0) {
                    if (areaCode.equals(targetArea)) {
                      ApiManager.getInstance().setServerUrl("https://main.service.example/");
                      ApiConfig.baseUrl = "https://main.service.example";
                      break;
                    }
                  }
                }
                postSuccess(callback, null);
              } else {
                postSuccess(callback, null);
              }
            } else {
              if (abroad == 1) {
                ApiManager.getInstance().setServerUrl("https://overseas.service.example/");
                ApiConfig.baseUrl = "https://overseas.service.example";
                postSuccess(callback, null);
              } else {
                postSuccess(callback, null);
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
            postSuccess(callback, null);
          }
        }

        @Override
        public void onFailure(ApiCall call, Throwable t) {
          postSuccess(callback, null);
        }
      });
    }
  }


  /**
   * 关闭本地视频采集
   *
   * @param isInteractUpdate true时更新并通知视频状态
   */
  @Deprecated
  public void enableVideoNotUpdate(boolean isInteractUpdate) {
    // Local capture is turned off. With isInteractUpdate, the stored setting and the socket
    // message report video as allowed.
    if (liveManager != null) {
      liveManager.enableLocalVideo(false);
    }

    // The videoToggled flag is set even though local video capture has just been turned off.
    videoToggled = true;
    if (isInteractUpdate) {
      updateMediaSetting(true, 1);
      //通知视频开启
      RoomMessenger.getInstance().sockettoggleVideo(true, interactBean.getUserId());
    }
  }


  /**
   * 关闭本地音频采集
   *
   * @param isInteractUpdate true时更新并通知音频状态
   */
  @Deprecated
  public void enableAudioNotUpdate(boolean isInteractUpdate) {
    // Audio counterpart of enableVideoNotUpdate: capture goes off, and with isInteractUpdate the
    // stored setting and the broadcast report audio as allowed.
    if (liveManager != null) {
      liveManager.enableLocalAudio(false);
    }
    audioToggled = true;
    if (isInteractUpdate) {
      updateMediaSetting(true, 0);
      //通知音频开启
      RoomMessenger.getInstance().sockettoggleAudio(true, interactBean.getUserId());
    }
  }


  /**
   * 打开本地视频
   */
  @Deprecated
  public void enableLocalVideo() {
    if (liveManager != null) {
      liveManager.enableLocalVideo(true);
    }
  }


  /**
   * 关闭本地视频
   */
  @Deprecated
  public void disableLocalVideo() {
    if (liveManager != null) {
      liveManager.enableLocalVideo(false);
    }
  }


    /**
     * Initialised on the first getInstance call. SdkManager.getInstance must be non-null by then,
     * since its context is read here.
     */
    private static class InstanceHolder {
        private static CCAtlasClient instance = new CCAtlasClient(SdkManager.getInstance().getContext());
    }




    /***助教点连麦****/

    /**上麦**/
    @Deprecated
    public void switchSpeak() {
        // Runs only while live with the assistant switch at 1, and acts only on the local user's
        // entry. If that user has role 0 or 4 and lianmai status 3, the user is taken down and
        // users with the other of those two roles are put forward. Otherwise notifyOthersSpeak
        // takes the others down and brings the local user up.
        if(isRoomLive() && getInteractBean().getAssistantSwitch()==1){
            for (final CCUser target : roomContext.getOnLineUsers()) {
                if (target.getUserId().equals(interactBean.getUserId())) {
                    if (target.getUserRole() == 0) {
                        if (target.getLianmaiStatus() == 3) {
                            stopSpeak(target.getUserId(), new CCAtlasCallBack() {
                                @Override
                                public void onSuccess(Object result) {
                                    for(CCUser user : roomContext.getOnLineUsers()){
                                        if(!user.getUserId().equals(target.getUserId())){
                                            if (user.getUserRole() == 4) {
                                                removeSpeaker(user.getUserId(),null);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {

                                }
                            });
                        } else {
                            notifyOthersSpeak(target);
                        }
                    } else if (target.getUserRole() == 4) {
                        if (target.getLianmaiStatus() == 3) {
                            stopSpeakRemote(target.getUserId(), new CCAtlasCallBack() {
                                @Override
                                public void onSuccess(Object result) {
                                    for(CCUser user : roomContext.getOnLineUsers()){
                                        if(!user.getUserId().equals(target.getUserId())){
                                            if (user.getUserRole() == 0) {
                                                removeSpeaker(user.getUserId(),null);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int code, String msg) {

                                }
                            });
                        } else {
                            notifyOthersSpeak(target);
                        }
                    }
                }
            }
        }
    }


    /**上麦通知其他同学停麦**/
    @Deprecated
    private void notifyOthersSpeak(final CCUser ccUser) {
        // For every other online user with role 0 or 4, the matching down request is sent, and
        // each success re-adds the local stream. Platforms 1 and 2 report the stream and set the
        // speak status to "1"; others publish. With several such users this runs once per success.
        for (final CCUser user : roomContext.getOnLineUsers()) {
            if (!user.getUserId().equals(ccUser.getUserId())) {
                if (user.getUserRole() == 0) {
                    stopSpeak(user.getUserId(), new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            if (platform == 1) {
                                setResolution(lowVideoWidth);
                                apiClient.addStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()), maxBitrate, defaultBitrate, highVideoWidth, System.currentTimeMillis(), null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), "1", String.valueOf(interactBean.getAid()), new CCAtlasCallBack<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        if (switchSpeakListener != null) {
                                            switchSpeakListener.OnSwitchSpeakOn();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });
                            } else if (platform == 2) {
                                apiClient.addStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getZegoStreamId(), maxBitrate, defaultBitrate, highVideoWidth, System.currentTimeMillis(), null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), "1", interactBean.getZegoStreamId(), new CCAtlasCallBack<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        if (switchSpeakListener != null) {
                                            switchSpeakListener.OnSwitchSpeakOn();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });
                            } else {
                                publish(new CCAtlasCallBack<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {

                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
                } else if (user.getUserRole() == 4) {
                    stopSpeakRemote(user.getUserId(), new CCAtlasCallBack<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            if (platform == 1) {
                                setResolution(lowVideoWidth);
                                apiClient.addStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()), maxBitrate, defaultBitrate, highVideoWidth, System.currentTimeMillis(), null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), "1", String.valueOf(interactBean.getAid()), new CCAtlasCallBack<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        if (switchSpeakListener != null) {
                                            switchSpeakListener.OnSwitchSpeakOn();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });
                            } else if (platform == 2) {
                                apiClient.addStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getZegoStreamId(), maxBitrate, defaultBitrate, highVideoWidth, System.currentTimeMillis(), null);
                                assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), "1", interactBean.getZegoStreamId(), new CCAtlasCallBack<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {
                                        if (switchSpeakListener != null) {
                                            switchSpeakListener.OnSwitchSpeakOn();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });
                            } else {
                                publish(new CCAtlasCallBack<Void>() {
                                    @Override
                                    public void onSuccess(Void aVoid) {

                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
                }
            }
        }
    }


    /**禁麦操作**/
    @Deprecated
    private void stopSpeak(final String v_userId, final CCAtlasCallBack<Void> callback) {
        // Takes a user off the mic as presenter, defaulting to the local user when v_userId is
        // null. On platforms 1 and 2 the local stream is removed only when the target id contains
        // the local id; other platforms unpublish whatever the target. With a null callback
        // nothing happens after the response.
        apiClient.presenterDown((v_userId == null) ? interactBean.getUserId() : v_userId, interactBean.getRoom().getRoomId(), new NetCallback() {
            @Override
            public void onResponse(ApiCall call, NetResponse response) {
                if (callback != null) {
                    postSuccess(callback, null);
                    if (platform == 1) {
                        if (v_userId != null && v_userId.contains(interactBean.getUserId())) {
                            setResolution(lowVideoWidth);
                            apiClient.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()), maxBitrate, defaultBitrate, System.currentTimeMillis(), null);
                            if (switchSpeakListener != null)
                                switchSpeakListener.OnSwitchSpeakOff();
                        }
                    } else if (platform == 2) {
                        if (v_userId != null && v_userId.contains(interactBean.getUserId())) {
                            apiClient.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getZegoStreamId(), maxBitrate, defaultBitrate, System.currentTimeMillis(), null);
                            if (switchSpeakListener != null)
                                switchSpeakListener.OnSwitchSpeakOff();
                        }
                    } else
                        unLocalPublish(null);
                }
            }

            @Override
            public void onFailure(ApiCall call, Throwable e) {
                if(callback != null){
                    postFailure(1004, e.getMessage(), callback);
                }
            }
        });
    }


    /**助教禁麦**/
    @Deprecated
    private void stopSpeakRemote(String v_userId, final CCAtlasCallBack<Void> callback) {
        // Assistant variant of stopSpeak. On platforms 1 and 2 the local stream is removed for any
        // target.
        apiClient.assistDown((v_userId == null) ? interactBean.getUserId() : v_userId, interactBean.getRoom().getRoomId(), new NetCallback() {
            @Override
            public void onResponse(ApiCall call, NetResponse response) {
                if (callback != null) {
                    postSuccess(callback, null);
                    if (platform == 1) {
                        setResolution(lowVideoWidth);
                        apiClient.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()), maxBitrate, defaultBitrate, System.currentTimeMillis(), null);
                        if (switchSpeakListener != null)
                            switchSpeakListener.OnSwitchSpeakOff();
                    } else if (platform == 2) {
                        apiClient.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getZegoStreamId(), maxBitrate, defaultBitrate, System.currentTimeMillis(), null);
                        if (switchSpeakListener != null)
                            switchSpeakListener.OnSwitchSpeakOff();
                    } else
                        unLocalPublish(null);
                }
            }

            @Override
            public void onFailure(ApiCall call, Throwable e) {
                if(callback != null){
                    postFailure(1004, e.getMessage(), callback);
                }
            }
        });
    }


    /**助教更新上麦状态**/
    public void assistantUpdateSpeakStatus(final String userId, String roomId, String status, String streamId, final CCAtlasCallBack<Void> callback) {
        // Failures are silent; success calls back directly, not on the main thread.
        apiClient.assistResult(userId, roomId, status, streamId, new NetCallback() {
            @Override
            public void onResponse(ApiCall call, NetResponse response) {
                if(callback != null){
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(ApiCall call, Throwable e) {
            }
        });
    }


    /**
     * Sends the preSpeak request for the user; the callback may be null.
     */
    @Deprecated
    private void removeSpeaker(String userId, final CCAtlasCallBack<Void> callback) {
        apiClient.preSpeak(userId, interactBean.getRoom().getRoomId(), new NetCallback() {
            @Override
            public void onResponse(ApiCall call, NetResponse response) {
                if(callback != null){
                    postSuccess(callback, null);
                }
            }

            @Override
            public void onFailure(ApiCall call, Throwable e) {
                if(callback != null){
                    postFailure(1004, e.getMessage(), callback);
                }
            }
        });
    }


    /**发布同步数据给学生**/
    @Deprecated
    public void dealUserSync(long timestamp){
        // Sends {"time", "type":"list_sync", "data":{userid, timestamp}} to the room socket.
        JSONObject jo = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            jo.put("time",System.currentTimeMillis());
            jo.put("type","list_sync");
            data.put("userid",getInteractBean().getUserId());
            data.put("timestamp",timestamp);
            jo.put("data",data);
            if(interactBean != null){
                RoomSocketManager.getInstance().sendMessage(interactBean.getRoom().getRoomId(),jo.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**同步翻页**/
    @Deprecated
    public void dealDocSync(String uid,String pageData,long timestamp) {
        // Sends a doc_sync message carrying the user id, timestamp and page data to the room
        // socket.
        JSONObject jo = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            jo.put("time",System.currentTimeMillis());
            jo.put("type","doc_sync");
            data.put("userid",uid);
            data.put("timestamp",timestamp);
            data.put("pageData",pageData);
            jo.put("data",data);
            RoomSocketManager.getInstance().sendMessage(interactBean.getRoom().getRoomId(),jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Formats epoch milliseconds as HH:mm:ss in the device time zone.
     */
    @Deprecated
    private String getTime(long delay) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String date = sdf.format(new java.util.Date(delay));
        return date;
    }


    /**设置学生视窗**/
    @Deprecated
    public void setRegion(String userId, final CCAtlasCallBack<Void> callback) {
        // Requests a stream replace for the first notice-list entry whose stream id equals userId;
        // with no match, the callback is never called.
        for (RoomUser user : noticeList) {
            if (user.getRemoteStream().getStreamId().equals(userId)) {
                ApiCall apiCall = this.apiClient.replaceStream(interactBean.getRoom().getRoomId(), accessToken, user.getRemoteStream().getStreamId(), userRole, new NetCallback() {
                    @Override
                    public void onResponse(ApiCall call, NetResponse response) {
                        postSuccess(callback, null);
                    }

                    @Override
                    public void onFailure(ApiCall call, Throwable e) {
                        postFailure(1001,e.getMessage(),callback);
                    }
                });
                pendingRequests.add(apiCall);
                return;
            }
        }
    }


    /**
     * Builds the enter-info request from device details and the stored video resolution string.
     */
    @Deprecated
    private void reportEnterInfo() {
        BasicInfoRequest infoRequest = new BasicInfoRequest(interactBean.getRoom().getRoomId(),
                interactBean.getUserId(),
                interactBean.getLiveId(),
                interactBean.getIsp(),
                videoResolution,
                interactBean.getPresenterBitrate() + "",
                DeviceUtil.getSystemInfo(),
                interactBean.getChatURL(),
                true,
                DeviceUtil.checkAudioPermission(context),
                DeviceUtil.getVerName(context),
                interactBean.getUserRole());
    }


    /**获取打赏信息**/
    @Deprecated
    public void getRoomReward(String roomId, String sender, final CCAtlasCallBack<String> callback) {
        // The body must parse as JSON; the raw string is then passed on, and a parse failure
        // reports 1004.
        apiClient.sendReward(roomId, sender, new NetCallback() {
            @Override
            public void onResponse(ApiCall call, NetResponse response) {
                String json = response.string();
                try{
                    JSONObject jsonObject = new JSONObject(json);
                    callback.onSuccess(json);
                }catch(JSONException e){
                    callback.onFailure(1004,"返回数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(ApiCall call, Throwable e) {
                if(callback != null){
                    callback.onFailure(1004,e.getMessage());
                }
            }
        });
    }


    /**按 msgid 过滤已收到过的消息，全部重复时返回 null**/
    private static synchronized Object filterDuplicateMsg(Object v_data) {
        // Drops messages whose value.msgid was already seen and records new ids in historyNames. A
        // JSONObject comes back unchanged or as null. A JSONArray comes back holding only new or
        // id-less entries, or null when none remain: entries a and b with a already seen give an
        // array holding b. Other types give null. The method is static and synchronized because
        // socket and MQTT threads share one history.
        if (v_data instanceof JSONObject) {
            JSONObject box = ((JSONObject) v_data);
            JSONObject value = box.optJSONObject("value");
            if (value.has("msgid")) {
                String msgid = value.optString("msgid");
                if (!historyNames.contains(msgid)) {
                    historyNames.add(msgid);
                } else {
                    return null;
                }
            }
            return v_data;
        } else if (v_data instanceof JSONArray) {
            JSONArray newHistoryList = new JSONArray();
            JSONArray array = (JSONArray) v_data;
            for (int i = 0; i < array.length(); i++) {
                JSONObject box = array.optJSONObject(i);
                JSONObject value = box.optJSONObject("value");
                if (value.has("msgid")) {
                    String msgid = value.optString("msgid");
                    if (!historyNames.contains(msgid)) {
                        historyNames.add(msgid);
                        newHistoryList.put(box);
                    }
                } else {
                    newHistoryList.put(box);
                }
            }
            return newHistoryList.length() == 0 ? null : newHistoryList;
        }
        return null;
    }


    /**
     * This method and the deprecated ones after it have empty bodies or return constants, so
     * calling them changes nothing.
     */
    @Deprecated
    public void muteLocalStream() {}


    @Deprecated
    public void unMuteLocalStream() {}


    @Deprecated
    public void setOnTemplateTypeUpdateListener(TemplateListener onTemplateTypeUpdateListener) {}


    @Deprecated
    public void setOnMediaModeUpdateListener(UpdateListener onMediaModeUpdateListener) {}


    @Deprecated
    public void setPlayViewModeFit(boolean mIsFit) {}


    @Deprecated
    public void setOnGetVoiceVolumeListener(VoiceVolumeListener onGetVoiceVolumeListener) {}


    @Deprecated
    public void setOnDocViewListener(DocContentListener docContentListener) {}


    @Deprecated
    public void reportLogInfo(String fileName, String logInfo, ResultCallback<String> resultCallback) {}


    @Deprecated
    public void initSurfaceContext(SurfaceView surfaceView) {}


    @Deprecated
    public String getCameraStreamId() {
        return "";
    }


    @Deprecated
    public SurfaceView getSurfaceView() {
        return null;
    }


    @Deprecated
    public String getLocalStreamId() {
        return "";
    }


    @Deprecated
    public int getRecorderStatus() {
        return 0;
    }


    @Deprecated
    public void setOnAtlasServerListener(AtlasServerListener onAtlasServerListener) {}


    @Deprecated
    public void setOnPublishStreamErrListener(PublishErrorListener publishErrorListener) {}


    @Deprecated
    public void setTimeOut(int connectTimeout, int readTimeout, int writeTimeout) {}


    @Deprecated
    public void setOnStreamStatsListener(StreamStatsListener streamStatsListener){}


    @Deprecated
    public void setOnStreamNetStatsListener(StreamNetStatsListener streamNetStatsListener){}


    /**释放全部**/
    @Deprecated
    public void releaseAll(){
        // leave already calls disconnectSocket, so the second call clears collections that are
        // already empty and releases the managers again.
        leave(null);
        disconnectSocket();
    }


    /**
     * The room's message queue paused the class sync; the syncSuspended flag set before this
     * call holds back the teacher's permission events until it resumes.
     */
    private void onSyncSuspended() {
        DeviceInfo.log("CCAtlasClient", "class sync suspended");
    }


    /**
     * The body is empty, so closeLocalCameraStream and streamServerReConnect get nothing from this
     * call.
     */
    @Deprecated
    private void clearState(){
    }


    /**
     * Merge function for toMap in fillGroupUsers; on duplicate user ids the later entry wins.
     */
    private static CCUser selectUser(CCUser cacheCcUser, CCUser user) {
        return user;
    }
}
