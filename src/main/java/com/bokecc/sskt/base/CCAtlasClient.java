package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;

import com.bokecc.sskt.base.bean.CCCityInteractBean;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomUser;
import com.bokecc.sskt.base.bean.RollcallInfo;
import com.bokecc.sskt.base.bean.StreamHolder;
import com.bokecc.sskt.base.common.network.net.ApiCall;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import unnamed.DataCallback2;
import unnamed.PracticeListener;
import unnamed.LiveManager;
import unnamed.LiveListener;
import unnamed.ClassSyncListener;
import unnamed.CoursewareMessageListener;
import unnamed.Callback2;
import unnamed.ConnectionStateListener;
import unnamed.CoursewareListener;
import unnamed.CustomStatusListener;
import unnamed.IMConnectionListener;
import unnamed.AnswerNamedListener;
import unnamed.BallotListener;
import unnamed.StreamListener;
import unnamed.BarLeyListener;
import unnamed.PlayerStateListener;
import unnamed.ChatListener;
import unnamed.LifecycleListener;
import unnamed.DocSyncListener;
import unnamed.DomSyncListener;
import unnamed.DoubleTeacherDocListener;
import unnamed.DoubleTeacherStateListener;
import unnamed.DoubleTeacherListener;
import unnamed.DoubleTeacherSpeakListener;
import unnamed.FollowListener;
import unnamed.InterWarmListener;
import unnamed.InterludeListener;
import unnamed.LockListener;
import unnamed.MediaStreamListener;
import unnamed.MediaSyncListener;
import unnamed.StreamEventListener;
import unnamed.TeacherAuthListener;
import unnamed.PptTriggerListener;
import unnamed.PublishMessageListener;
import unnamed.ReceivedListener;
import unnamed.ErrorListener;
import unnamed.TaskListener;
import unnamed.ContentReceiveListener;
import unnamed.TimerListener;
import unnamed.RtmpSyncListener;
import unnamed.CupListener;
import unnamed.FlowerListener;
import unnamed.HammerListener;
import unnamed.ConnectionListener;
import unnamed.NamedResultListener;
import unnamed.SwitchOperateListener;
import unnamed.SwitchSpeakListener;
import unnamed.TalkerAudioListener;
import unnamed.TeacherDownListener;
import unnamed.TeacherGoListener;
import unnamed.ResizeListener;
import unnamed.UserHandListener;
import unnamed.RoomUserListener;
import unnamed.UserSyncListener;
import unnamed.VideoControlListener;
import unnamed.DocDomListener;
import unnamed.CameraManager;
import unnamed.PptTriggerHandler;
import unnamed.ChatSocketListener;
import unnamed.DomSocketListener;
import unnamed.ClassActivityListener;
import unnamed.DocSyncHandler;
import unnamed.ClassControlListener;
import unnamed.Logger;
import unnamed.ChatConnectionListener;
import unnamed.RemoteStreamInfo;

public final class CCAtlasClient {
    /**
     * Static, so this count and both lists are shared by every CCAtlasClient in the process, not
     * kept per room.
     */
    private static int defaultCount = 50;
    private static ArrayList<String> sharedStrings = new ArrayList<>();
    private static ArrayList<String> sharedExtraStrings = new ArrayList<>();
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
    private CameraManager cameraManager;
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
    private IMConnectionListener connectionTimer;
    public StreamEventListener streamEventListener;
    private RollcallInfo rollcallInfo;
    /**
     * Volatile gives visibility only: a read-modify-write such as retryCount++ is not atomic, so
     * two threads can each read the same count and lose one increment.
     */
    private volatile int retryCount;
    private volatile int retryTimer;
    private ArrayList<CCCityInteractBean> cityInteractBeans;
    private String playStreamUrl;
    private CCInteractBean interactBean;
    private LiveManager liveManager;
    private String chatRoomId;
    private int lineNumber;
    /**
     * Readers on other threads see a newly assigned RoomContext at once; changes made inside the
     * current object are not covered by the volatile.
     */
    private volatile RoomContext roomContext;
    private Callback2<CCInteractBean> joinCallback;
    private String sessionId;
    private String accessToken;
    private String accessToken2;
    private CoursewareListener coursewareListener;
    private PracticeListener practiceListener;
    private BarLeyListener barLeyListener;
    private StreamListener streamListener;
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
    private ErrorListener errorLis;
    private ConnectionListener connectionListener;
    private ConnectionStateListener connectionStateListener;
    private VideoControlListener videoControlListener;
    private LockListener lockListener;
    private FollowListener followListener;
    private InterWarmListener interWarmListener;
    private SwitchOperateListener switchOperateListener = null;
    private int userRole = 4;
    /**
     * Raw HashMaps take keys and values of any type without compile-time checks, so readers must
     * cast what they get back.
     */
    private HashMap extraParams = new HashMap<>();
    private HashMap extraAttributes = new HashMap<>();
    /**
     * Iterating these copy-on-write lists works on a snapshot and never throws
     * ConcurrentModificationException while another thread adds or removes; every write copies the
     * whole array.
     */
    private CopyOnWriteArrayList<RemoteStreamInfo> allStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<RemoteStreamInfo> subscribedStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<RemoteStreamInfo> localStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<RoomUser> messageList = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<RoomUser> noticeList = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<RemoteStreamInfo> mixedStreams = new CopyOnWriteArrayList<>();
    /**
     * ConcurrentHashMap rejects null keys and values, so a put with a null user id or RoomUser
     * throws NullPointerException.
     */
    public ConcurrentHashMap<String, RoomUser> userCache = new ConcurrentHashMap<>();
    private ConcurrentHashMap<String, String> streamUserIds = new ConcurrentHashMap<>();
    private boolean allowPpt = false;
    private boolean allowAssistant = false;
    private boolean allowDraw = false;
    private boolean doubleTeacher = false;
    private boolean isAudioOnly = false;
    private String videoResolution = "640x480";
    /**
     * The default starts at the floor of the range: 240 ≤ 240 ≤ 250, leaving 10 of headroom up to
     * maxBitrate.
     */
    private int defaultBitrate = 240;
    private int maxBitrate = 250;
    private int minBitrate = 240;
    private boolean isDirty = false;
    /**
     * Unlike the copy-on-write lists above, these plain ArrayLists are unsynchronized, so touch
     * them from one thread or guard them.
     */
    private List<ApiCall> apiCalls = new ArrayList<>();
    private ArrayList<String> activeStreamIds = new ArrayList<>();
    private boolean isMicMuted = false;
    private boolean isVideoMuted = false;
    private boolean clearUserCache = false;
    /**
     * The status is held as a string, so compare it with equals, not ==.
     */
    private String liveStatus = "0";
    private ArrayList<String> streamIdList = new ArrayList<>();
    private CopyOnWriteArrayList<StreamHolder> connectionSubStats = new CopyOnWriteArrayList<>();
    /**
     * Since the field is private, this annotation triggers no deprecation warning, because Java
     * does not warn for uses inside the same outermost class.
     */
    @Deprecated
    private boolean isLegacyMode = false;
    /**
     * Final fixes only the map reference; entries can still change. Keys are compared with their
     * own equals and hashCode.
     */
    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<>();
    private final HashMap<Object, Callback2> pendingCallbacks = new HashMap<>();
    /**
     * These finals have no initializer, so every constructor must assign each exactly once or the
     * class does not compile; the same holds for the camera values below.
     */
    private final long joinTimeout;
    private final long pingTime;
    private final long connectStartTime;
    private boolean audioEnabled;
    private LiveListener liveListener;
    private ClassSyncListener classSyncListener;
    private ChatSocketListener chatSocketListener;
    private DocSyncHandler docSyncHandler;
    private ClassActivityListener classActivityListener;
    private ClassControlListener classControlListener;
    private ChatConnectionListener chatConnectionListener;
    private PptTriggerHandler pptTriggerListener;
    private DomSocketListener domSocketListener;
    private Logger logger;
    private DomSyncListener domSyncListener;
    private PptTriggerListener pptListener;
    private boolean isInitialized;
    private DataCallback2 dataCallback;
    private CoursewareMessageListener coursewareMessageListener;
    private final int cameraWidth;
    private final int cameraHeight;
    private final int cameraFps;
    private final int cameraBitrate;
    private boolean isRunning;
    private Map<String, CCUser> userMap;
    private boolean disposed;
    private boolean recording;
    private boolean published;
    ArrayList<CCUser> userList;
    /**
     * Volatile makes a newly assigned list reference visible to other threads, but adding to or
     * removing from a list already assigned gives no such guarantee.
     */
    private volatile boolean applyingAllowAudio;
    private volatile ArrayList<CCUser> onlineUsers;
    private volatile ArrayList<CCUser> offlineUsers;
    private boolean enableMediaPlayer;
    private int publishRetries;
    private Context context;
    private Handler mainHandler;
    private RoomSession session;
}
