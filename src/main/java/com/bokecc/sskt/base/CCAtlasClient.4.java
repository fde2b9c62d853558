package com.bokecc.sskt.base;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import com.bokecc.common.utils.DeviceInfo;
import com.bokecc.sskt.base.bean.CCInteractBean;
import com.bokecc.sskt.base.bean.CCUser;
import com.bokecc.sskt.base.bean.RoomContext;
import com.bokecc.sskt.base.bean.UserSetting;
import com.bokecc.sskt.base.bean.LiveInfo;
import com.bokecc.sskt.base.common.exception.StreamException;
import com.bokecc.sskt.base.common.util.InteractJsonParser;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import unnamed.Callback2;
import unnamed.DocSyncListener;
import unnamed.LifecycleListener;
import unnamed.LiveManager;
import unnamed.LiveStartRequest;
import unnamed.LiveStatRequest;
import unnamed.LiveStopRequest;
import unnamed.ResizeListener;
import unnamed.ResultCallback2;
import unnamed.RoomContextListener;
import unnamed.RoomMessenger;
import unnamed.RemoteStreamInfo;
import unnamed.SpeakResultRequest;
import unnamed.StatsReporter;
import unnamed.StreamAddedRequest;
import unnamed.StreamRemoveRequest;
import unnamed.TeacherGoListener;

public final class CCAtlasClient {
    private static int defaultBitrate = 50;
    private volatile  RoomContext roomContext;
    private CCInteractBean interactBean;
    private LiveManager liveManager;
    private String accessToken;
    private RoomContextListener barLeyListener;
    private LifecycleListener lifecycleListener;
    private ResizeListener resizeListener;
    private DocSyncListener docSyncListener;
    /**
     * 老师是否离开的监听
     */
    private TeacherGoListener publishListener;

    /**
     * 当前已订阅的远程流
     */
    private CopyOnWriteArrayList<RemoteStreamInfo> subscribedStreams = new CopyOnWriteArrayList<>();
    /**
     * 当前已移除的远程流
     */
    private CopyOnWriteArrayList<RemoteStreamInfo> removedStreams = new CopyOnWriteArrayList<>();

    private volatile boolean isRunning;

    private int userRole;
    private Context context;
    private boolean audioEnabled2 = false;
    private boolean recording=false;
    /**
     * 分辨率
     */
    private int lowVideoWidth = 240;
    private int maxBitrate = 250;
    private boolean published = false;
    @Deprecated
    private boolean isLegacyMode=false;//Deprecated

    private final HashMap<Object, SurfaceView> surfaceViews = new HashMap<>();
    private final HashMap<Object, Callback2> pendingCallbacks = new HashMap<>();

    private volatile ArrayList<CCUser> onlineUsers;
    ArrayList<CCUser> onlineUsers2;
    private volatile ArrayList<CCUser> lastOnlineUsers;                        //RoomContext中上一次在线用户
    private boolean isMicMuted;

    /**
     * Runs once, on the first room context after setup. The live time is shifted by the gap
     * between now and the parsed timestamp; a non-numeric live time is only logged, and isRunning
     * is still set so the shift is never retried.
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
        if (roomContext != null) {
            lastUsers = roomContext.getOnLineUsers();
        }

        // onlineUsers becomes the list saved at the end of the previous call, so the exit check
        // below compares against the last known list.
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
        // Joins and exits are detected by list size alone. If one user joins and another leaves in
        // the same message, the size is unchanged and neither is reported.
        if (lastUsers != null && roomContext != null && roomContext.getOnLineUsers().size() > lastUsers.size()) {
            //有用户添加
            notifyUserJoined(lastUsers);
        }

        if (onlineUsers != null && roomContext != null && roomContext.getOnLineUsers().size() < onlineUsers.size()) {
            //有用户退出
            notifyUserExited(onlineUsers);
        }
        // Saved here so the next call can detect exits.
        if(roomContext != null){
            lastOnlineUsers = roomContext.getOnLineUsers();
        }
        // isMicIn is true when the local user is listed with a role other than 3, or when the
        // local role is "inspector". Each such match also calls handleUserDisconnect.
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
        // The chat connection is released and re-initialised only when a previous room context
        // exists, the local user is not counted as in, and the mic is not muted. Release comes
        // before init so only one connection is left.
        if (lastUsers != null && !isMicIn && !isMicMuted) {
            onlineUsers2 = lastUsers;
            RoomMessenger.getInstance().release();
            String url = getChatUrlWithSession();
            RoomMessenger.getInstance().init(url);
        }

        // OnTeacherGo(true) is sent when no online user has role 0. It fires on every room
        // context, not only when that changes.
        if(publishListener!=null){
            boolean teacher = true;
            for(CCUser user : roomContext.getOnLineUsers()){
                if(user.getUserRole()==0){
                    teacher=false;
                }
            }
            publishListener.OnTeacherGo(teacher);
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
     * The local preview is kept in surfaceViews under key 0, while remote views use their stream
     * id.
     */
    public SurfaceView startPreview(Context context, int renderMode) {
        DeviceInfo.log("CCAtlasClient","1-5/startPreview?renderMode="+renderMode);
        if (liveManager != null) {
            SurfaceView sw = liveManager.startPreview(context, renderMode);
            surfaceViews.put(0, sw);
            // For roles 1 and 3, video is turned off when the media mode is 0, and audio is turned
            // off when all-allow-audio is off. Each change is also written to the media setting
            // and broadcast over the room socket.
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
     * Same role rules as startPreview, but the returned view is not kept in surfaceViews.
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
    public void getLiveStatus(final Callback2<LiveInfo> callback) {
        DeviceInfo.log("CCAtlasClient","1-5/getLiveStatus");
        if (interactBean == null) {
            callback.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }
        new LiveStatRequest(interactBean.getRoom().getRoomId(),
                new ResultCallback2() {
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
    public void startLive(int isRecord, final Callback2<Void> callback) {
        startLive(isRecord, null, callback);
    }

    /**
     * 开启直播
     * @param isRecord 是否录制
     * @param callbackData 回调数据
     * @param callback 该方法的回调
     */
    public void startLive(int isRecord, String callbackData, final Callback2<Void> callback) {
        DeviceInfo.log("CCAtlasClient","1-5/startLive?isRecord="+isRecord+"&callbackData="+callbackData);
        if (interactBean == null) {
            callback.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }
        // Taken before the request, so the reported duration includes the network round trip.
        final long startTime = System.currentTimeMillis();
        new LiveStartRequest(interactBean.getRoom().getRoomId(),
                accessToken, isRecord, callbackData, new ResultCallback2() {
            @Override
            public void onSuccess(Object content) {
                String liveId = (String) content;
                interactBean.setLiveId(liveId);
                // Live status 1 is set before the caller is told of success.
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

    public void stopLive(final Callback2<Void> callback) {
        DeviceInfo.log("CCAtlasClient","1-5/stopLive");
        if (interactBean == null) {
            callback.onFailure(1009, "ERR_NO_InteractBean");
            return;
        }

        new LiveStopRequest(interactBean.getRoom().getRoomId(),
                accessToken, new ResultCallback2() {
            @Override
            public void onSuccess(Object content) {
                // Status and mute state are reset before the caller's callback runs.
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
    public synchronized void publish(final Callback2<Void> callback) {
        DeviceInfo.log("CCAtlasClient","1-5/publish");
        if (published) {
            if (callback != null) {
                callback.onFailure(1007, "already publish");
            }
            return;
        }
        getLiveStatus(new Callback2<LiveInfo>() {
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
    public synchronized void unPublish(final Callback2<Void> callback) {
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

    public void updateLianmaiStatusRequest(String streamId, String publishResult) {
        DeviceInfo.log("CCAtlasClient","1-5/updateLianmaiStatusRequest?streamId="+streamId+"&publishResult="+publishResult);
        if(interactBean == null){
            return;
        }
        final long startTime = System.currentTimeMillis();
        SpeakResultRequest request = new SpeakResultRequest(interactBean.getRoom().getRoomId(), interactBean.getLiveId(), interactBean.getUserId(), streamId, publishResult, new ResultCallback2() {

            @Override
            public void onSuccess(Object content) {
                // A success result is reported with code 200. On failure a live publish is stopped
                // first, then code 400 is reported with the error message, provided the bean and
                // room still exist.
                isLegacyMode = true;

                StatsReporter.reportMicUpdateResult(interactBean.getRoom().getRoomId(), interactBean.getUserId(), interactBean.getAid(), 200, "", startTime);
            }

            @Override
            public void onFailure(final int errorCode, final String errorMessage) {
                isLegacyMode = false;
                if (published) {
                    //发送停止推流的接口
                    unpublish(null);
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
        setResolution(width, true);
    }

    /**
     * 设置分辨率
     * @param rotation 视频渲染是否为竖屏
     * @param width 具体分辨率
     */
    public void setResolution(int width,boolean rotation){
        DeviceInfo.log("CCAtlasClient","1-5/setResolution?resolution="+width+"&isVideoRenderPortrait="+rotation);
        // Widths other than 240, 480, 720 and 1080 fall back to the default resolution.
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
        lowVideoWidth = width;
        // Bitrate follows width: up to 240 gives 250, up to 480 gives 500, up to 720 gives 800,
        // and above that 2000. So 480 maps to 500.
        if (lowVideoWidth <= 240) {
            maxBitrate = 250;
        } else if (lowVideoWidth <= 480) {
            maxBitrate = 500;
        } else if (lowVideoWidth <= 720) {
            maxBitrate = 800;
        } else {
            maxBitrate = 2000;
        }
        // liveManager must be non-null here; it is not checked.
        liveManager.setResolution(width,rotation);
    }

    /**
     * Without a bean, or with an unknown maximum, all four widths are offered. Otherwise widths up
     * to the maximum are offered, for example {240, 480} for a maximum of 480.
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

    public int getDefaultResolution(){
        DeviceInfo.log("CCAtlasClient","1-5/getDefaultResolution");
        int resolution = 240;
        if(interactBean!=null){
            resolution = interactBean.getDefault_resolution();
            // An out-of-set default is snapped to one of two values: above 720 becomes 720,
            // anything else becomes 240. For example, 1000 gives 720 and 360 gives 240.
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
        DeviceInfo.log("CCAtlasClient","1-5/setAppOrientation?isPortrait="+flag);
        if (liveManager != null) {
            // Portrait is passed as 0 and landscape as 1.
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
        DeviceInfo.log("CCAtlasClient","1-5/enableVideo?isDoBroadcast="+isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalVideo(true);
        }
        // Set to true by both enableVideo and disableVideo, so it records that video was toggled,
        // not whether it is on.
        recording = true;
        if(isDoBroadcast){
            // The local change above is already applied; only the broadcast is skipped when there
            // is no bean.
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
        DeviceInfo.log("CCAtlasClient","1-5/disableVideo?isDoBroadcast="+isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalVideo(false);
        }
        recording = true;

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
        DeviceInfo.log("CCAtlasClient","1-5/enableAudio?isDoBroadcast="+isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalAudio(true);
        }
        // Set to true by both enableAudio and disableAudio, so it records a toggle, not the audio
        // state.
        audioEnabled2 = true;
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
        DeviceInfo.log("CCAtlasClient","1-5/disableAudio?isDoBroadcast="+isDoBroadcast);
        if (liveManager != null) {
            liveManager.enableLocalAudio(false);
        }
        audioEnabled2 = true;
        if(isDoBroadcast){
            if (interactBean == null) {
                return;
            }
            updateMediaSetting(false,0);
            RoomMessenger.getInstance().sockettoggleAudio(false, interactBean.getUserId());
        }
    }
    /**
     * Always returns null, whatever liveManager does.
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
    public synchronized void SubscribeStream(RemoteStreamInfo remoteStream, int renderMode, final Callback2<RemoteStreamInfo> callback) throws StreamException {
        SubscribeStream(remoteStream, renderMode, callback, false);

    }

    /**
     * Checks run in this order: bean, stream, already subscribed, already removed. Each failure
     * throws before any engine call. Remote video and audio are muted before the view is set up.
     * The field context is used, not a caller's.
     */
    public synchronized void SubscribeStream(RemoteStreamInfo remoteStream, int renderMode, final Callback2<RemoteStreamInfo> callback, boolean isMirror) throws StreamException {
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

        // Only a non-null view registers the stream under its id in surfaceViews,
        // subscribedStreams and pendingCallbacks. On null the callback is never called and the
        // stream stays unregistered, so it can be subscribed again.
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
     * This path does not add the stream to subscribedStreams or surfaceViews. The duplicate check
     * therefore only sees subscriptions made through SubscribeStream.
     */
    public synchronized void SubscribeStream2(Context context, RemoteStreamInfo remoteStream, int renderMode, boolean isMirror,final Callback2<RemoteStreamInfo> callback) throws StreamException {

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



}
