/*
 * Adapts TrtcCloudEngine to the LiveManager interface by turning preview, publish, mirror,
 * resolution and remote-view calls into engine calls, and engine events into LiveListener
 * callbacks. init must run first, because it alone assigns trtcEngine and attaches eventListener;
 * many methods use trtcEngine without a null check. Encoder settings (resolutionCode, orientation,
 * frameRate) live in fields, and applyEncoderParams sends all of them again whenever the
 * resolution or the orientation changes. Remote streams are keyed by an engine id of the form
 * userPart-suffix, and the suffix after the hyphen decides which RemoteStreamInfo flags get set.
 */
package unnamed;

import com.bokecc.sskt.base.bean.LiveInfo;
import android.content.Context;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bokecc.common.utils.DeviceInfo;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

public class TrtcLiveManager extends LiveManager {
    private final String logTag = "TrtcLiveManager";
    private String userId;
    private String roomId;
    private int role;
    private boolean isHost;
    private TrtcCloudEngine trtcEngine;
    private Context context;
    private LiveListener liveListener;
    /**
     * setResolution maps 240, 480, 720 and 1080 to codes 56, 62, 112 and 114, and any other value
     * leaves the current code in place; the default 62 pairs with a 600 bitrate.
     */
    private int resolutionCode = 62; // 默认 640*480
    /**
     * Holds only 0 or 1: setAppOrientation stores 0 for app orientations 1 and 3 and stores 1 for
     * everything else.
     */
    private int orientation = 0; // 默认竖屏
    private final int frameRate = 15;
    private boolean frontCamera = true;
    private int sdkAppId;
    private String secretKey;
    /**
     * Both levels hold the result of the most recent onNetworkQuality, or 0 until one arrives, and
     * every QualityInfo that onStatistics builds copies them.
     */
    private int txQuality = 0; // 上行网络质量
    private int rxQuality = 0; // 下行网络质量
    private LiveInfo liveInfo;

    /**
     * Only copies ids, role and credentials out of liveParams, which must supply a non-null
     * TrtcInfo; nothing touches the engine until init.
     */
    public TrtcLiveManager(Context context, LiveParams liveParams, boolean isHost, LiveListener liveListener, LiveInfo liveInfo) {
        this.context = context;
        this.liveListener = liveListener;
        this.isHost = isHost;
        this.liveInfo = liveInfo;
        userId = liveParams.getUserId();
        roomId = liveParams.getRoomId();
        role = liveParams.getRole();
        sdkAppId = liveParams.getTrtcInfo().getSdkAppId();
        secretKey = liveParams.getTrtcInfo().getSecretkey();
        DeviceInfo.log(logTag, "TrtcLiveManager?userId=" + userId + "&roomId=" + roomId + "&role=" + role);
    }

    @Override
    public void init() {
        // trtcEngine is assigned only here, so every method that uses it depends on init having
        // run. eventListener is already built, because field initializers run during construction.
        trtcEngine = TrtcCloudEngine.sharedInstance(context);
        trtcEngine.setListener(eventListener);

        if (liveListener != null) {
            liveListener.onInitSuccess();
        }
    }

    /**
     * Returns a new SurfaceView that fills a RelativeLayout parent. The SurfaceView variants of
     * preview and remote setup wrap it in a TXCloudVideoView for the engine, but return the bare
     * SurfaceView to the caller.
     */
    @Override
    protected SurfaceView createSurfaceView(Context context) {
        DeviceInfo.log(logTag, "createRendererView");
        SurfaceView surfaceView = new SurfaceView(context);
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(layoutParams);
        surfaceView.setVisibility(View.VISIBLE);
        return surfaceView;
    }

    /**
     * Modes 0 and 1 both set mirror value 1, the same value setLocalVideoMirrorMode(true) uses,
     * and any other mode sets 2. Only the local render parameters are changed.
     */
    @Override
    public void setVideoMirrorMode(int i) {
        DeviceInfo.log(logTag, "setRemoteVideoMirrorMode?mode=" + i);
        TrtcParams.RenderParams params = new TrtcParams.RenderParams();
        int mirrorType;
        if (i == 1 || i == 0) {
            mirrorType = 1;
        } else {
            mirrorType = 2;
        }
        params.c = mirrorType;
        trtcEngine.setLocalRenderParams(params);
    }

    @Override
    public void setResolution(int resolution) {
        setResolution(resolution, true);
    }

    @Override
    public void setResolution(int resolution, final boolean isPortrait) {
        // Example: 720 sets code 112, and applyEncoderParams then sends 112 with bitrate 1200 and
        // frame rate 15. An unlisted value such as 360 keeps the previous code but still sends the
        // encoder params again.
        DeviceInfo.log(logTag, "setResolution:" + resolution);
        switch (resolution) {
            case 240:
                resolutionCode = 56;
                break;
            case 480:
                resolutionCode = 62;
                break;
            case 720:
                resolutionCode = 112;
                break;
            case 1080:
                resolutionCode = 114;
                break;
            default:
                break;
        }
        applyEncoderParams();
    }

    @Override
    public void enableLocalVideo(boolean isEnableLocalVideo) {
        DeviceInfo.log(logTag, "enableLocalVideo?b=" + isEnableLocalVideo);
        /**
         * true则停止发送本地的视频数据，但本地仍然会运行视频采集和编码，只是不会给远端用户发送。
         */
        trtcEngine.muteLocalVideo(!isEnableLocalVideo);
    }

    @Override
    public void muteRemoteAudioStream(RemoteStreamInfo remoteStreamInfo, boolean isMuteRemoteAudioStream) {
        DeviceInfo.log(logTag, "muteRemoteAudioStream?uid=" + remoteStreamInfo.getStreamId() + "&b=" + isMuteRemoteAudioStream);
        /**
         * 停止接收指定的 userid 的音频
         */
        trtcEngine.muteRemoteAudio(remoteStreamInfo.getStreamId(), !isMuteRemoteAudioStream);
    }

    @Override
    public void muteRemoteVideoStream(RemoteStreamInfo remoteStreamInfo, boolean isMuteRemoteVideoStream) {
        DeviceInfo.log(logTag, "muteRemoteVideoStream?uid=" + remoteStreamInfo.getStreamId() + "&b=" + isMuteRemoteVideoStream);
        trtcEngine.muteRemoteVideoStream(remoteStreamInfo.getStreamId(), !isMuteRemoteVideoStream);
    }

    @Override
    public void enableLocalAudio(boolean isEnableLocalAudio) {
        DeviceInfo.log(logTag, "enableLocalAudio?b=" + isEnableLocalAudio);
        // The engine call takes a mute switch, so enabling audio passes false.
        trtcEngine.muteLocalAudio(!isEnableLocalAudio);
    }

    @Override
    public void setLocalVideoMirrorMode(boolean isLocalVideoMirror) {
        DeviceInfo.log(logTag, "setLocalVideoMirrorMode:" + isLocalVideoMirror);
        TrtcParams.RenderParams renderParams = new TrtcParams.RenderParams();
        renderParams.c = isLocalVideoMirror ? 1 : 2;
        trtcEngine.setLocalRenderParams(renderParams);
    }

    @Override
    public void setRemoteVideoMirrorMode(RemoteStreamInfo remoteStreamInfo, boolean isRemoteVideoMirror) {
        // Addressed by the full stream id and type 0, the same as setupRemoteVideo.
        DeviceInfo.log(logTag, "setRemoteVideoMirrorMode?userId=" + remoteStreamInfo.getUserid() + "&mirror=" + isRemoteVideoMirror);
        TrtcParams.RenderParams renderParams = new TrtcParams.RenderParams();
        renderParams.c = isRemoteVideoMirror ? 1 : 2;
        trtcEngine.setRemoteRenderParams(remoteStreamInfo.getStreamId(), 0, renderParams);
    }

    @Override
    public SurfaceView setupRemoteVideo(Context context, RemoteStreamInfo remoteStreamInfo, int renderMode) {

        DeviceInfo.log(logTag, "setupRemoteVideo?uid=" + remoteStreamInfo.getStreamId() + "&renderMode=" + renderMode);
        TrtcParams.RenderParams renderParams = new TrtcParams.RenderParams();
        // Render mode 2 maps to fill value 1 and every other mode maps to 0, the same mapping
        // startPreview uses for setLocalViewFillMode.
        if (renderMode == 2) {
            renderParams.b = 1;
        } else {
            renderParams.b = 0;
        }
        // The params are applied before startRemoteView so the first frame renders with them. They
        // are addressed by the full stream id and type 0, the same pair stopRemoteVideo uses.
        trtcEngine.setRemoteRenderParams(remoteStreamInfo.getStreamId(), 0, renderParams);
        SurfaceView surfaceView = createSurfaceView(context);
        // The caller gets the SurfaceView, not the TXCloudVideoView, so rotateView and
        // setViewCorner return false for it.
        trtcEngine.startRemoteView(remoteStreamInfo.getStreamId(), 0, new TXCloudVideoView(surfaceView));
        return surfaceView;
    }

    /**
     * Same as the three-argument form, but also sets mirror: true gives value 1 and false gives 2,
     * matching setRemoteVideoMirrorMode.
     */
    @Override
    public SurfaceView setupRemoteVideo(Context context, RemoteStreamInfo remoteStreamInfo, int renderMode, boolean mirror) {
        DeviceInfo.log(logTag, "setupRemoteVideo?uid=" + remoteStreamInfo.getStreamId() + "&renderMode=" + renderMode + "&mirror=" + mirror);
        TrtcParams.RenderParams renderParams = new TrtcParams.RenderParams();
        if (renderMode == 2) {
            renderParams.b = 1;
        } else {
            renderParams.b = 0;
        }
        if (mirror) {
            renderParams.c = 1;
        } else {
            renderParams.c = 2;
        }
        trtcEngine.setRemoteRenderParams(remoteStreamInfo.getStreamId(), 0, renderParams);
        SurfaceView surfaceView = createSurfaceView(context);
        trtcEngine.startRemoteView(remoteStreamInfo.getStreamId(), 0, new TXCloudVideoView(surfaceView));
        return surfaceView;
    }

    /**
     * Unlike setupRemoteVideo, it returns the TXCloudVideoView itself holding a view from
     * createTextureView, which is the kind of view rotateView and setViewCorner can act on.
     */
    @Override
    public View setupRemoteVideo2(Context context, RemoteStreamInfo remoteStreamInfo, int i, boolean b) {
        DeviceInfo.log(logTag, "setupRemoteVideo?uid=" + remoteStreamInfo.getStreamId() + "&renderMode=" + i + "&mirror=" + b);
        TrtcParams.RenderParams renderParams = new TrtcParams.RenderParams();
        if (i == 2) {
            renderParams.b = 1;
        } else {
            renderParams.b = 0;
        }
        if (b) {
            renderParams.c = 1;
        } else {
            renderParams.c = 2;
        }
        trtcEngine.setRemoteRenderParams(remoteStreamInfo.getStreamId(), 0, renderParams);
        TXCloudVideoView txCloudVideoView = new TXCloudVideoView(context);
        txCloudVideoView.addVideoView(createTextureView(context));
        trtcEngine.startRemoteView(remoteStreamInfo.getStreamId(), 0, txCloudVideoView);
        return txCloudVideoView;
    }

    @Override
    public View startPreview2(Context context, int renderMode) {
        // Returns null if init has not run.
        if (trtcEngine == null) {
            return null;
        }
        DeviceInfo.log(logTag, "startPreview?renderMode=" + renderMode);
        if (renderMode == 2) {
            trtcEngine.setLocalViewFillMode(1);
        } else {
            trtcEngine.setLocalViewFillMode(0);
        }
        // 开启采集

        trtcEngine.startLocalAudio(2); // 音频params
        TXCloudVideoView txCloudVideoView = new TXCloudVideoView(context);
        txCloudVideoView.addVideoView(createTextureView(context));
        // Local audio capture is started before the preview. frontCamera is read only here and in
        // startPreview, so a setCameraType call takes effect at the next preview start.
        trtcEngine.startLocalPreview(frontCamera, txCloudVideoView);
        return txCloudVideoView;
    }

    /**
     * Same steps as startPreview2, but returns a SurfaceView, so the result cannot be rotated or
     * given corners through rotateView or setViewCorner.
     */
    @Override
    public SurfaceView startPreview(Context context, int renderMode) {
        if (trtcEngine == null) {
            return null;
        }
        DeviceInfo.log(logTag, "startPreview?renderMode=" + renderMode);
        if (renderMode == 2) {
            trtcEngine.setLocalViewFillMode(1);
        } else {
            trtcEngine.setLocalViewFillMode(0);
        }
        // 开启采集

        trtcEngine.startLocalAudio(2); // 音频params
        SurfaceView surfaceView = createSurfaceView(context);
        trtcEngine.startLocalPreview(frontCamera, new TXCloudVideoView(surfaceView));
        return surfaceView;
    }

    /**
     * Only records the choice for the next startPreview or startPreview2; no engine call is made,
     * and the result is false for either input.
     */
    @Override
    public boolean setCameraType(boolean isFrontCamera) {
        DeviceInfo.log(logTag, "setCameraType");
        frontCamera = isFrontCamera;
        return false;
    }

    @Override
    public void startPublish() {
        if (trtcEngine == null) {
            return;
        }
        DeviceInfo.log(logTag, "startPublish");
        // joinChannel enters with role 21, so publishing is a role switch to 20 rather than a new
        // room entry. onPublishSuccess fires right away, without waiting for onSwitchRole.
        trtcEngine.switchRole(20);
        liveListener.onPublishSuccess(userId);
    }

    @Override
    public void stopPreview() {
        DeviceInfo.log(logTag, "stopPreview");
        if (null != trtcEngine) {
            // Also stops the local audio that both preview methods start.
            trtcEngine.stopLocalPreview();
            trtcEngine.stopLocalAudio();
        }
    }

    @Override
    public void stopPublish() {
        if (trtcEngine == null) {
            return;
        }
        DeviceInfo.log(logTag, "stopPublish");
        // Switches back to role 21, the role joinChannel enters with.
        trtcEngine.switchRole(21);
    }

    @Override
    public void stopRemoteVideo(RemoteStreamInfo remoteStreamInfo) {
        DeviceInfo.log(logTag, "stopRemoteVideo?uid=" + remoteStreamInfo.getStreamId());
        // Must use the same stream id and type 0 as the setupRemoteVideo call that started the
        // view.
        trtcEngine.stopRemoteView(remoteStreamInfo.getStreamId(), 0);
    }

    @Override
    public void destroy() {
        DeviceInfo.log(logTag, "destroy");
        // Exits the room and clears the engine listener. Unlike leaveChannel it leaves the local
        // preview running, and neither method stops local audio.
        if (trtcEngine != null) {
            trtcEngine.exitRoom();
            trtcEngine.setListener(null);
        }
    }

    @Override
    public void leaveChannel() {
        DeviceInfo.log(logTag, "leaveChannel");
        if (trtcEngine != null) {
            // The preview is stopped before exiting. The engine listener stays attached, so later
            // events such as onExitRoom still reach eventListener.
            trtcEngine.stopLocalPreview();
            trtcEngine.exitRoom();
        }
    }

    @Override
    public void setVolume(int i) {

    }

    @Override
    public long mediaPlayerDuration() {
        return 0;
    }

    @Override
    public long mediaPlayerCurrentPosition() {
        return 0;
    }

    @Override
    public void seekToPlayer(long l) {

    }

    @Override
    public void joinChannel() {
        DeviceInfo.log(logTag, "joinChannel");
        // Needs init to have run and, for a host, a non-null liveInfo.
        TrtcParams.EnterRoomParams enterRoomParams = new TrtcParams.EnterRoomParams();
        enterRoomParams.a = sdkAppId;
        enterRoomParams.b = userId;
        enterRoomParams.c = secretKey;

        enterRoomParams.e = roomId;
        // Enters with role 21, the same value stopPublish switches to, so startPublish has to
        // switch the role to 20 afterwards.
        enterRoomParams.f = 21;
        if (isHost) {
            // Only a host sets h, to liveid-userId: live id L1 and user u7 give "L1-u7".
            enterRoomParams.h = liveInfo.getLiveid() + "-" + userId;
        }

        /**
         * 音量大小回调
         */
        trtcEngine.enableAudioVolumeEvaluation(200);
        // The result arrives asynchronously through onEnterRoom, not as a return value.
        trtcEngine.enterRoom(enterRoomParams, 1);
    }

    @Override
    public void setAppOrientation(int orientation) {
        DeviceInfo.log(logTag, "setAppOrientation:" + orientation);
        // Example: app orientation 3 stores 0, and 2 stores 1; either way the encoder params are
        // sent again.
        if (orientation == 1 || orientation == 3) {
            this.orientation = 0;
        } else {
            this.orientation = 1;
        }
        applyEncoderParams();
    }

    @Override
    public boolean switchCamera() {
        DeviceInfo.log(logTag, "switchCamera");
        // Switches the camera in the engine directly. frontCamera is left as it is and still
        // decides the camera at the next preview start, and the method returns false whatever
        // happens.
        trtcEngine.switchCamera();
        return false;
    }

    @Override
    public boolean startPlay(View view, String url, boolean sync, MediaPlayListener listener) {
        return false;
    }

    @Override
    public void stopPlay() {
    }

    @Override
    public void pausePlay() {
    }

    @Override
    public void resumePlay() {
    }

    @Override
    public void closePlayer() {
    }

    @Override
    public void onSpeakAnswer(String s, String s1) {

    }

    @Override
    public void onSpeakOffer(String s, String s1) {

    }

    @Override
    public void onSpeakIceCandidate(String s, int i, String s1) {

    }

    @Override
    public void receiveSpeakPeerList(List<String> list) {

    }

    @Override
    public String getStreamId() {
        DeviceInfo.log(logTag, "getStreamId");
        // The local stream id is the plain userId, the same value onUserVoiceVolume compares
        // against to recognise the local speaker.
        return userId;
    }

    private void applyEncoderParams() {
        // Rebuilds the whole encoder config from the fields each time, so changing either
        // resolution or orientation sends both. It also sets G-sensor mode and encoder rotation to
        // 0 on every call, and it needs trtcEngine from init.
        TrtcParams.VideoEncoderParams params = new TrtcParams.VideoEncoderParams(); // 视频params
        params.a = resolutionCode;
        params.c = frameRate;
        params.d = bitrateForResolution(resolutionCode);
        params.b = orientation;
        params.f = true;
        trtcEngine.setVideoEncoderParam(params);
        trtcEngine.setGSensorMode(0);
        trtcEngine.setVideoEncoderRotation(0);
    }

    // 根据分辨率编码取对应码率
    private int bitrateForResolution(int resolution) {
        // Codes 62, 112 and 114 give 600, 1200 and 2000. Any other code, including 56 from
        // setResolution(240), falls through to the 250 default.
        int bitrate = 250;
        switch (resolution) {
            case 62:
                bitrate = 600;
                break;
            case 112:
                bitrate = 1200;
                break;
            case 114:
                bitrate = 2000;
                break;
            default:
                break;
        }
        return bitrate;
    }

    /**
     * Built at construction and attached by init. Its callbacks read userId and liveListener and
     * write txQuality and rxQuality on the outer instance.
     */
    private TrtcEventListener eventListener = new TrtcEventListener() {
        @Override
        public void onUserVoiceVolume(ArrayList<TrtcParams.VolumeInfo> userVolumes, int totalVolume) {
            // A null or empty report produces no callback. Otherwise onSoundLevelUpdate fires once
            // with remote entries only, even when that list is empty because the only entry was
            // local.
            if (userVolumes != null && userVolumes.size() > 0) {
                List<SoundLevelInfo> soundLevelInfos = new ArrayList<>();
                for (int i = 0; i < userVolumes.size(); i++) {
                    TrtcParams.VolumeInfo volumeInfo = userVolumes.get(i);
                    String userid = volumeInfo.a;
                    int volume = volumeInfo.b;
                    // The local entry must match the whole userId and is reported on its own with
                    // an empty user id. Remote ids keep the part before the first hyphen, so
                    // "u42-1" becomes "u42".
                    if (userid.equals(TrtcLiveManager.this.userId)) {
                        // 本地
                        SoundLevelInfo soundLevelInfo = new SoundLevelInfo();
                        soundLevelInfo.setUserId("");
                        soundLevelInfo.setSoundLevel(volume);
                        liveListener.onCaptureSoundLevelUpdate(soundLevelInfo);
                    } else {
                        // 不是本地
                        SoundLevelInfo soundLevelInfo = new SoundLevelInfo();
                        soundLevelInfo.setUserId(userid.split("-")[0]);
                        soundLevelInfo.setSoundLevel(volume);
                        soundLevelInfos.add(soundLevelInfo);
                    }
                }
                liveListener.onSoundLevelUpdate(soundLevelInfos);
            }
        }

        @Override
        public void onStatistics(TrtcStatistics statistics) {
            DeviceInfo.log(logTag, "onStatistics");
            // The catch swallows any runtime failure, such as a null stream list, which skips the
            // rest of that report.
            try {
                // 上行质量
                if (liveListener != null) {
                    QualityInfo qualityInfo = new QualityInfo();
                    qualityInfo.setRtt(statistics.c); // 接入网络的延迟
                    qualityInfo.setPktLostRate(statistics.d);
                    qualityInfo.setDownLostRate(statistics.e);
                    qualityInfo.setTxQuality(txQuality);
                    qualityInfo.setRxQuality(rxQuality);
                    // Publish figures come only from the first entry of h. With an empty list, the
                    // kbps and fps fields keep their defaults, but onPublishQuality still fires.
                    if (statistics.h.size() > 0) {
                        qualityInfo.setAkbps(statistics.h.get(0).f); // 音频编码码率
                        qualityInfo.setVkbps(statistics.h.get(0).d); // 视频编码码率
                        qualityInfo.setFps(statistics.h.get(0).c);
                        qualityInfo.setAfps(statistics.h.get(0).c);
                    }
                    liveListener.onPublishQuality(qualityInfo);
                    // 下行质量
                    ArrayList<TrtcStatistics.TrtcStreamStats> statStreams = statistics.i;
                    // Sends one onPlayQuality per entry in i, keyed by that entry's a field; the
                    // RTT is the shared connection value rather than a per-stream value.
                    for (int i = 0; i < statStreams.size(); i++) {
                        TrtcStatistics.TrtcStreamStats trtcStreamStats = statStreams.get(i);
                        QualityInfo remoteQualityInfo = new QualityInfo();
                        remoteQualityInfo.setRtt(statistics.c); // 接入网络的延迟
                        remoteQualityInfo.setPktLostRate(trtcStreamStats.b);
                        remoteQualityInfo.setDownLostRate(trtcStreamStats.b);
                        remoteQualityInfo.setTxQuality(txQuality);
                        remoteQualityInfo.setRxQuality(rxQuality);

                        remoteQualityInfo.setAkbps(trtcStreamStats.h); // 音频编码码率
                        remoteQualityInfo.setVkbps(trtcStreamStats.f); // 视频编码码率
                        remoteQualityInfo.setFps(trtcStreamStats.e);
                        remoteQualityInfo.setAfps(trtcStreamStats.e);
                        liveListener.onPlayQuality(trtcStreamStats.a, remoteQualityInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Lost and reconnecting map to onDisconnect and onReconnect; recovery below only logs and
        // sends no callback.
        @Override
        public void onConnectionLost() {
            DeviceInfo.log(logTag, "onConnectionLost");
            if (liveListener != null) {
                liveListener.onDisconnect();
            }
        }

        @Override
        public void onTryToReconnect() {
            DeviceInfo.log(logTag, "onTryToReconnect");
            if (liveListener != null) {
                liveListener.onReconnect();
            }
        }

        @Override
        public void onConnectionRecovery() {
            DeviceInfo.log(logTag, "onConnectionRecovery");
        }

        @Override
        public void onNetworkQuality(TrtcParams.TrtcQualityInfo trtcQuality, ArrayList<TrtcParams.TrtcQualityInfo> arrayList) {
            // The value goes through qualityLevel, so 5 gives 3, and it stays in place until the
            // next onNetworkQuality replaces it.
            txQuality = qualityLevel(trtcQuality.b);
            rxQuality = qualityLevel(trtcQuality.b);
            DeviceInfo.log(logTag, "onNetworkQuality");
        }

        @Override
        public void onEnterRoom(long elapsed) {
            DeviceInfo.log(logTag, "onEnterRoom?result=" + elapsed);
            // Only a positive value counts as success. Zero or a negative value reports
            // onJoinFailure with code 4001.
            if (elapsed > 0) {
                liveListener.onJoinChannelSuccess();
            } else {
                liveListener.onJoinFailure(4001);
            }
        }

        // onExitRoom, onError and the later availability, role-switch and remote enter/leave
        // callbacks only log; none of them calls liveListener.
        @Override
        public void onExitRoom(int reason) {
            DeviceInfo.log(logTag, "onExitRoom?reason=" + reason);
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            DeviceInfo.log(logTag, "onError?errCode=" + errCode + "&errMsg=" + errMsg + "&extraInfo=" + extraInfo.toString());
        }

        @Override
        public void onUserEnter(String userId) {
            DeviceInfo.log(logTag, "onUserEnter?userId=" + userId);
            try {
                // The id must contain a hyphen: without one, arr[1] throws, the catch swallows it,
                // and no onUserJoined is sent. Suffixes 1, 2, 3 and 10 set setScreenStream,
                // setInterCutVideo, setInterCutAudio and setHasImprove, and any other suffix is
                // treated as a camera stream with audio.
                String[] arr = userId.split("-");
                RemoteStreamInfo remoteStreamInfo = new RemoteStreamInfo();
                remoteStreamInfo.setUserid(arr[0]);
                // The stream id keeps the full engine id, which the remote-view methods later pass
                // back to the engine.
                remoteStreamInfo.setStreamId(userId);
                if (arr[1].equals("1")) {
                    //屏幕共享
                    remoteStreamInfo.setHasVideo(true);
                    remoteStreamInfo.setHasAudio(false);
                    remoteStreamInfo.setScreenStream(true);
                    remoteStreamInfo.setHasImprove(false);
                    remoteStreamInfo.setInterCutVideo(false);
                    remoteStreamInfo.setInterCutAudio(false);
                } else if (arr[1].equals("2")) {
                    //插入视频
                    remoteStreamInfo.setHasVideo(true);
                    remoteStreamInfo.setHasAudio(false);
                    remoteStreamInfo.setScreenStream(false);
                    remoteStreamInfo.setHasImprove(false);
                    remoteStreamInfo.setInterCutVideo(true);
                    remoteStreamInfo.setInterCutAudio(false);
                } else if (arr[1].equals("3")) {
                    //插入音频
                    remoteStreamInfo.setHasVideo(true);
                    remoteStreamInfo.setHasAudio(false);
                    remoteStreamInfo.setScreenStream(false);
                    remoteStreamInfo.setHasImprove(false);
                    remoteStreamInfo.setInterCutVideo(false);
                    remoteStreamInfo.setInterCutAudio(true);
                } else if (arr[1].equals("10")) {
                    //推流加强
                    remoteStreamInfo.setHasVideo(true);
                    remoteStreamInfo.setHasAudio(false);
                    remoteStreamInfo.setScreenStream(false);
                    remoteStreamInfo.setHasImprove(true);
                    remoteStreamInfo.setInterCutVideo(false);
                    remoteStreamInfo.setInterCutAudio(false);
                } else {
                    //正常推流的摄像头画面
                    remoteStreamInfo.setRemoteIsLocal(false);
                    remoteStreamInfo.setHasVideo(true);
                    remoteStreamInfo.setHasAudio(true);
                    remoteStreamInfo.setScreenStream(false);
                    remoteStreamInfo.setHasImprove(false);
                    remoteStreamInfo.setInterCutVideo(false);
                    remoteStreamInfo.setInterCutAudio(false);
                }
                if (liveListener != null) {
                    liveListener.onUserJoined(remoteStreamInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUserExit(String userId, int reason) {
            DeviceInfo.log(logTag, "onUserExit?uid=" + userId);
            try {
                // Starts from the camera-stream defaults and then sets at most one flag from the
                // suffix, using the same codes and the same hyphen requirement as onUserEnter.
                String[] arr = userId.split("-");
                RemoteStreamInfo remoteStreamInfo = new RemoteStreamInfo();
                remoteStreamInfo.setUserid(arr[0]);
                remoteStreamInfo.setStreamId(userId);
                remoteStreamInfo.setRemoteIsLocal(false);
                remoteStreamInfo.setHasVideo(true);
                remoteStreamInfo.setHasAudio(true);
                remoteStreamInfo.setScreenStream(false);
                remoteStreamInfo.setHasImprove(false);
                remoteStreamInfo.setInterCutVideo(false);
                remoteStreamInfo.setInterCutAudio(false);
                if (arr[1].equals("1")) {
                    //屏幕共享
                    remoteStreamInfo.setScreenStream(true);
                } else if (arr[1].equals("2")) {
                    //插入视频
                    remoteStreamInfo.setInterCutVideo(true);
                } else if (arr[1].equals("3")) {
                    //插入音频
                    remoteStreamInfo.setInterCutAudio(true);
                } else if (arr[1].equals("10")) {
                    //推流加强
                    remoteStreamInfo.setHasImprove(true);
                }
                if (liveListener != null) {
                    // The second argument is true only when the exiting id equals the local userId
                    // exactly, so a suffixed id such as userId-1 is not counted as local.
                    liveListener.onUserOffline(remoteStreamInfo, TrtcLiveManager.this.userId.equals(userId));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean isVideoAvailable) {
            DeviceInfo.log(logTag, "onUserVideoAvailable?userId=" + userId + "&available=" + isVideoAvailable);
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean isAudioAvailable) {
            DeviceInfo.log(logTag, "onUserAudioAvailable?userId=" + userId + "&available=" + isAudioAvailable);
        }

        @Override
        public void onSwitchRole(int errorCode, String errorMsg) {
            DeviceInfo.log(logTag, "onSwitchRole?errCode=" + errorCode + "&errMsg=" + errorMsg);
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            DeviceInfo.log(logTag, "onRemoteUserEnterRoom?userId=" + userId);
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            DeviceInfo.log(logTag, "onRemoteUserLeaveRoom?userId=" + userId + "&reason=" + reason);
        }
    };

    // 将 SDK 的网络质量值映射为内部质量等级
    private int qualityLevel(int quality) {
        // Example: value 4 maps to 2, and anything outside 3 to 6 maps to 0, the same as the
        // initial field value.
        int qualityLevel = 0;
        switch (quality) {
            case 3:
                qualityLevel = 1;
                break;
            case 4:
                qualityLevel = 2;
                break;
            case 5:
            case 6:
                qualityLevel = 3;
                break;
            default:
                break;

        }
        return qualityLevel;
    }

    @Override
    public boolean rotateView(View view, int degree, int width, int height) {
        // Only TXCloudVideoView results from setupRemoteVideo2 or startPreview2 qualify. The inner
        // video view is rotated, and any other view returns false.
        if (view instanceof TXCloudVideoView) {
            return rotateTextureView(((TXCloudVideoView) view).getVideoView(), degree, width, height);
        } else {
            return false;
        }
    }

    @Override
    public boolean setViewCorner(View view, int corner) {
        // Same rule as rotateView: corners go on the inner video view of a TXCloudVideoView, and
        // any other view returns false.
        if (view instanceof TXCloudVideoView) {
            return setTextureViewCorner(((TXCloudVideoView) view).getVideoView(), corner);
        } else {
            return false;
        }
    }
}
