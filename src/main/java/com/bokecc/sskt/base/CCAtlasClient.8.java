package com.bokecc.sskt.base;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceView;
import com.bokecc.common.utils.DeviceInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.UserSettingUpdate;
import com.bokecc.sskt.base.bean.LiveInfo;
import com.bokecc.sskt.base.bean.StreamHolder;
import com.bokecc.sskt.base.bean.UserInfo;
import com.bokecc.sskt.base.bean.ChatHistory;
import com.bokecc.sskt.base.bean.OssUploadInfo;
import com.bokecc.sskt.base.bean.RoomUser;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.network.net.ApiCall;
import com.bokecc.sskt.base.common.network.net.NetCallback;
import com.bokecc.sskt.base.common.network.net.NetResponse;
import com.bokecc.sskt.base.common.util.Preconditions;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

import unnamed.IMManager;
import unnamed.LiveManager;
import unnamed.Callback2;
import unnamed.CustomStatusListener;
import unnamed.StreamListener;
import unnamed.DocSyncListener;
import unnamed.DoubleTeacherDocListener;
import unnamed.DoubleTeacherStateListener;
import unnamed.DoubleTeacherListener;
import unnamed.DoubleTeacherSpeakListener;
import unnamed.InterWarmListener;
import unnamed.MediaStreamListener;
import unnamed.StreamEventListener;
import unnamed.ContentReceiveListener;
import unnamed.ConnectionListener;
import unnamed.TeacherDownListener;
import unnamed.TeacherGoListener;
import unnamed.ResizeListener;
import unnamed.RoomUserListener;
import unnamed.ResultCallback2;
import unnamed.ViewInfoRequest;
import unnamed.OssTokenRequest;
import unnamed.DocAddRequest;
import unnamed.MakeupMsgRequest;
import unnamed.SpeakDeviceRequest;
import unnamed.RoomMessenger;
import unnamed.RemoteStreamInfo;

/**
 * Atlas即时互动的client端
 */

public final class CCAtlasClient {

    private LiveManager rtcEngine;

    public StreamEventListener eventDispatcher;

    //SDK资源存放
    private Context context;
    private Handler mainHandler;

    private CCInteractBean interactBean;

    /**
     * volatile makes a new room context visible across threads. A method that reads it several
     * times may still see different objects if it is replaced in between.
     */
    private volatile RoomContext roomContext;
    private boolean isDirty;
    private int lastError;

    private String roomId;
    private String accessToken;
    private String sessionId;
    private ApiManager apiClient;

    /**
     * Copy-on-write lists let callback threads iterate over a snapshot while other threads add or
     * remove streams, without ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<RemoteStreamInfo> subscribedStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<RemoteStreamInfo> allStreams = new CopyOnWriteArrayList<>();
    private CopyOnWriteArrayList<RemoteStreamInfo> removedStreams = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<RoomUser> messageList = new CopyOnWriteArrayList<>();
    public CopyOnWriteArrayList<RoomUser> noticeList = new CopyOnWriteArrayList<>();

    private StreamListener streamListener;
    private DocSyncListener deviceMonitor;
    private MediaStreamListener mediaListener;
    private ConnectionListener chatConnectListener;
    private TeacherGoListener publishListener;
    private DoubleTeacherSpeakListener bandwidthMonitor;
    private InterWarmListener codecSelector;
    private TeacherDownListener teacherDownListener;
    private DoubleTeacherDocListener doubleTeacherDocListener;

    private boolean audioEnabled = false;
    private boolean doubleTeacher = false;
    private boolean audioEnabled2 = false;

    private int userRole;

    private boolean recording = false;

    /**
     * Both widths default to 240, so setResolution(lowVideoWidth) and the width reported to
     * addStream match unless one is changed.
     */
    private int lowVideoWidth = 240;
    private int highVideoWidth = 240;
    /**
     * Static, so the bitrate is shared by every client instance.
     */
    private static int defaultBitrate = 50;
    private int maxBitrate = 250;
    private boolean published = false;

    private ArrayList<String> blockedWords = new ArrayList<>(); //被禁言的用户列表
    private RoomUserListener userListManager;
    private CustomStatusListener customStatusListener;
    private DoubleTeacherStateListener doubleTeacherDrawListener;

    private DoubleTeacherListener doubleTeacherListener;
    private ContentReceiveListener contentListener;
    private ResizeListener resizeListener;
    private boolean allowDraw = false;
    private boolean allowAssistant = false;
    private CopyOnWriteArrayList<StreamHolder> connectionSubStats = new CopyOnWriteArrayList<>();
    /**
     * Package-visible. The success branch of the speak patch in handleUserDisconnect sets it to
     * null.
     */
    ArrayList<CCUser> onlineUsers2;

    /**
     * Runs only when onlineUsers2 is non-null, and acts on every entry whose user id equals the
     * disconnected user's id. A positive custom status is reported back first. Then, unless the
     * lianmai status is 3, statuses 1, 2 and 4 are patched.
     */
    private void handleUserDisconnect(final CCUser user) {
        if (onlineUsers2 != null) {
            for (CCUser customUser : onlineUsers2) {
                if (customUser.getUserId().equals(user.getUserId())) {
                    if (customUser.getCustom() > 0) {
                        // Statuses of 0 or below are not re-sent. The result is only logged, and a
                        // failure does not stop the speak patch below.
                        updateCustomStatus(customUser.getCustom(), user.getUserId(), new Callback2<String>() {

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
                    // Status 3 skips the speak patch but still gets the custom-status update
                    // above.
                    if (customUser.getLianmaiStatus() == 3) {
                        continue;
                    }
                    if (customUser.getLianmaiStatus() == 1 || customUser.getLianmaiStatus() == 2 || customUser.getLianmaiStatus() == 4) {
                        // The patch carries interactBean's own user id and room id, with the
                        // matched entry's status passed through unchanged. interactBean must be
                        // non-null here.
                        apiClient.patchSpeak(interactBean.getRoom().getRoomId(), interactBean.getUserId(),
                                customUser.getLianmaiStatus(),
                                null, new NetCallback() {
                                    @Override
                                    public void onResponse(ApiCall call, NetResponse response) {
                                        // Any response clears the whole list, so later disconnects
                                        // do nothing until onlineUsers2 is set again. A failure
                                        // leaves the list in place.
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
        // An empty or null previous list returns without reporting, so the first snapshot never
        // produces join events.
        if (roomContext == null || roomContext.getOnLineUsers() == null || users == null || users.size() <= 0) {
            return;
        }
        for (CCUser u : roomContext.getOnLineUsers()) {
            // Membership is decided by CCUser.equals through ArrayList.contains.
            if (users.contains(u)) {
            } else {
                if (userListManager != null) {
                    UserInfo info = new UserInfo();
                    info.setUserId(u.getUserId());
                    info.setUserName(u.getUserName());
                    userListManager.OnJoinRoomUser(info);
                }
                // Stops after the first unmatched user even with no listener set, so at most one
                // join is reported per call.
                break;
            }
        }
    }

    /**
     * 找到给定列表中第一个已不在线的用户，通知其退出房间
     */
    private void notifyUserExited(ArrayList<CCUser> users) {
        // Mirrors notifyUserJoined: at most one exit is reported per call, and an empty previous
        // list reports nothing.
        if (roomContext == null || roomContext.getOnLineUsers() == null || users == null || users.size() <= 0) {
            return;
        }

        for (CCUser u : users) {
            if (containsUser(roomContext.getOnLineUsers(), u)) {
            } else {
                if (userListManager != null) {
                    UserInfo info = new UserInfo();
                    info.setUserId(u.getUserId());
                    info.setUserName(u.getUserName());
                    userListManager.OnExitRoomUser(info);
                }
                break;
            }
        }
    }


    private void dealAudio(UserSettingUpdate update, boolean enable) {
        try {
            // A null interactBean or user id throws here and is caught below, so neither the
            // engine nor the listener is touched.
            if (interactBean.getUserId().equals(update.getUserId())) {
                // audioEnabled2 is a one-shot flag. While it is set, the next update for the local
                // user clears it and returns before the listener call, so that update is never
                // reported.
                if (audioEnabled2) {
                    audioEnabled2 = false;
                    DeviceInfo.log("CCAtlasClient", "dealAudio :isSelfAudio");
                    return;
                }
                if (rtcEngine != null) {
                    if (update.getUserSetting().isAllowAudio()) {
                        rtcEngine.enableLocalAudio(true);
                    } else {
                        rtcEngine.enableLocalAudio(false);
                    }
                }
            }
            // Reached for remote users and for the local user alike, with enable passed through
            // unchanged.
            if (mediaListener != null) {
                mediaListener.onAudio(update.getUserId(), update.getUserSetting().isAllowAudio(), enable);
            }
        } catch (Exception e) {
            DeviceInfo.handleException("CCAtlasClient",e);
        }
    }


    private void dealVideo(UserSettingUpdate update, boolean enable) {
        if (interactBean != null && interactBean.getUserId() != null && interactBean.getUserId().equals(update.getUserId())) {
            // recording works as a one-shot skip, like audioEnabled2 in dealAudio. It swallows
            // exactly one local video update, including the listener call.
            if (recording) {
                recording = false;
                DeviceInfo.log("CCAtlasClient", "dealVideo :isSelfVideo");
                return;
            }
            if (rtcEngine != null ) {
                if (update.getUserSetting().isAllowVideo()) {
                    rtcEngine.enableLocalVideo(true);
                } else {
                    rtcEngine.enableLocalVideo(false);
                }
            }
        }
        if (mediaListener != null) {
            mediaListener.onVideo(update.getUserId(), update.getUserSetting().isAllowVideo(), enable);
        }
    }


    /**
     * Streams with template 8 are offered for subscription, and documents switch to the tech room
     * when one is set.
     */
    private void enableDoubleTeacher() {
        for (RoomUser stream : getSubscribeRemoteStreams()) {
            if (eventDispatcher != null && stream.getRemoteStream().getTemplate() == 8) {
                eventDispatcher.onStreamAllowSub(stream);
            }
        }
        if (interactBean != null && interactBean.getTechRoomId() != null) {
            if (doubleTeacherDocListener != null) {
                doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getTechRoomId());
            }
        }
        if (doubleTeacherDrawListener != null) {
            // Each call fires only when its flag is true, so the listener here always receives
            // false. disableDoubleTeacher sends true in the same way.
            if (allowDraw)
                doubleTeacherDrawListener.DoubleTeacherIsDraw(!allowDraw);
            if (allowAssistant)
                doubleTeacherDrawListener.DoubleTeacherIsSetUpTeacher(!allowAssistant);
        }
        if (doubleTeacherListener != null) {
            // Passes the current doubleTeacher field as-is. It must already hold the new state
            // before this method runs.
            doubleTeacherListener.isDoubleTeacher(doubleTeacher);
        }
        if (bandwidthMonitor != null) {
            bandwidthMonitor.doubleTeacherSpeakDown();
        }
    }

    /**
     * Reverses enableDoubleTeacher: template 8 streams are reported as removed, and documents
     * switch back to the normal room id.
     */
    private void disableDoubleTeacher() {
        for (RoomUser stream : getSubscribeRemoteStreams()) {
            if (eventDispatcher != null && stream.getRemoteStream().getTemplate() == 8) {
                eventDispatcher.onStreamRemoved(stream);
            }
        }
        if (interactBean != null && doubleTeacherDocListener != null) {
            doubleTeacherDocListener.doubleTeacherToDoc(interactBean.getRoom().getRoomId());
        }

        if (doubleTeacherDrawListener != null) {
            if (allowDraw)
                doubleTeacherDrawListener.DoubleTeacherIsDraw(allowDraw);
            if (allowAssistant)
                doubleTeacherDrawListener.DoubleTeacherIsSetUpTeacher(allowAssistant);
        }
        if (doubleTeacherListener != null) {
            doubleTeacherListener.isDoubleTeacher(doubleTeacher);
        }
    }


    /**
     * true mutes the audio of every stream whose getUserInfo() is not 0. The local microphone is
     * then enabled only when the local user's setting disallows audio, and disabled otherwise.
     * false unmutes those streams and enables the local microphone.
     */
    public void setSubStreamAudio(boolean audioEnabled) {
        // Nothing happens without a room context. The true branch also needs interactBean and the
        // online user list to be non-null.
        if(roomContext==null)return;
        if (audioEnabled) {
            for (int x = 0; x < allStreams.size(); x++) {
                if (allStreams.get(x).getUserInfo() != 0) {
                    if (rtcEngine != null) {
                        rtcEngine.muteRemoteAudioStream(allStreams.get(x), true);
                    }
                }
            }
            // isDirty is reset on every call. It records whether the loop below already turned
            // local audio on, and stays false when rtcEngine is null.
            isDirty = false;
            for (CCUser user : roomContext.getOnLineUsers()) {
                if (user.getUserId().equals(interactBean.getUserId())) {
                    if (!user.getUserSetting().isAllowAudio()) { //表示被关闭麦克风
                        if (rtcEngine != null) {
                            rtcEngine.enableLocalAudio(true);
                            isDirty = true;
                        }
                    }
                }
            }
            if (!isDirty) {
                if (rtcEngine != null) {
                    rtcEngine.enableLocalAudio(false);
                }
            }
        } else {
            for (int x = 0; x < allStreams.size(); x++) {
                if (allStreams.get(x).getUserInfo() != 0) {
                    if (rtcEngine != null) {
                        rtcEngine.muteRemoteAudioStream(allStreams.get(x), false);
                    }
                }
            }
            if (rtcEngine != null) {
                rtcEngine.enableLocalAudio(true);
            }

        }
    }

    /***********************************************************api*************************************************/

    //Dom同步
    public synchronized void DomSynEvent(String userId, String sourceId, int seqId, int keepTime, final Callback2<String> callback) {
        Preconditions.requireNonNull(userId, "userId == null");
        Preconditions.requireNonNull(sourceId, "streamId == null");
        Preconditions.requireNonNull(callback, "callBack == null");
        new MakeupMsgRequest(userId, sourceId, seqId, keepTime, new ResultCallback2() {

            @Override
            public void onSuccess(Object obj) {
                // The success value must be a JSONObject or the cast throws. Its content is
                // ignored and the caller always gets the same fixed message.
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
    public void getChatHistory(final Callback2<ChatHistory> callback) {
        Preconditions.requireNonNull(callback, "callBack == null");
        // Unlike the upload methods, this sends the request without checking interactBean.
        new ViewInfoRequest(accessToken, getRoomId(), sessionId, new ResultCallback2() {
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
    public void getUpLoadImageUrl(String fileName, long fileSize, final Callback2<String> callback) {
        Preconditions.requireNonNull(callback, "callBack == null");
        if (interactBean == null) {
            // Fails synchronously with code 1004 before any request is sent when no interaction
            // bean exists.
            callback.onFailure(1004, "mInteractBean == null");
            return;
        }
        new DocAddRequest(accessToken, getRoomId(), fileName, fileSize, new ResultCallback2() {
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
    public void getPicUploadToken(final Callback2<OssUploadInfo> callback) {
        Preconditions.requireNonNull(callback, "callBack == null");
        if (interactBean == null) {
            callback.onFailure(1004, "mInteractBean == null");
            return;
        }
        new OssTokenRequest(interactBean.getUserId(), getRoomId(), new ResultCallback2() {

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
    public void updateCustomStatus(int custom, String userId, final Callback2<String> callback) {
        Preconditions.requireNonNull(callback, "callBack == null");
        if (interactBean == null) {
            callback.onFailure(1004, "mInteractBean == null");
            return;
        }
        new SpeakDeviceRequest(userId, interactBean.getRoom().getRoomId(), custom, new ResultCallback2<String>() {

            @Override
            public void onSuccess(String json) {
                // The server's response body is dropped; callers always receive null on success.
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
    public void join(final String userId, final String userName, final String AppId, final boolean customSpeak, final Callback2<CCInteractBean> callback) {
        // Uses the stored roomId field, which is null until a room id has been set.
        join(roomId, userId, userName, AppId, customSpeak, callback);
    }

    /**
     * 取消发布，角色为0且直播进行中时先停止直播
     */
    @Deprecated
    public synchronized void unpublish(final Callback2<Void> callback) {
        // With role 0 during a live session, the live is stopped first, and the stream is
        // unpublished only after that succeeds. published is set to true just before
        // unLocalPublish and to false on failure.
        if (userRole == 0) {
            if (!isRoomLive()) {
                // A null callback skips unpublishing entirely in these branches, while the live
                // branch still stops the live.
                if (callback != null) {
                    unLocalPublish(callback);
                }
            } else {
                stopLive(new Callback2() {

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
    public synchronized void unLocalPublish(final Callback2<Void> callback) {
        unPublish(callback);
    }

    @Deprecated
    public boolean isAuditorGag(String ssUserId) {
        // Exact match against user ids in blockedWords, which changeDomainRelease empties.
        return blockedWords.contains(ssUserId);
    }


    /**
     * 设置可订阅的订阅列表
     */

    @Deprecated
    public void setSubscribeRemoteStreams() {
        DeviceInfo.log("AltasLiveManager", " 获取可以被订阅的流集合" + allStreams.size());
        checkInit();
        // Streams are announced only after isBarLeyClass(true). Otherwise this call only runs
        // checkInit.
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
        deviceMonitor = null;
        doubleTeacherDocListener = null;
    }


    @Deprecated
    public void setOnUserRoomStatus(RoomUserListener userListManager) {
        this.userListManager = userListManager;
    }

    @Deprecated
    public void setRoomBroadcastListener(ContentReceiveListener contentListener) {
        this.contentListener = contentListener;
    }

    @Deprecated
    public void setOnDoubleTeacherIsDrawListener(DoubleTeacherStateListener doubleTeacherDrawListener) {
        this.doubleTeacherDrawListener = doubleTeacherDrawListener;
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

    @Deprecated
    public void changeDomainRelease() {
        // Clears every cached list and nulls roomContext and interactBean. Afterwards the calls
        // that check interactBean fail with 1004 or return early, and the calls that dereference
        // it directly throw.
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

    @Deprecated
    public void createLocalStream(Context context, int config, boolean enable) throws StreamException {
        // context and enable are ignored.
        createLocalStream(config);
    }

    /**
     * 设置摄像头类型
     */
    public boolean setCameraType(boolean type) {
        if (rtcEngine != null) {
            return rtcEngine.setCameraType(type);
        }
        return false;
    }

    @Deprecated
    public void setMirror(SurfaceView view, boolean isMirror) throws StreamException {
        setLocalVideoMirror(isMirror);
    }

    @Deprecated
    public void attachLocalCameraStram(SurfaceView view) throws StreamException {
        // The view is ignored; the preview uses the stored context and the fixed value 2.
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
    public void switchCamera(Callback2<Boolean> obj) {
        // The callback is never invoked.
        switchCamera();
    }

    /**
     * 直播已开始时上报推流并更新连麦状态
     */
    @Deprecated
    public void switchOnPublish(final Callback2<Void> callback) {
        getLiveStatus(new Callback2() {

            @Override
            public void onSuccess(Object obj) {
                LiveInfo info = (LiveInfo) obj;
                onResult(info);
            }

            public void onResult(LiveInfo liveInfo) {
                try {
                    // Acts only when the live has started and the role is 0 or 4. Every failure
                    // path is silent, and exceptions are only printed.
                    if (liveInfo.getStart()) {
                        if (userRole == 0 || userRole == 4) {
                            setResolution(lowVideoWidth);
                            // Fire-and-forget: the stream report has no callback.
                            apiClient.addStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(),
                                    String.valueOf(interactBean.getAid()), maxBitrate, defaultBitrate, highVideoWidth,
                                    System.currentTimeMillis(), null);
                            assistantUpdateSpeakStatus(interactBean.getUserId(), interactBean.getRoom().getRoomId(), "1", String.valueOf(interactBean.getAid()), new Callback2() {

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
                            // Set as soon as the status update is sent, without waiting for its
                            // result. The caller's callback runs only if that update succeeds.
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
    public synchronized void publish(boolean connectDesktop, final Callback2<Void> callback) {
        publish(callback);
    }

    /**
     * 上报移除推流并回调
     */
    @Deprecated
    public synchronized void switchSpeakUnpublish(final Callback2<Void> callback) {
        // published is cleared and success is posted without waiting for removeStream, which has
        // no callback, so success does not mean the server accepted the removal.
        setResolution(lowVideoWidth);
        published = false;
        apiClient.removeStream(interactBean.getRoom().getRoomId(), interactBean.getUserId(), String.valueOf(interactBean.getAid()),
                maxBitrate, defaultBitrate, System.currentTimeMillis(), null);
        postSuccess(callback, null);
    }


    @Deprecated
    public synchronized void StreamExceptionUnpublish(final Callback2<Void> callback) {
        // When no live is running, the method returns without invoking the callback, so callers
        // must not wait on it. Failures are only logged.
        if (!isRoomLive()) { //直播未进行时直接返回
            return;
        }
        unLocalPublish(new Callback2() {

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
    public void getRegion(RemoteStreamInfo stream, Callback2<String> callback) {
        // Only validates the stream; the callback is never invoked.
        Preconditions.requireNonNull(stream, "stream == null");

    }

    @Deprecated
    public void pauseAudio(RemoteStreamInfo stream, Callback2<Void> callback) {
        pauseAudio(stream);
    }

    @Deprecated
    public void playAudio(RemoteStreamInfo stream, Callback2<Void> callback) {
        playAudio(stream);
    }

    @Deprecated
    public void pauseVideo(RemoteStreamInfo stream, Callback2<Void> callback) {
        pauseVideo(stream);
    }

    @Deprecated
    public void playVideo(RemoteStreamInfo stream, Callback2<Void> callback) {
        playVideo(stream);
    }

    @Deprecated
    public void getConnectionSubStats(RemoteStreamInfo streamInfo, Callback2<Object> callback) {
        if (connectionSubStats.size() > 0) {
            for (int x = 0; x < connectionSubStats.size(); x++) {
                if (connectionSubStats.get(x).getStream().getStreamId().equals(streamInfo.getStreamId())) {
                }
            }
        }
    }

    @Deprecated
    public void setTalkerAudio(int index) {
        if (interactBean == null) return;
        // index is forwarded to updateRoom, and both the response and the failure are ignored.
        apiClient.updateRoom(interactBean.getUserId(), interactBean.getRoom().getRoomId(), index, new NetCallback() {
            @Override
            public void onFailure(ApiCall call, Throwable e) {
            }

            @Override
            public void onResponse(ApiCall call, NetResponse response) {
            }
        });
    }

}
