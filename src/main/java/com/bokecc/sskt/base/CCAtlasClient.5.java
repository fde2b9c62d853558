package com.bokecc.sskt.base;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import com.bokecc.common.utils.DeviceInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.RoomUser;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.util.Preconditions;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.IMManager;
import unnamed.PracticeListener;
import unnamed.LogReporter;
import unnamed.ResultCallback;
import unnamed.LiveManager;
import unnamed.SessionManager;
import unnamed.ResourceManager;
import unnamed.Callback2;
import unnamed.LiveEventCallBack;
import unnamed.CustomStatusListener;
import unnamed.IMConnectionListener;
import unnamed.AnswerNamedListener;
import unnamed.BallotListener;
import unnamed.BarLeyClientObserver;
import unnamed.BarLeyListener;
import unnamed.PlayerStateListener;
import unnamed.ChatListener;
import unnamed.LifecycleListener;
import unnamed.DocSyncListener;
import unnamed.DomSyncListener;
import unnamed.DoubleTeacherDocListener;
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
import unnamed.UserSyncListener;
import unnamed.VideoControlListener;
import unnamed.StatsReporter;
import unnamed.ResultCallback2;
import unnamed.LogoutRequest;
import unnamed.DocDomListener;
import unnamed.InteractListener;
import unnamed.RoomMessenger;
import unnamed.RemoteStreamInfo;

/**
 * Client for one classroom session. It subscribes to and renders remote streams, applies each
 * user's stored mute flags, holds the event listeners and tears everything down in leave.
 * subscribeRemoteStream, unSubscribeStream and leave are synchronized on this instance; the render
 * and mute helpers are not.
 */
public final class CCAtlasClient {

    /**
     * Public, and set to null by leave, so a new session needs setOnNotifyStreamListener called
     * again. Every use in this class is null-checked for that reason.
     */
    public StreamEventListener eventDispatcher;

    private CCInteractBean interactBean;

    private DocDomListener breakoutManager;

    private BarLeyClientObserver streamListener;

    private BallotListener ballotListener;

    private CupListener cupListener;

    private FlowerListener flowerListener;

    /**
     * Emptied on leave rather than replaced, so this map instance lasts as long as the client.
     */
    private HashMap cupCounts = new HashMap<>();

    private HashMap flowerCounts = new HashMap<>();

    private ArrayList<String> blockedWords = new ArrayList<>();

    private PublishMessageListener publishMessageListener;

    private InteractListener cameraManager;

    private MediaSyncListener mediaSyncListener;

    private DocSyncListener deviceMonitor;

    private PptTriggerListener hostController;

    private DomSyncListener domSyncListener;

    private InterludeListener interludeListener;

    private RtmpSyncListener rtmpSyncListener;

    private UserSyncListener mediaPlayer;

    private TimerListener roomTimerListener;

    /**
     * Set to null by leave; volatile so that write is seen by threads that read it without taking
     * the lock.
     */
    private volatile RoomContext roomContext;

    private LiveEventCallBack connectionStateListener;

    /**
     * A stream in this list is refused by subscribeRemoteStream until unSubscribeStream removes
     * it.
     */
    private CopyOnWriteArrayList<RemoteStreamInfo> subscribedStreams = new CopyOnWriteArrayList<>();

    public CopyOnWriteArrayList<RemoteStreamInfo> allStreams = new CopyOnWriteArrayList<>();

    private CopyOnWriteArrayList<RemoteStreamInfo> activeStreams = new CopyOnWriteArrayList<>();

    /**
     * Streams in this list are refused by subscribeRemoteStream until leave clears the list.
     */
    private CopyOnWriteArrayList<RemoteStreamInfo> removedStreams = new CopyOnWriteArrayList<>();

    public CopyOnWriteArrayList<RoomUser> messageList = new CopyOnWriteArrayList<>();

    public CopyOnWriteArrayList<RoomUser> noticeList = new CopyOnWriteArrayList<>();

    public ConcurrentHashMap<String, RoomUser> userCache = new ConcurrentHashMap<>();

    /**
     * Static, so shared by every client instance in the process; leave on any instance empties
     * both lists.
     */
    private static ArrayList<String> historyNames = new ArrayList<>();
    private static ArrayList<String> cachedNames = new ArrayList<>();
    private boolean doubleTeacher = false;
    /**
     * Copied into disposed when a platform switch starts.
     */
    private boolean published = false;
    /**
     * Holds whether the user was publishing when teacherSwitchPlatform began; after the rejoin it
     * decides whether publishing is restored.
     */
    private boolean disposed;
    /**
     * When true, leave also sends a logout request for sessionId.
     */
    private boolean clearUserCache;

    private TeacherAuthListener authListener;

    private ChatListener chatListener;

    private DoubleTeacherDocListener doubleTeacherDocListener;

    private TeacherGoListener publishListener;

    private TeacherDownListener teacherDownListener;

    private UserHandListener handListener;

    private MediaStreamListener mediaListener;

    private LifecycleListener audioRouter;

    private TalkerAudioListener chatManager;

    private SwitchSpeakListener speakListener;

    private ConnectionListener chatConnectListener;

    private BarLeyListener barLeyListener;

    private ResizeListener liveService;

    private ErrorListener deviceErrorListener;

    private HammerListener hammerListener;

    private DoubleTeacherSpeakListener bandwidthMonitor;

    private LockListener lockListener;

    private AnswerNamedListener answerNamedListener;

    private NamedResultListener documentManager;

    private ReceivedListener receiveNamedListener;

    private TaskListener answerListener;

    private PracticeListener practiceListener;

    private VideoControlListener videoControlListener;

    private PlayerStateListener brainStormListener;

    private FollowListener followListener;

    private InterWarmListener codecSelector;

    /**
     * Only role 0 may run teacherSwitchPlatform.
     */
    private int userRole;

    private String accessToken;

    private String sessionId;

    private String accessToken2;

    private IMConnectionListener connectionTimer;

    private LiveManager rtcEngine;

    private CustomStatusListener customStatusListener;

    private SwitchOperateListener errorHandler = null;

    /**
     * Both maps are emptied by leave; surfaceViews is also emptied during a platform switch before
     * the rejoin.
     */
    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<>();
    private final HashMap<Object, Callback2> pendingCallbacks = new HashMap<>();
    private Callback2<CCInteractBean> joinCallback;

    /**
     * Applies the user's stored mute flags, then creates the remote view. Throws when no room is
     * joined, the stream is null, already subscribed or previously removed. Returns null when the
     * engine gives no view.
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

        // Mute flags are applied before the view is created here, whereas setSubRender2 applies
        // them after.
        muteStream(remoteStream);
        View view = rtcEngine.setupRemoteVideo2(context, remoteStream, mRenderMode, mirror);
        if (view != null) {
            DeviceInfo.log("CCAtlasClient", "subscribe:success!");
            return view;
        }else {
            DeviceInfo.log("CCAtlasClient", "subscribe:fail!");
            return null;
        }


    }

    /**
     * Without a joined room this returns quietly and never calls the callback, even for a null
     * stream. A null stream throws only once a room is joined.
     */
    public synchronized void unSubscribeStream(RemoteStreamInfo streamInfo, Callback2<Void> callback) throws StreamException {
        DeviceInfo.log("CCAtlasClient", "1-6/unSubscribeStream?remoteStreamId" + (streamInfo != null ? streamInfo.getStreamId() : "null"));
        if (interactBean == null) {
            return;
        }

        if (streamInfo == null) {
            throw new StreamException("remoteStream is null");
        }

        // Both tracks get the same false value that pauseAudio and pauseVideo pass, so they are in
        // the paused state when the view is stopped.
        rtcEngine.muteRemoteAudioStream(streamInfo, false);
        rtcEngine.muteRemoteVideoStream(streamInfo, false);
        rtcEngine.stopRemoteVideo(streamInfo);
        // Removal from this list is what lets the same stream be subscribed again.
        subscribedStreams.remove(streamInfo);
        postSuccess(callback, null);
        DeviceInfo.log("CCAtlasClient", "unSubscribeStream:success!");
    }

    /**
     * Same as the four-argument form with mirroring off.
     */
    public SurfaceView setSubRender(Context context, RemoteStreamInfo remoteStreamInfo, int renderMode) {
        return setSubRender(context, remoteStreamInfo, renderMode, false);
    }

    /**
     * A null stream means the local preview; otherwise a view for that remote stream is set up.
     * Returns null when no room is joined.
     */
    public SurfaceView setSubRender(Context context, RemoteStreamInfo remoteStreamInfo, int renderMode, boolean mirror) {
        DeviceInfo.log("CCAtlasClient", "1-6/setSubRender?streamId" + (remoteStreamInfo != null ? remoteStreamInfo.getStreamId() : "null") + "&renderMode=" + renderMode + "&mirror=" + mirror);
        checkInit();
        if (interactBean == null) {
            return null;
        } else {
            if (remoteStreamInfo == null) {
                if (rtcEngine != null) {
                    return rtcEngine.startPreview(context, renderMode);
                }
            } else {
                if (rtcEngine != null) {
                    return rtcEngine.setupRemoteVideo(context, remoteStreamInfo, renderMode, mirror);
                }
            }

            muteStream(remoteStreamInfo);
            return null;
        }
    }

    /**
     * Like setSubRender, but returns a plain View and applies the stored mute flags after the view
     * is made. For the local preview, where the stream is null, the mute step does nothing.
     */
    public View setSubRender2(Context context, RemoteStreamInfo remoteStreamInfo, int renderMode, boolean mirror) {
        DeviceInfo.log("CCAtlasClient", "1-6/setSubRender2?streamId" + (remoteStreamInfo != null ? remoteStreamInfo.getStreamId() : "null") + "&renderMode=" + renderMode + "&mirror=" + mirror);
        checkInit();
        if (interactBean == null) {
            return null;
        } else {
            View view = null;
            if (remoteStreamInfo == null) {
                if (rtcEngine != null) {
                    view = rtcEngine.startPreview2(context, renderMode);
                }
            } else {
                if (rtcEngine != null) {
                    view = rtcEngine.setupRemoteVideo2(context, remoteStreamInfo, renderMode, mirror);
                }
            }

            muteStream(remoteStreamInfo);
            return view;
        }
    }

    /**
     * Applies the stored per-user mute flags to one stream. A user with no stored entry gets both
     * audio and video played.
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

    public boolean isSubscribeStream(RemoteStreamInfo remoteStreamInfo) {
        DeviceInfo.log("CCAtlasClient", "1-6/isSubscribeStream?remoteStreamId" + (remoteStreamInfo != null ? remoteStreamInfo.getStreamId() : "null"));

        for (int i = 0; i < subscribedStreams.size(); ++i) {
            if (subscribedStreams.get(i).getStreamId() == remoteStreamInfo.getStreamId()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Always returns true. The engine call is skipped when either the engine or the stream is
     * missing. This passes false where playAudio passes true; keep this pairing in step with
     * pauseVideo and playVideo.
     */
    public boolean pauseAudio(RemoteStreamInfo remoteStreamInfo) {
        DeviceInfo.log("CCAtlasClient", "1-6/pauseAudio?streamId" + (remoteStreamInfo != null ? remoteStreamInfo.getStreamId() : "null"));
        if (rtcEngine != null && remoteStreamInfo != null) {
            rtcEngine.muteRemoteAudioStream(remoteStreamInfo, false);
        }

        return true;
    }

    public boolean playAudio(RemoteStreamInfo remoteStreamInfo) {
        DeviceInfo.log("CCAtlasClient", "1-6/playAudio?streamId" + (remoteStreamInfo != null ? remoteStreamInfo.getStreamId() : "null"));
        if (rtcEngine != null && remoteStreamInfo != null) {
            rtcEngine.muteRemoteAudioStream(remoteStreamInfo, true);
        }

        return true;
    }

    /**
     * Passes false here and true in playVideo, matching the audio pair.
     */
    public boolean pauseVideo(RemoteStreamInfo remoteStreamInfo) {
        DeviceInfo.log("CCAtlasClient", "1-6/pauseVideo?streamId" + (remoteStreamInfo != null ? remoteStreamInfo.getStreamId() : "null"));
        if (rtcEngine != null && remoteStreamInfo != null) {
            rtcEngine.muteRemoteVideoStream(remoteStreamInfo, false);
        }

        return false;
    }

    public boolean playVideo(RemoteStreamInfo remoteStreamInfo) {
        DeviceInfo.log("CCAtlasClient", "1-6/playVideo?streamId" + (remoteStreamInfo != null ? remoteStreamInfo.getStreamId() : "null"));
        if (rtcEngine != null && remoteStreamInfo != null) {
            rtcEngine.muteRemoteVideoStream(remoteStreamInfo, true);
        }

        return false;
    }

    /**
     * Does nothing before an engine exists or after leave has destroyed it.
     */
    public void setVideoMirrorMode(int mirrorMode) {
        DeviceInfo.log("CCAtlasClient", "1-6/setVideoMirrorMode?mode" + mirrorMode);
        if (rtcEngine != null) {
            rtcEngine.setVideoMirrorMode(mirrorMode);
        }

    }

    /**
     * Order matters. The log report and unpublish run while engine and room state still exist, and
     * the engine is destroyed before session state and the shared singletons are released. Any
     * exception skips the remaining steps, and the callback is then not called.
     */
    public synchronized void leave(Callback2<Void> callback) {
        try {
            DeviceInfo.log("CCAtlasClient", "1-7/leave");
            // Runs first, before any session state is cleared.
            reportLog();
            // Unpublishes before the engine below is destroyed.
            unLocalPublish(null);
            // leave never clears sessionId, so the logout carries the current session's id.
            if (clearUserCache) {
                logOut();
            }
            closePlayer();
            if (rtcEngine != null) {
                rtcEngine.destroy();
                rtcEngine = null;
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
     * Resets all session state despite the name: lists, caches, the room bean and a subset of
     * listeners, then releases the shared singletons. Listeners not set to null here, such as
     * chatListener and teacherDownListener, stay registered across leave.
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
        // These two are static, so this also clears them for every other client instance.
        historyNames.clear();
        cachedNames.clear();
        eventDispatcher = null;
        roomContext = null;
        interactBean = null;
        breakoutManager = null;
        connectionTimer = null;
        customStatusListener = null;
        doubleTeacher = false;
        mediaSyncListener = null;
        publishListener = null;
        cameraManager = null;
        ballotListener = null;
        answerNamedListener = null;
        joinCallback = null;
        practiceListener = null;
        brainStormListener = null;
        audioRouter = null;
        hostController = null;
        followListener = null;
        codecSelector = null;
        interludeListener = null;
        RoomMessenger.getInstance().release();
        ResourceManager.getInstance().release();
        SessionManager.getInstance().reset();
        IMManager.getInstance().release();
    }


    /**
     * Uploads logs under a key joined from room and user; for example, room "r1" and user "u2"
     * give "r1_u2". Skipped with a log line when either id is null or empty.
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
     * Both outcomes of the request are ignored.
     */
    private void logOut() {
        DeviceInfo.log("CCAtlasClient", "logOut");
        new LogoutRequest(sessionId, new ResultCallback2<String>() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(String info) {

            }
        });
    }

    public void setOnServerListener(ConnectionListener connectionListener) {
        this.chatConnectListener = connectionListener;
    }

    public void setOnFollowUpdateListener(FollowListener followListener) {
        this.followListener = followListener;
    }

    public void setOnTeacherDownListener(TeacherDownListener teacherDownLicstener) {
        teacherDownListener = teacherDownLicstener;
    }

    public void setOnReceiveNamedListener(ReceivedListener receiveNamedListener) {
        this.receiveNamedListener = receiveNamedListener;
    }

    public void setOnStartNamedListener(NamedResultListener namedListener) {
        this.documentManager = namedListener;
    }

    public void setOnAnswerNamedListener(AnswerNamedListener answerNamedListener) {
        this.answerNamedListener = answerNamedListener;
    }

    public void setOnRoomTimerListener(TimerListener timerListener) {
        this.roomTimerListener = timerListener;
    }

    public void setOnRollCallListener(TaskListener listener) {
        this.answerListener = listener;
    }

    public void setOnBrainStomListener(PlayerStateListener listener) {
        this.brainStormListener = listener;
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
        this.cameraManager = interactListener;
    }

    public void setOnLockListener(LockListener listener) {
        this.lockListener = listener;
    }

    public void setOnRecivePublishError(ErrorListener errorListener) {
        this.deviceErrorListener = errorListener;
    }

    public void setOnInterWramMediaListener(InterWarmListener listener) {
        this.codecSelector = listener;
    }

    public void setOnVideoControlListener(VideoControlListener controlListener) {
        videoControlListener = controlListener;
    }

    public void setOnPublishMessageListener(PublishMessageListener publishMessageListener) {
        this.publishMessageListener = publishMessageListener;
    }

    public void setOnClassStatusListener(LifecycleListener listener) {
        this.audioRouter = listener;
    }

    public void setOnMediaListener(MediaStreamListener listener) {
        this.mediaListener = listener;
    }

    public void setOnOperationDocListener(TeacherAuthListener listener) {
        this.authListener = listener;
    }

    public void setOnBarLeyListener(BarLeyListener listener) {
        this.barLeyListener = listener;
    }

    public void setOnChatListener(ChatListener chatListener) {
        this.chatListener = chatListener;
    }

    public void setOnUserCountUpdateListener(ResizeListener liveService) {
        this.liveService = liveService;
    }

    public void setOnInterludeMediaListener(InterludeListener listener) {
        interludeListener = listener;
    }

    public void setOnRtmpSyncListener(RtmpSyncListener listener) {
        rtmpSyncListener = listener;
    }

    public void setOnUserHand(UserHandListener listener) {
        this.handListener = listener;
    }

    public void setOnTeacherGoListener(TeacherGoListener publishListener) {
        this.publishListener = publishListener;
    }

    public void setDoubleTeacherDocListener(DoubleTeacherDocListener docListener) {
        this.doubleTeacherDocListener = docListener;
    }

    public void setDoubleTeacherSpeakDownListener(DoubleTeacherSpeakListener bandwidthMonitor) {
        this.bandwidthMonitor = bandwidthMonitor;
    }

    public void setOnTalkerAudioStatusListener(TalkerAudioListener chatManager) {
        this.chatManager = chatManager;
    }

    public void setOnMediaSyncListener(MediaSyncListener listener) {
        mediaSyncListener = listener;
    }

    public void setUserSyncMessageListener(UserSyncListener listener) {
        this.mediaPlayer = listener;
    }

    public void setDocSyncMessageListener(DocSyncListener listener) {
        this.deviceMonitor = listener;
    }

    public void setOnSwitchSpeak(SwitchSpeakListener listener) {
        this.speakListener = listener;
    }

    /**
     * The only setter here that rejects null. leave still sets this field to null, so it must be
     * set again before the next session.
     */
    public void setOnNotifyStreamListener(StreamEventListener observer) {
        Preconditions.requireNonNull(observer, "observer == null");
        this.eventDispatcher = observer;
    }

    public void setCCLiveEventCallBack(LiveEventCallBack connectionStateListener) {
        this.connectionStateListener = connectionStateListener;
    }

    public void setOnBarLeyClientObserver(BarLeyClientObserver streamListener) {
        this.streamListener = streamListener;
    }

    public void setOnDomSyncListener(DomSyncListener listener) {
        domSyncListener = listener;
    }

    public void setCCDomSyncBackupListener(DocDomListener listener) {
        breakoutManager = listener;
    }

    public void setOnPPTTriggerListener(PptTriggerListener listener) {
        this.hostController = listener;
    }

    public void setOnIMServerListener(IMConnectionListener listener) {
        this.connectionTimer = listener;
    }

    public void setOnSwitchOperateListener(SwitchOperateListener listener) {
        errorHandler = listener;
    }

    // Stops publishing, rejoins the room on the new platform and republishes if it was publishing before.
    private void teacherSwitchPlatform(final String fromPlatform, final String toPlatform) {
        // Only role 0 switches. Every other role returns without any event.
        if (userRole != 0) {
            return;
        }

        DeviceInfo.log("CCAtlasClient", "teacherSwitchPlatform:start");
        if (eventDispatcher != null) {
            eventDispatcher.onStartRouteOptimization();
        }

        StatsReporter.reportTeacherSwitchPlatform();
        // Saved up front because the steps below decide from this value whether to publish again
        // after the rejoin.
        disposed = published;
        // Each step starts only on the previous step's success. Any failure sends
        // onRouteOptimizationError and ends the switch, so onStopRouteOptimization is sent only
        // when the whole chain succeeds.
        prepareLocalPublish(new Callback2<Void>() {
            @Override
            public void onSuccess(Void info) {
                stopPreview();
                surfaceViews.clear();
                // Sent before join is called, using the room id the bean holds before the rejoin.
                RoomMessenger.getInstance().sendSwitchPlatform(fromPlatform, accessToken, interactBean.getRoom().getRoomId(), toPlatform);
                join(sessionId, accessToken, accessToken2, false, new Callback2<CCInteractBean>() {
                    @Override
                    public void onSuccess(CCInteractBean info) {
                        // Waits one second after join succeeds before reloading the preview; the
                        // timer thread hands that work to runOnUiThread.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (eventDispatcher != null) {
                                            eventDispatcher.onReloadPreview();
                                        }

                                        // If the user was not publishing before the switch, only
                                        // the preview is reloaded and the switch ends there.
                                        if (disposed) {
                                            // Restore order is startLive2 with 1, then enable
                                            // audio, then publish, and video is enabled only after
                                            // publish succeeds.
                                            startLive2(1, new Callback2<Void>() {
                                                @Override
                                                public void onSuccess(Void info) {
                                                    enableAudio(true);
                                                    publish(new Callback2<Void>() {
                                                        @Override
                                                        public void onSuccess(Void info) {
                                                            enableVideo(true);
                                                            if (eventDispatcher != null) {
                                                                eventDispatcher.onStopRouteOptimization();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(int code, String msg) {
                                                            DeviceInfo.log("CCAtlasClient", "onChangePlatform: publish:" + msg);
                                                            if (eventDispatcher != null) {
                                                                eventDispatcher.onRouteOptimizationError(msg);
                                                            }

                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onFailure(int code, String msg) {
                                                    DeviceInfo.log("CCAtlasClient", "onChangePlatform: switchPlatformToStartLive:" + msg);
                                                    if (eventDispatcher != null) {
                                                        eventDispatcher.onRouteOptimizationError(msg);
                                                    }

                                                }
                                            });
                                        } else {
                                            if (eventDispatcher != null) {
                                                eventDispatcher.onStopRouteOptimization();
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
                        if (eventDispatcher != null) {
                            eventDispatcher.onRouteOptimizationError(msg);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code, String msg) {
                DeviceInfo.log("CCAtlasClient", "onChangePlatform: unpublish:" + msg);
                if (eventDispatcher != null) {
                    eventDispatcher.onRouteOptimizationError(msg);
                }

            }
        });
    }
}
