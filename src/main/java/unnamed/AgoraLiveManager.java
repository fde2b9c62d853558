/*
 * Adapts an RTC engine, wrapped in RtcEngineHolder, to the LiveManager contract and reports back
 * through the inherited LiveListener. The constructor copies room, role and CDN settings from
 * LiveParams, and init() starts the holder's worker thread and registers eventHandler. Join,
 * preview and publish calls then drive the engine, while engine callbacks become RemoteStreamInfo,
 * QualityInfo and SoundLevelInfo objects for the listener. When role is 0 and pubCdnSwitch is 1, a
 * 1280x720 mixed layout is sent to the engine and rebuilt on join and on every remote join or
 * leave, using streamUids as shared state. Per-uid quality records in statsByUid are filled piece
 * by piece by several callbacks, and destroy() tears the engine down and clears them.
 */
package unnamed;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.bokecc.common.utils.DeviceInfo;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AgoraLiveManager extends LiveManager {
    private final String TAG = "AgoraLiveManager";
    /**
     * Null until init() creates it and reset to null by destroy(); most methods silently do
     * nothing while it is null, but setVideoMirrorMode and the setupRemoteVideo variants
     * dereference it directly, so they require init() first.
     */
    private RtcEngineHolder rtcEngine;           // SDK引擎

    private Context context;                // 上下文
    private String roomId;                  // 房间号
    private int role;                       // 角色

    private String agoraAppId;
    private int agoraUid;
    private String agoraToken;
    /**
     * Together with role 0, the value 1 turns on the mixed-layout push to rtmpCdnUrl in the event
     * handler.
     */
    private int pubCdnSwitch;
    private String rtmpCdnUrl;
    /**
     * Last mode given to setVideoMirrorMode; both preview methods read it, and the default 0 maps
     * to local mirror mode 1 exactly as mode 1 does.
     */
    private int mirrorMode;
    /**
     * When true, buildTranscodingUsers gives small tiles a 1x1 size instead of 256x144, keeping
     * their positions.
     */
    private boolean updateRtmpLayout = false;

    /**
     * Uids of remote streams whose id has 10 or more digits, stored as key and value alike;
     * HashMap iteration order decides which tile each one gets, and updateTranscodingLayout may
     * also insert or remove the local uid.
     */
    private Map<Integer,Integer> streamUids = new HashMap<Integer,Integer>();

    /**
     * Only read in updateTranscodingLayout, where a nonzero value makes this uid fill the whole
     * canvas; it keeps its initial 0 within this class.
     */
    private int mainUid = 0;                 // 主画面用户id
    /**
     * Recomputed at the start of every layout rebuild, so it only reflects the most recent call.
     */
    private volatile boolean hasMainStream = false;          // 是否已有主画面
    /**
     * Uid the engine assigned on join; it becomes the main or tiled user in the mixed layout.
     */
    private int localUid = 0;

    /**
     * Lets a repeated joinChannel() report success again without sending a second join to the
     * engine.
     */
    private boolean joinRequested = false;   // 是否已发送加入房间请求

    /**
     * Raw local quality values from onNetworkQuality with uid 0, kept until the next onRtcStats
     * converts them through toQualityLevel.
     */
    private int localTxQuality = 0;
    private int localRxQuality = 0;
    /**
     * One accumulating QualityInfo per remote uid, created lazily by statsFor and dropped in
     * onUserOffline or destroy.
     */
    private HashMap<Integer, QualityInfo> statsByUid = new HashMap<>();

    /**
     * A null liveInfo or null agora info leaves the fields at their defaults (null strings, zero
     * ints), which are then logged as such.
     */
    public AgoraLiveManager(Context context, LiveParams liveInfo, LiveListener listener) {
        this.context = context;
        if (liveInfo != null) {
            roomId = liveInfo.getRoomId();              // 房间号
            role = liveInfo.getRole();                  // 角色
            if(liveInfo.getAgoraInfo() != null){
                agoraAppId = liveInfo.getAgoraInfo().getAgoraAppId();
                agoraUid = liveInfo.getAgoraInfo().getAgoraUid();
                agoraToken = liveInfo.getAgoraInfo().getAgoraToken();
                pubCdnSwitch = liveInfo.getAgoraInfo().getPubCdnSwitch();
                rtmpCdnUrl = liveInfo.getAgoraInfo().getAgoRtmpCdn();
                updateRtmpLayout = liveInfo.getAgoraInfo().isUpdateRtmpLayout();
            }

        }
        this.listener = listener;
        DeviceInfo.log(TAG, "AgoraInitSdk:roomId=" + roomId
                            + ",agoraAppId=" + agoraAppId
                            + ",agoraUid=" + agoraUid
                            + ",pubCdnSwitch=" + pubCdnSwitch
                            + ",agoRtmpCdn=" + rtmpCdnUrl
                            + ",isUpdateRtmpLayout=" + updateRtmpLayout);
        // Each new instance starts with no join sent, so the first joinChannel() always reaches
        // the engine.
        joinRequested = false;
    }

    @Override
    protected SurfaceView createSurfaceView(Context context) {
        return RendererViews.CreateRendererView(context);
    }

    @Override
    protected TextureView createTextureView(Context context) {
        return RendererViews.CreateTextureView(context);
    }

    @Override
    public void destroy() {
        DeviceInfo.log(TAG, "destroy");
        // Order matters: preview stops and the channel is left before the handler is removed, so
        // no more events reach eventHandler, and only then is the worker thread asked to exit.
        if (rtcEngine != null && rtcEngine.getEventDispatcher() != null) {
            rtcEngine.stopPreview();
            rtcEngine.leaveChannel(rtcEngine.getEngineConfig().channel);
            rtcEngine.getEventDispatcher().removeHandler(eventHandler);
            rtcEngine.exit();
            try {
                // Blocks until the holder's worker thread ends; if interrupted, the trace is
                // printed and the reference is still cleared below.
                rtcEngine.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            rtcEngine = null;
        }
        // Remote quality records would otherwise survive into a later init() on the same instance.
        if (statsByUid != null) {
            statsByUid.clear();
        }
    }

    @Override
    public void enableLocalAudio(boolean enabled) {
        DeviceInfo.log(TAG, "enableLocalAudio:" + enabled);
        try {
            if (rtcEngine != null) {
                rtcEngine.getRtcEngine().enableLocalAudio(enabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void enableLocalVideo(boolean enabled) {
        DeviceInfo.log(TAG, "enableLocalVideo:" + enabled);
        try {
            if (rtcEngine != null) {
                rtcEngine.getRtcEngine().enableLocalVideo(enabled);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getStreamId() {
        // The same numeric uid, as text, is what startPublish reports and what joinChannel passes
        // to the engine.
        return String.valueOf(agoraUid);
    }

    @Override
    public void init() {
        DeviceInfo.log(TAG, "init");
        // The holder is created only once per instance; waitForReady blocks until its worker
        // thread can accept calls, so later engine calls never race thread start-up.
        if (rtcEngine == null) {
            // 创建引擎
            rtcEngine = new RtcEngineHolder(context, agoraAppId);
            // 启动引擎工作线程
            rtcEngine.start();
            rtcEngine.waitForReady();
        }
        // 设置SDK事件回调
        rtcEngine.getEventDispatcher().addHandler(eventHandler);
        // Reports success as soon as the handler is attached, before any engine event has arrived.
        if (listener != null) {
            listener.onInitSuccess();
        }
    }

    @Override
    public void joinChannel() {
        DeviceInfo.log(TAG, "joinChannel");
        // The listener is not null-checked here, so a repeated join with no listener would throw.
        if (joinRequested) {
            listener.onJoinChannelSuccess();
        } else {
            joinRequested = true;
            if (rtcEngine != null) {
                // The uid goes to the holder as a string; with no engine the flag is still set, so
                // a later retry only reports success.
                rtcEngine.joinChannel(roomId, "" + agoraUid, agoraToken);
            }
        }
    }

    @Override
    public void leaveChannel() {
        DeviceInfo.log(TAG, "leaveChannel");
        if (rtcEngine != null) {
            rtcEngine.leaveChannel(rtcEngine.getEngineConfig().channel);
        }
    }

    @Override
    public void muteRemoteAudioStream(RemoteStreamInfo streamInfo, boolean mute) {
        DeviceInfo.log(TAG, "muteRemoteAudioStream:stream=" + streamInfo.toString()
                + ",muted=" + mute);
        try {
            if (rtcEngine != null) {
                // getUserInfo carries the numeric uid that onUserJoined stored in the stream info.
                rtcEngine.getRtcEngine().muteRemoteAudioStream(streamInfo.getUserInfo(), !mute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void muteRemoteVideoStream(RemoteStreamInfo streamInfo, boolean mute) {
        DeviceInfo.log(TAG, "muteRemoteVideoStream:stream=" + streamInfo.toString()
                        + ",muted=" + mute);
        try {
            if (rtcEngine != null) {
                rtcEngine.getRtcEngine().muteRemoteVideoStream(streamInfo.getUserInfo(), !mute);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean rotateView(View textureView, int rotation, int width, int height) {
        // Only TextureView can be rotated through the inherited helper; a SurfaceView or any other
        // view returns false.
        if (textureView instanceof TextureView) {
            return rotateTextureView((TextureView) textureView, rotation, width, height);
        } else {
            return false;
        }
    }

    @Override
    public void setAppOrientation(int orientation) {
        DeviceInfo.log(TAG, "setAppOrientation:orientation=" + orientation);
    }

    @Override
    public boolean setCameraType(boolean front) {
        // Returns true only when the SDK call returns 0, and false when no engine exists.
        if (rtcEngine != null) {
            // 设置摄像头方向
            return rtcEngine.getRtcEngine().setCameraCapturerConfiguration(
                    new CameraCapturerConfiguration(
                            CameraCapturerConfiguration.CAPTURER_OUTPUT_PREFERENCE.CAPTURER_OUTPUT_PREFERENCE_AUTO,
                            front ? CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT : CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_REAR
                    )
            ) == 0;
        }
        return false;
    }

    @Override
    public void setLocalVideoMirrorMode(boolean mirror) {
        DeviceInfo.log(TAG, "setLocalVideoMirrorMode:" + mirror);
        if (rtcEngine != null) {
            if (mirror) {
                // true passes 1 and false passes 2, the same convention the VideoCanvas mirror
                // arguments use elsewhere in this class.
                rtcEngine.getRtcEngine().setLocalVideoMirrorMode(1);
            } else {
                rtcEngine.getRtcEngine().setLocalVideoMirrorMode(2);
            }
        }
    }

    @Override
    public void setRemoteVideoMirrorMode(RemoteStreamInfo streamInfo, boolean mirror) {
        DeviceInfo.log(TAG, "setRemoteVideoMirrorMode:stream=" + streamInfo.toString()
                        + ",mirror" + mirror);
    }

    @Override
    public void setResolution(int resolution) {
        setResolution(resolution, true);
    }

    @Override
    public void setVideoMirrorMode(int mode) {
        // Two separate settings come from one mode: modes 1 and 3 turn holder mirroring on, while
        // modes 0 and 1 set local view mirror 1; for example mode 3 gives holder mirroring on with
        // local view 2, and mode 0 gives holder mirroring off with local view 1.
        if (mode == 1 || mode == 3) {
            rtcEngine.setMirrorEnabled(true);
        } else {
            rtcEngine.setMirrorEnabled(false);
        }
        // Stored so that startPreview and startPreview2 build their canvas with the matching
        // mirror value.
        mirrorMode = mode;
        // 设置本地视图
        if (mode == 1 || mode == 0) {
            rtcEngine.getRtcEngine().setLocalVideoMirrorMode(1);
        } else {
            rtcEngine.getRtcEngine().setLocalVideoMirrorMode(2);
        }

    }

    @Override
    public boolean setViewCorner(View textureView, int corner) {
        if (textureView instanceof TextureView) {
            return setTextureViewCorner((TextureView) textureView, corner);
        } else {
            return false;
        }
    }

    @Override
    public void closePlayer() {

    }

    @Override
    public long mediaPlayerCurrentPosition() {
        return 0;
    }

    @Override
    public long mediaPlayerDuration() {
        return 0;
    }

    @Override
    public void onSpeakAnswer(String userId, String answer) {

    }

    @Override
    public void onSpeakIceCandidate(String userId, int sdpMLineIndex, String sdp) {

    }

    @Override
    public void onSpeakOffer(String userId, String sdp) {

    }

    @Override
    public void pausePlay() {

    }

    @Override
    public void receiveSpeakPeerList(List<String> peerlist) {

    }

    @Override
    public void resumePlay() {

    }

    @Override
    public void seekToPlayer(long time) {

    }

    @Override
    public void setVolume(int volume) {

    }

    @Override
    public boolean startPlay(View view, String streamId, boolean isPreviewWork, MediaPlayListener mediaPlayListener) {
        return true;
    }

    @Override
    public void stopPlay() {

    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, RemoteStreamInfo streamInfo, int mode) {
        DeviceInfo.log(TAG, "setupRemoteVideo:stream=" + streamInfo.toString()
                + ",renderMode=" + mode);
        // The userid must be numeric or parseInt throws; ids built in onUserJoined come from an
        // int uid, so they always parse.
        int iUid = Integer.parseInt(streamInfo.getUserid());
        SurfaceView surfaceView = createSurfaceView(context);
        // Render mode 2 is passed through unchanged and every other value becomes 1.
        if (mode == 2) {
            rtcEngine.getRtcEngine().setupRemoteVideo(
                    new VideoCanvas(surfaceView, 2, iUid));
        } else {
            rtcEngine.getRtcEngine().setupRemoteVideo(
                    new VideoCanvas(surfaceView, 1, iUid));
        }
        // The listener hears success as soon as the canvas is bound, before any remote frame has
        // been decoded; it is not null-checked.
        listener.onRemoteStreamSuccess(streamInfo.getStreamId());
        return surfaceView;
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, RemoteStreamInfo streamInfo, int mode, boolean mirror) {
        DeviceInfo.log(TAG, "setupRemoteVideo:stream=" + streamInfo.toString()
                + ",renderMode=" + mode
                + ",mirror=" + mirror);
        int iUid = Integer.parseInt(streamInfo.getUserid());
        SurfaceView surfaceView = createSurfaceView(context);
        // Same flow as the method above, but the canvas also carries mirror 1 when mirroring and 2
        // otherwise.
        if (mode == 2) {
            rtcEngine.getRtcEngine().setupRemoteVideo(
                    new VideoCanvas(surfaceView, 2, iUid,
                            mirror ? 1 : 2));
        } else {
            rtcEngine.getRtcEngine().setupRemoteVideo(
                    new VideoCanvas(surfaceView, 1, iUid,
                            mirror ? 1 : 2));
        }
        listener.onRemoteStreamSuccess(streamInfo.getStreamId());
        return surfaceView;
    }

    @Override
    public View setupRemoteVideo2(Context context, RemoteStreamInfo streamInfo, int mode, boolean mirror) {
        DeviceInfo.log(TAG, "setupRemoteVideo2:stream=" + streamInfo.toString()
                + ",renderMode=" + mode
                + ",mirror=" + mirror);
        int iUid = Integer.parseInt(streamInfo.getUserid());
        // Identical to the SurfaceView variant except that it renders into a TextureView, which
        // rotateView and setViewCorner can later adjust.
        TextureView view = createTextureView(context);
        if (mode == 2) {
            rtcEngine.getRtcEngine().setupRemoteVideo(
                    new VideoCanvas(view, 2, iUid,
                            mirror ? 1 : 2));
        } else {
            rtcEngine.getRtcEngine().setupRemoteVideo(
                    new VideoCanvas(view, 1, iUid,
                            mirror ? 1 : 2));
        }
        listener.onRemoteStreamSuccess(streamInfo.getStreamId());
        return view;
    }

    @Override
    public SurfaceView startPreview(Context context, int mode) {
        DeviceInfo.log(TAG, "startPreview:renderMode=" + mode);
        if (rtcEngine != null) {
            // The role switches to 1 before the local canvas is bound; stopPreview and stopPublish
            // set it back to 2.
            rtcEngine.setClientRole(1);
            SurfaceView surfaceView = createSurfaceView(context);
            // Uid 0 on the canvas addresses the local user, and render mode 2 is kept while any
            // other value becomes 1.
            VideoCanvas vc = new VideoCanvas(surfaceView,
                    mode == 2 ? 2 : 1,
                    0);
            // Stored modes 0 and 1 give canvas mirror 1, and modes 2 and 3 give 2, matching the
            // local-view choice in setVideoMirrorMode.
            vc.mirrorMode = (mirrorMode == 1
                    || mirrorMode == 0) ? 1 : 2;
            // 设置本地渲染视图
            rtcEngine.getRtcEngine().setupLocalVideo(vc);
            // 预览
            rtcEngine.preview(true, surfaceView, 0);
            return surfaceView;
        }
        return null;
    }

    @Override
    public View startPreview2(Context context, int mode) {
        DeviceInfo.log(TAG, "startPreview:renderMode=" + mode);
        if (rtcEngine != null) {
            TextureView view = createTextureView(context);
            // Same steps as startPreview, except the view is created before the role change.
            rtcEngine.setClientRole(1);
            VideoCanvas vc = new VideoCanvas(view,
                    mode == 2 ? 2 : 1,
                    0);
            vc.mirrorMode = (mirrorMode == 1
                    || mirrorMode == 0) ? 1 : 2;
            // 设置本地渲染视图
            rtcEngine.getRtcEngine().setupLocalVideo(vc);
            // 预览
            rtcEngine.preview(true, view, 0);
            return view;
        }
        return null;
    }

    @Override
    public void startPublish() {
        DeviceInfo.log(TAG, "startPublish");
        // Only reports success with the local uid; the engine starts sending because startPreview
        // already switched the client role.
        listener.onPublishSuccess("" + agoraUid);
    }

    @Override
    public void stopPreview() {
        DeviceInfo.log(TAG, "stopPreview");
        if (rtcEngine != null) {
            // Unlike stopPublish, this also turns off local audio capture and acts whatever the
            // configured role is.
            rtcEngine.setClientRole(2);
            rtcEngine.stopPreview();
            enableLocalAudio(false);
        }
    }

    @Override
    public void stopPublish() {
        DeviceInfo.log(TAG, "stopPublish");
        // Only role 1 takes part here; for any other role the call just logs.
        if (role == 1) {
            if (rtcEngine != null) {
                rtcEngine.setClientRole(2);
                rtcEngine.stopPreview();
            }
        }
    }

    @Override
    public void stopRemoteVideo(RemoteStreamInfo streamInfo) {
        DeviceInfo.log(TAG, "stopRemoteVideo:stream=" + streamInfo.toString());
    }

    @Override
    public boolean switchCamera() {
        DeviceInfo.log(TAG, "switchCamera");
        // Short-circuits to false without an engine; otherwise true only when the SDK returns 0.
        return rtcEngine != null && rtcEngine.getRtcEngine().switchCamera() == 0;
    }

    @Override
    public void setResolution(int resolution, boolean isDefault) {
        DeviceInfo.log(TAG, "setResolution:" + resolution);
        if (rtcEngine != null) {
            // Maps pixel height to a preset index: 240 gives 2, 480 gives 1, 720 gives 0, 1080
            // gives 3, and any other value keeps 0, so it gets the same dimensions as 720.
            int res = 0;
            switch (resolution) {
                case 240:
                    res = 2;
                    break;
                case 480:
                    res = 1;
                    break;
                case 720:
                    res = 0;
                    break;
                case 1080:
                    res = 3;
                    break;
            }
            VideoEncoderConfiguration.VideoDimensions vc = EncoderPresets.DIMENSIONS[res];
            rtcEngine.setVideoDimensions(vc);
        }
    }

    /**
     * Returns the existing record or creates and stores a new one, so network quality, audio stats
     * and video stats for one uid all accumulate into the same QualityInfo.
     */
    private QualityInfo statsFor(int uid) {
        QualityInfo qualityInfo = statsByUid.get(uid);
        if (qualityInfo == null) {
            qualityInfo = new QualityInfo();
            statsByUid.put(uid, qualityInfo);
        }
        return qualityInfo;
    }

    // ----- rtc事件侦听接口 ---------
    private AgoraEventHandler eventHandler = new AgoraEventHandler() {

        /**
         * SDK报错
         *
         * @param err 错误码
         */
        @Override
        public void onError(int err) {
            DeviceInfo.log(TAG, "onError:  " + err);
            // Codes 17 and 102 both surface as join failure 2001; every other code is only logged.
            switch (err) {
                case 17:    // 加入房间失败
                case 102:
                    listener.onJoinFailure(2001);
                    break;
            }
        }

        /**
         * 用户成功加入频道
         *
         * @param channel 频道名
         * @param uid     用户id
         */
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            DeviceInfo.log(TAG, "onJoinChannelSuccess: " + channel
                    + "uid: " + uid);
            // Recorded before the layout rebuild below because updateTranscodingLayout places this
            // uid on the canvas.
            localUid = uid;
            if (role == 0 && pubCdnSwitch == 1) {
                // The layout is set before the RTMP URL is added, so the push starts with the
                // mixed layout already defined.
                updateTranscodingLayout();
                addPublishStreamUrl(rtmpCdnUrl, true);
            }

            listener.onJoinChannelSuccess();
        }

        /**
         * 用户离开频道
         */
        @Override
        public void onLeaveChannel() {
            DeviceInfo.log(TAG, "OnLeaveChannel");
        }

        /**
         * 远端主机加入事件
         *
         * @param uid     用户id
         */
        @Override
        public void onUserJoined(int uid, int elapsed) {
            DeviceInfo.log(TAG, "onUserJoined: uid: " + uid);
            RemoteStreamInfo streamInfo = new RemoteStreamInfo();
            streamInfo.setUserInfo(uid);
            streamInfo.setStreamId("" + uid);
            streamInfo.setUserid(String.valueOf(uid));
            // Uids with fewer than 10 characters are treated as screen streams and are not added
            // to streamUids, so they never get a tile; longer uids are classified by their last
            // decimal digit.
            if(String.valueOf(uid).length()<10){
                streamInfo.setHasVideo(true);
                streamInfo.setHasAudio(false);
                streamInfo.setScreenStream(true);
                streamInfo.setHasImprove(false);
            }else {
                // For example uid 1000000012 ends in 2 and becomes a video inter-cut stream,
                // 1000000013 an audio inter-cut stream, and 1000000010 or 1000000017 a normal
                // audio and video stream.
                int iRem = uid%10;      // 流标识取余判断流媒体类型
                if(iRem ==1){
                    streamInfo.setHasVideo(true);
                    streamInfo.setHasAudio(false);
                    streamInfo.setScreenStream(true);
                    streamInfo.setHasImprove(false);
                    streamInfo.setInterCutVideo(false);
                    streamInfo.setInterCutAudio(false);
                }else if(iRem==2){  // 视频插播
                    streamInfo.setHasVideo(true);
                    streamInfo.setHasAudio(false);
                    streamInfo.setScreenStream(false);
                    streamInfo.setHasImprove(false);
                    streamInfo.setInterCutVideo(true);
                    streamInfo.setInterCutAudio(false);
                }else if (iRem ==3){  // 音频插播
                    streamInfo.setHasVideo(true);
                    streamInfo.setHasAudio(false);
                    streamInfo.setScreenStream(false);
                    streamInfo.setHasImprove(false);
                    streamInfo.setInterCutVideo(false);
                    streamInfo.setInterCutAudio(true);
                }else if (iRem ==4){  // 画质提升
                    streamInfo.setHasVideo(true);
                    streamInfo.setHasAudio(false);
                    streamInfo.setScreenStream(false);
                    streamInfo.setHasImprove(true);
                    streamInfo.setInterCutVideo(false);
                    streamInfo.setInterCutAudio(false);
                }else{              // 普通音视频流
                    streamInfo.setRemoteIsLocal(false);
                    streamInfo.setHasVideo(true);
                    streamInfo.setHasAudio(true);
                    streamInfo.setScreenStream(false);
                    streamInfo.setHasImprove(false);
                }
                // Every uid of 10 or more characters gets a tile, whatever stream type its last
                // digit selected.
                streamUids.put(uid, uid);
            }
            // 重新设置转码布局
            if (role == 0 && pubCdnSwitch == 1) {
                updateTranscodingLayout();
            }

            if (listener != null) {
                listener.onUserJoined(streamInfo);
            }

        }

        /**
         * 远端用户离线
         *
         * @param uid    远端用户id
         * @param reason 离线原因
         */
        @Override
        public void onUserOffline(int uid, int reason) {
            DeviceInfo.log(TAG, "onUserOffline: uid: " + uid);
            RemoteStreamInfo streamInfo = new RemoteStreamInfo();
            streamInfo.setUserid(String.valueOf(uid));
            streamInfo.setUserInfo(uid);
            streamInfo.setStreamId("" + uid);
            streamInfo.setRemoteIsLocal(false);
            streamInfo.setHasVideo(true);
            streamInfo.setHasAudio(true);
            streamInfo.setHasImprove(false);
            streamInfo.setScreenStream(false);
            // The departing stream is rebuilt with the same uid rules as onUserJoined, but the
            // flags start at audio and video on and only the flag selected by the last digit is
            // switched on.
            if(String.valueOf(uid).length()<10){
                streamInfo.setScreenStream(true);
            }else {
                // Removed before the layout rebuild below so the departed user loses its tile.
                streamUids.remove(uid);
                int iRem = uid%10;      // 流标识取余判断流媒体类型
                if(iRem ==1){
                    streamInfo.setScreenStream(true);
                }else if(iRem ==2){  // 视频插播
                    streamInfo.setInterCutVideo(true);
                }else if (iRem ==3){  // 音频插播
                    streamInfo.setInterCutAudio(true);
                }else if (iRem ==4){  // 画质提升
                    streamInfo.setHasImprove(true);
                }
            }
            // 重新设置转码布局
            if (role == 0 && pubCdnSwitch == 1) {
                updateTranscodingLayout();
            }
            if (listener != null) {
                // The second argument is true when the departing uid equals this client's own
                // configured uid.
                listener.onUserOffline(streamInfo, agoraUid == uid);
            }
            // Drops the accumulated quality record so a later user with the same uid starts fresh.
            statsByUid.remove(uid);
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            // Uid 0 is the local user, whose values wait for the next onRtcStats; remote values
            // are stored raw, without toQualityLevel, and reported at once with whatever rtt and
            // bitrates have accumulated.
            if (uid == 0) {
                localTxQuality = txQuality;
                localRxQuality = rxQuality;
            } else {
                QualityInfo qualityInfo = statsFor(uid);
                qualityInfo.setTxQuality(txQuality);
                qualityInfo.setRxQuality(rxQuality);
                // The listener is not null-checked here, unlike the connection and decode
                // callbacks.
                listener.onPlayQuality("" + uid, qualityInfo);
            }
        }

        /**
         * 连接丢失
         */
        @Override
        public void onConnectionLost() {
            DeviceInfo.log(TAG, "onConnectionLost");
            if (listener != null) {
                listener.onDisconnect();
            }
        }

        /**
         * 远端视频首帧解码完成
         */
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            DeviceInfo.log(TAG, "onFirstRemoteVideoDecoded");
            if (listener != null) {
                listener.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        /**
         * 报告频道内活跃讲话者的音量
         */
        @Override
        public void onAudioVolumeIndication(RtcEvents.AudioVolumeInfo[] speakers, int totalVolume) {
            // A null array means no report; an empty array falls through to an empty remote list.
            if (speakers == null) {
                return;
            }
            // 仅有本地用户时上报采集音量
            if (speakers.length == 1 && speakers[0].uid == 0) {
                SoundLevelInfo info = new SoundLevelInfo();
                info.setUserId("");
                info.setSoundLevel(speakers[0].volume * 100.0f / 255.0f);
                listener.onCaptureSoundLevelUpdate(info);
            } else {
                // 对于远端直接取用户音量。
                List<SoundLevelInfo> audioVolumes = new ArrayList<>();
                // Every entry, including a uid 0 entry among several, is scaled the same way into
                // a 0 to 100 level.
                for (int i = 0; i < speakers.length; i++) {
                    RtcEvents.AudioVolumeInfo speaker = speakers[i];
                    SoundLevelInfo info = new SoundLevelInfo();
                    info.setUserId("" + speaker.uid);
                    info.setSoundLevel(speaker.volume * 100.0f / 255.0f);
                    audioVolumes.add(info);
                }
                listener.onSoundLevelUpdate(audioVolumes);
            }

        }

        /**
         * 收到远端音频首帧
         */
        @Override
        public void onFirstRemoteAudioFrame(int uid, int elapsed) {
            DeviceInfo.log(TAG, "onFirstRemoteAudioFrame");
        }

        /**
         * 收到远端视频首帧
         */
        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            DeviceInfo.log(TAG, "onFirstRemoteVideoFrame");
        }

        /**
         * 最后一千米网络探测结果
         */
        @Override
        public void onLastmileProbeResult(RtcEvents.LastmileProbeResult result) {
            DeviceInfo.log(TAG, "onLastmileProbeResult");
        }

        /**
         * 上行或下行网络质量评估结果
         */
        @Override
        public void onLastmileQuality(int quality) {
            DeviceInfo.log(TAG, "onLastmileQuality");
        }

        /**
         * 统计本地音视频信息
         */
        @Override
        public void onRtcStats(RtcEvents.RtcStatsInfo stats) {
            // Each call builds a fresh local record, combining the engine's rtt, loss and bitrates
            // with the last local network quality after converting it through toQualityLevel.
            if (listener != null) {
                QualityInfo qualityInfo = new QualityInfo();
                qualityInfo.setRtt(stats.rtt);
                qualityInfo.setPktLostRate(stats.pktLostRate);
                qualityInfo.setTxQuality(toQualityLevel(localTxQuality));
                qualityInfo.setRxQuality(toQualityLevel(localRxQuality));
                qualityInfo.setAkbps(stats.akbps);
                qualityInfo.setVkbps(stats.vkbps);
                listener.onPublishQuality(qualityInfo);
            }
        }

        /**
         * 统计远端音频信息
         */
        @Override
        public void onRemoteAudioStats(RtcEvents.RemoteAudioStats stats) {
            // Only rtt and audio bitrate are written; the video callback fills the other fields of
            // the same record.
            int uid = stats.uid;
            int aKbitrate = stats.akbps;
            int ronice = stats.rtt;

            QualityInfo qualityInfo = statsFor(uid);
            qualityInfo.setRtt(ronice);
            qualityInfo.setAkbps(aKbitrate);
        }

        /**
         * 统计远端视频流信息
         */
        @Override
        public void onRemoteVideoStats(RtcEvents.RemoteVideoStats stats) {
            // Writes video bitrate and loss rate into the record that onRemoteAudioStats and
            // onNetworkQuality also update.
            int uid = stats.uid;
            int vKbitrateOrigin = stats.vkbps;
            int vRonice = stats.pktLostRate;

            QualityInfo qualityInfo = statsFor(uid);
            qualityInfo.setVkbps(vKbitrateOrigin);
            qualityInfo.setPktLostRate(vRonice);
        }
    };

    /**
     * The streamIn argument becomes the z-order, so callers control stacking, and audioChannel is
     * fixed at 0.
     */
    private LiveTranscoding.TranscodingUser newTranscodingUser(int uid, int streamIn, int x, int y, int w, int h) {
        LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
        user.uid = uid;
        user.x = x;
        user.y = y;
        user.width = w;
        user.height = h;
        user.zOrder = streamIn;
        user.audioChannel = 0;
        return user;
    }

    /**
     * Tiles run left to right five per row from the bottom up, each 256x144 so five fill the 1280
     * width: index 0 sits at (0,576), index 4 at (1024,576), and index 5 at (0,432); z-order
     * index+1 keeps tiles above the main user at 0.
     */
    private synchronized ArrayList<LiveTranscoding.TranscodingUser> buildTranscodingUsers() {
        ArrayList<LiveTranscoding.TranscodingUser> transcodingUsers = new ArrayList<>();

        int index = 0;
        for (Iterator<Integer> it = streamUids.keySet().iterator(); it.hasNext(); ) {
            // The map stores each uid as its own value, so this lookup returns the key itself.
            int uid = streamUids.get(it.next());
            int x = (index % 5) * 256;
            int y = 720 - (index / 5 + 1) * 144;

            if(updateRtmpLayout){//推自定义流
                transcodingUsers.add(newTranscodingUser(uid, index + 1, x, y, 1, 1));
            }else{
                transcodingUsers.add(newTranscodingUser(uid, index + 1, x, y, 256, 144));
            }
            index++;
        }
        return transcodingUsers;
    }

    private void updateTranscodingLayout() {

        // A nonzero mainUid takes the full 1280x720 canvas and the local uid joins the tiles;
        // otherwise the local user is the main picture at x=426 with width 426, the middle third,
        // and is taken out of the tiles.
        hasMainStream = false;
        LiveTranscoding.TranscodingUser mainSpeaker = null;
        if (mainUid != 0) {
            mainSpeaker = newTranscodingUser(mainUid, 0, 0, 0, 1280, 720);
            hasMainStream = true;
            streamUids.put(localUid, localUid);
        }
        if (!hasMainStream) {
            mainSpeaker = newTranscodingUser(localUid, 0, 426, 0, 426, 720);
            streamUids.remove(localUid);
        }
        ArrayList<LiveTranscoding.TranscodingUser> transcodingUsers = buildTranscodingUsers();
        // The main user is inserted at position 0, ahead of the tiles.
        transcodingUsers.add(0, mainSpeaker);
        setTranscoding(transcodingUsers);
    }

    private void setTranscoding(ArrayList<LiveTranscoding.TranscodingUser> transcodingUsers) {
        // 设置混流
        LiveTranscoding transcoding = new LiveTranscoding();
        // Fixed output settings: 44.1 kHz stereo audio at 48 kbps and a 1280x720 canvas at 15 fps,
        // the canvas size all layout coordinates above assume.
        transcoding.audioSampleRate = LiveTranscoding.AudioSampleRateType.TYPE_44100;
        transcoding.audioChannels = 2;
        transcoding.audioBitrate = 48;
        transcoding.width = 1280;
        transcoding.height = 720;
        transcoding.videoFramerate = 15;
        transcoding.videoCodecProfile = LiveTranscoding.VideoCodecProfileType.HIGH;
        transcoding.setUsers(transcodingUsers);
        if (rtcEngine != null) {
            rtcEngine.getRtcEngine().setLiveTranscoding(transcoding);
        }
    }

    /**
     * Passing true asks the engine to push the mixed layout set through setLiveTranscoding rather
     * than a single stream.
     */
    private void addPublishStreamUrl(String rtmpUrl, boolean transcodingEnabled) {
        if (rtcEngine != null) {
            rtcEngine.getRtcEngine().addPublishStreamUrl(rtmpUrl, transcodingEnabled);
        }
    }

    private void removePublishStreamUrl(String rtmpUrl) {
        if (rtcEngine != null) {
            rtcEngine.getRtcEngine().removePublishStreamUrl(rtmpUrl);
        }
    }

    // 将SDK网络质量值转换为质量等级
    private int toQualityLevel(int level) {
        // Raw values 3 and 4 map to 1 and 2, values 5 and 6 both map to 3, and any other value,
        // including 0 to 2, maps to 0.
        int qLevel = 0;
        switch (level) {
            case 3:
                qLevel = 1;
                break;
            case 4:
                qLevel = 2;
                break;
            case 5:
            case 6:
                qLevel = 3;
                break;
        }
        return qLevel;
    }
}
