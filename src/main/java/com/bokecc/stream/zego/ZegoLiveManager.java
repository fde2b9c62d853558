/*
 * Adapts the Zego SDK to the shared LiveManager interface. It logs into a room, publishes the
 * local camera, pulls remote streams into SurfaceView or TextureView targets, and plays media
 * files through a shared MediaPlayerManager while publishing them as a stream. The work is handed
 * to the ZegoApiManager, ZegoConfigManager, PublishManager and PlayManager singletons. SDK events
 * come back through the roomCallback, playCallback, publishCallback and soundLevelCallback fields,
 * which turn them into calls on the inherited listener. The calls are expected in this order:
 * constructor, init, joinChannel once init has completed, then the preview, publish and
 * remote-video calls, and destroy last. Remote stream ids are split on dashes, and the second part
 * decides whether a stream is treated as camera, screen, insert or audio-optimisation.
 */
package com.bokecc.stream.zego;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.bokecc.common.utils.DeviceInfo;
import com.zego.zegoavkit2.soundlevel.IZegoSoundLevelCallback;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelInfo;
import com.zego.zegoavkit2.soundlevel.ZegoSoundLevelMonitor;

import unnamed.InitCallback;
import unnamed.LiveListener;
import unnamed.LiveManager;
import unnamed.LiveParams;
import unnamed.LoginCallback;
import unnamed.MediaPlayListener;
import unnamed.MediaPlayerManager;
import unnamed.PlayCallback;
import unnamed.PlayQuality;
import unnamed.PublishCallback;
import unnamed.PublishQuality;
import unnamed.RemoteStreamInfo;
import unnamed.QualityInfo;
import unnamed.SoundLevelInfo;
import unnamed.RoomCallback;
import unnamed.StreamInfo;

/**
 * Zego管理类
 */
public class ZegoLiveManager extends LiveManager {

    private final String logTag = "ZegoLiveManager";
    private String roomId;// 房间ID
    private String userId;// 用户ID
    private String zegoToken;
    private String streamId;// 流ID
    private long appId;// 即构分配的应用ID
    private byte[] appSign;// 即构分配的签名串
    /**
     * Passed unchanged as the role argument of loginRoom in joinChannel.
     */
    private int roomRole = 2;
    /**
     * The cache directory and size are handed to ZegoApiManager.init together with the user id;
     * the size evaluates to 10 * 1024 * 1024 = 10485760.
     */
    private final String cacheDir = DeviceInfo.getRootPath() + "/bokecc/zg";// 缓存目录
    private final long cacheSize = 10 * 1024 * 1024;// 缓存大小
    private Context context;  //上下文

    /**
     * setResolution applies this frame rate on every call, and nothing in this class changes it.
     */
    private int frameRate = 15;//视频帧率
    /**
     * Holds the last camera side that setFrontCam accepted. switchCamera asks for the opposite of
     * this value, so the field must change only when the SDK call succeeds.
     */
    private boolean frontCamera = true;  //是否为前置摄像头
    /**
     * Set by setAppOrientation. The one-argument setResolution reads it to decide whether width
     * and height are swapped.
     */
    private boolean portrait = true;  //是否为竖屏显示
    /**
     * Assigned in the init callback. Until that callback runs, every player method here does
     * nothing or returns -1, and startPlay returns false.
     */
    private MediaPlayerManager player;
    /**
     * Stream ids whose pull has been started; the value stored is only ever true. The
     * setupRemoteVideo variants use it to rebind a running pull to a new view instead of starting
     * it twice. stopRemoteVideo removes an id and destroy clears the map.
     */
    private Map<String, Boolean> playedStreams = new HashMap<>();

    /**
     * Copies the room, user and Zego credentials out of params, so params.getZegoInfo() must be
     * non-null. Nothing connects until init is called.
     */
    public ZegoLiveManager(Context context, LiveParams params, LiveListener listener) {
        this.context = context;
        roomId = params.getRoomId();
        userId = params.getUserId();
        zegoToken = params.getZegoInfo().getZegoToken();
        streamId = params.getZegoInfo().getZegoStreamId();
        appId = params.getZegoInfo().getZegoAppId();
        appSign = params.getZegoInfo().getZegoAppSign();
        this.listener = listener;
        DeviceInfo.log(logTag, "initSDK:roomId=" + roomId + ",userId=" + userId + ",zegoStreamId=" + streamId + ",zegoAppId=" + appId + ",zegoAppSign=" + appSign);
    }

    // 创建视频视图
    @Override
    protected SurfaceView createSurfaceView(Context context) {
        // Each call returns a new view that fills its RelativeLayout parent; callers attach it and
        // pass it to the SDK as a render target.
        DeviceInfo.log(logTag, "createRendererView");
        // 1.创建远端视图
        SurfaceView videoView = new SurfaceView(context);
        videoView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));// 布局参数设置
        videoView.setVisibility(View.VISIBLE);// 视图设为可见
        return videoView;
    }

    // 关闭播放器
    @Override
    public void closePlayer() {
        // The publish-side stopPlaying call is made only when a player exists, so before init
        // calls back neither side is touched.
        if (player != null) {
            player.closePlayer();
            PublishManager.getInstance().stopPlaying();
        }
    }

    // 销毁
    @Override
    public void destroy() {
        // Teardown runs in order: sound monitoring and all streams stop before the room is left,
        // and the SDK is released last. Clearing playedStreams means a later setupRemoteVideo
        // starts a pull again rather than rebinding a view to a stream that was stopped.
        DeviceInfo.log(logTag, "destroy");
        // 1.停止音量监控
        ZegoSoundLevelMonitor.getInstance().stop();
        // 2.推流-》停止推流
        ZegoApiManager.getInstance().stopAllPublishing();
        // 3.流拉流-》停止播放
        ZegoApiManager.getInstance().stopAllPlaying();
        // 4.登出房间
        ZegoApiManager.getInstance().logoutRoom();
        // 5.销毁SDK
        ZegoApiManager.getInstance().release();
        playedStreams.clear();
        if (player != null) {
            player.release();
        }
    }

    //是否关闭声音
    @Override
    public void enableLocalAudio(boolean enable) {
        DeviceInfo.log(logTag, "enableLocalAudio:" + enable);
        // The flag goes unchanged to enableMic.
        ZegoConfigManager.getInstance().enableMic(enable);
    }

    //是否关闭视频
    @Override
    public void enableLocalVideo(boolean enable) {
        DeviceInfo.log(logTag, "enableLocalVideo:" + enable);
        ZegoConfigManager.getInstance().enableCamera(enable);
    }

    // 1.5获取流ID
    @Override
    public String getStreamId() {
        return streamId;
    }

    // 2.初始化
    @Override
    public void init() {
        // Configures the SDK with the user id, cache directory and cache size before initSDK. The
        // initSDK result arrives later in onInitSDK, where 0 means success and any other code is
        // forwarded to onInitFailure.
        ZegoApiManager.getInstance().init(userId, cacheDir, null, cacheSize, context);
        // 初始化即构SDK的AppId，AppSign
        ZegoApiManager.getInstance().initSDK(appId, appSign, false, new InitCallback() {
            @Override
            public void onInitSDK(int i) {
                // The shared player is fetched after reporting, on success and failure alike, so
                // player is set whatever the init result was.
                if (i == 0) {
                    // 通知初始成功
                    DeviceInfo.log(logTag, "initSDK-success");
                    if (listener != null){
                        listener.onInitSuccess();
                    }
                } else {
                    // 通知初始化失败
                    DeviceInfo.log(logTag, "initSDK-fail:" + i);
                    if (listener != null){
                        listener.onInitFailure(i);
                    }
                }
                // 获取全局共享的MediaPlayer
                player = MediaPlayerManager.getInstance();
            }
        });
    }

    // 3加入频道-》登录房间
    @Override
    public void joinChannel() {
        // Requires init to have completed; otherwise the listener gets onInitFailure with 1000 and
        // no login is tried. A false return from loginRoom and a non-zero login result both end in
        // onJoinFailure with 1001.
        DeviceInfo.log(logTag, "joinChannel");
        // 即构SDK内部初始化完成时
        if (ZegoApiManager.getInstance().isInitialized()) {
            // 开始登录房间
            boolean b = ZegoApiManager.getInstance().loginRoom(zegoToken, roomId, roomRole,
                    new LoginCallback() {
                        @Override
                        public void onLoginCompletion(int i, StreamInfo[] zegoStreamInfos) {
                            // The room callback is registered before the result is checked, so it
                            // is set on both the success and the failure path.
                            DeviceInfo.log(logTag, "loginZegoRoom:" + i + ",zegoStreamInfos:" + zegoStreamInfos.length);
                            //登录房间回调的Callback赋给即构SDK内部的变量
                            ZegoApiManager.getInstance().setZegoRoomCallback(roomCallback);
                            if (i == 0) {
                                // 登录成功
                                if (listener != null){
                                    listener.onJoinChannelSuccess();
                                }
                                //开启音量监控
                                ZegoSoundLevelMonitor.getInstance().setCallback(soundLevelCallback);
                                // Sound levels reach soundLevelCallback from here on; destroy
                                // stops the monitor.
                                ZegoSoundLevelMonitor.getInstance().start();
                                //设置直播状态事件监听
                                ZegoApiManager.getInstance().setLiveEventCallback(new CourseFragmentAdapter() {
                                    @Override
                                    public void onLiveEvent(int i, HashMap<String, String> hashMap) {
                                        if (listener != null){
                                            listener.onLiveEvent(i, hashMap);
                                        }
                                    }
                                });
                                // Streams already in the room at login are reported as joined
                                // here, and later arrivals come through
                                // roomCallback.onStreamUpdated. For example, an id whose second
                                // part is 1 becomes a screen stream with video and no audio. Any
                                // second part other than 1, 10, 2 or 3 is treated as a camera
                                // stream.
                                for (StreamInfo streamInfo : zegoStreamInfos) {
                                    RemoteStreamInfo remoteStreamInfo = new RemoteStreamInfo();
                                    remoteStreamInfo.setUserid(streamInfo.userId);
                                    String[] split = streamInfo.streamId.split("-");
                                    // Every id needs at least two dash-separated parts. Flags not
                                    // set in a branch keep RemoteStreamInfo's defaults. This
                                    // mapping differs in places from the one in onStreamUpdated:
                                    // for example, part 2 sets audio to true here but to false
                                    // there.
                                    if (split[1].equals("1")) {
                                        //解析为屏幕共享流
                                        remoteStreamInfo.setHasVideo(true);   //设置是否播放视频的标志位  true为播放视频
                                        remoteStreamInfo.setHasAudio(false);  //设置是否播放音频的标志位  false为不播放音频
                                        remoteStreamInfo.setScreenStream(true); //设置流是否为屏幕流的标志位（用于区别摄像头流和屏幕流）  true为屏幕流
                                        remoteStreamInfo.setHasImprove(false); //设置是否音频优化的标志位  false为不为音频优化
                                    } else if (split[1].equals("10")) {
                                        //解析为音频优化流
                                        remoteStreamInfo.setHasVideo(true);   //设置是否播放视频的标志位  true为播放视频
                                        remoteStreamInfo.setHasAudio(false);   //设置是否播放音频的标志位  false为不播放音频
                                        remoteStreamInfo.setScreenStream(false);  //根据后台返回的streamid解析 为流添加标识
                                        remoteStreamInfo.setHasImprove(true);  //设置是否音频优化的标志位  true为音频优化流
                                    } else if (split[1].equals("2")) {
                                        //摄像头插播流
                                        remoteStreamInfo.setHasVideo(true);   //设置是否播放视频的标志位  true为播放视频
                                        remoteStreamInfo.setHasAudio(true);   //设置是否播放音频的标志位  true为播放音频
                                        remoteStreamInfo.setInterCutVideo(true);   //设置是否为视频插播流的标志位  true为视频插播流
                                    } else if (split[1].equals("3")) {
                                        //解析为音频插播流
                                        remoteStreamInfo.setHasVideo(true);   //设置是否播放视频的标志位  true为播放视频
                                        remoteStreamInfo.setHasAudio(true);   //设置是否播放音频的标志位  true为播放音频
                                        remoteStreamInfo.setInterCutVideo(false);   //设置是否为视频插播流的标志位  false为非视频插播流
                                        remoteStreamInfo.setInterCutAudio(true);  //设置是否为音频插播流的标志位  true为音频插播流
                                    } else {
                                        // 解析为摄像头流
                                        remoteStreamInfo.setRemoteIsLocal(false);
                                        remoteStreamInfo.setHasVideo(true);   //设置是否播放视频的标志位  true为播放视频
                                        remoteStreamInfo.setHasAudio(true);   //设置是否播放音频的标志位  true为播放音频
                                        remoteStreamInfo.setScreenStream(false); //根据后台返回的streamid解析 为流添加标识
                                        remoteStreamInfo.setHasImprove(false);  //根据后台返回的streamid解析 为流添加标识
                                    }
                                    remoteStreamInfo.setStreamId(streamInfo.streamId);
                                    // 通知远端用户加入
                                    listener.onUserJoined(remoteStreamInfo);
                                }
                            } else {
                                // 登录失败
                                if (listener != null){
                                    listener.onJoinFailure(1001);
                                }
                            }
                        }
                    });
            if (!b) {
                if (listener != null){
                    listener.onJoinFailure(1001);
                }
            }
        } else {
            if (listener != null){
                listener.onInitFailure(1000);
            }
        }
    }

    // 9退出频道
    @Override
    public void leaveChannel() {
        // Only the local preview stops here; publishing, pulls and room logout are left to
        // stopPublish, stopRemoteVideo and destroy.
        DeviceInfo.log(logTag, "leaveChannel");
        // 关闭预览
        PublishManager.getInstance().stopPreview();
    }

    /**
     * Returns -1 while init has not yet supplied the player, otherwise the player's current
     * position.
     */
    @Override
    public long mediaPlayerCurrentPosition() {
        if (player != null) {
            return player.getCurrentDuration();
        }
        return -1;
    }

    /**
     * Follows the same -1 rule as mediaPlayerCurrentPosition.
     */
    @Override
    public long mediaPlayerDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return -1;
    }

    //是否静音某人
    @Override
    public void muteRemoteAudioStream(RemoteStreamInfo remoteStreamInfo, boolean mute) {
        // The mute flag is passed unchanged to activateAudioPlayStream for this stream id, so
        // remoteStreamInfo must be non-null.
        DeviceInfo.log(logTag, "muteRemoteAudioStream:" + remoteStreamInfo.getStreamId() + "-" + mute);
        ZegoConfigManager.getInstance().activateAudioPlayStream(remoteStreamInfo.getStreamId(), mute);
    }

    //是否停看某人
    @Override
    public void muteRemoteVideoStream(RemoteStreamInfo remoteStreamInfo, boolean mute) {
        DeviceInfo.log(logTag, "muteRemoteVideoStream:" + remoteStreamInfo.getStreamId() + "-" + mute);
        // Video counterpart of muteRemoteAudioStream, keyed by the same stream id.
        ZegoConfigManager.getInstance().activateVideoPlayStream(remoteStreamInfo.getStreamId(), mute);
    }

    @Override
    public void onSpeakAnswer(String fromUserId, String sdpAnswer) {

    }

    @Override
    public void onSpeakIceCandidate(String fromUserId, int sdpMLineIndex, String sdpMid) {

    }

    @Override
    public void onSpeakOffer(String fromUserId, String sdpOffer) {

    }

    @Override
    public void pausePlay() {
        // pausePlay, resumePlay, seekToPlayer and setVolume all ignore the call while player is
        // null.
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void receiveSpeakPeerList(List<String> userids) {

    }

    @Override
    public void resumePlay() {
        if (player != null) {
            player.resume();
        }
    }

    @Override
    public boolean rotateView(View view, int degree, int px, int py) {
        // Only TextureView targets are rotated; the SurfaceViews returned by createSurfaceView,
        // startPreview and setupRemoteVideo give false. degree, px and py are passed unchanged to
        // the inherited rotateTextureView.
        if (view instanceof TextureView) {
            return rotateTextureView((TextureView) view, degree, px, py);
        }
        return false;
    }

    @Override
    public void seekToPlayer(long pos) {
        if (player != null) {
            player.seekTo(pos);
        }
    }

    // 检测设备方向改变
    @Override
    public void setAppOrientation(int appOrientation) {
        DeviceInfo.log(logTag, "setAppOrientation:" + appOrientation);
        // Values 1 and 3 give landscape and every other value gives portrait; for example, 0 sets
        // portrait to true and 3 sets it to false. The flag only affects later one-argument
        // setResolution calls; it does not re-encode the stream that is running.
        portrait = appOrientation != 1 && appOrientation != 3;
        ZegoConfigManager.getInstance().setAppOrientation(appOrientation);
    }

    // 6、设置摄像头
    @Override
    public boolean setCameraType(boolean isFrontCamera) {
        // frontCamera changes only when the SDK accepts the request, so switchCamera always flips
        // relative to the last accepted side.
        boolean success = ZegoConfigManager.getInstance().setFrontCam(isFrontCamera);
        if (success) {
            frontCamera = isFrontCamera;
        }
        return success;
    }

    //设置本地画面镜像
    @Override
    public void setLocalVideoMirrorMode(boolean mirror) {
        DeviceInfo.log(logTag, "setLocalVideoMirrorMode:" + mirror);
        // Affects the local preview only; remote mirroring is set per stream through the mirror
        // argument of setupRemoteVideo and setupRemoteVideo2.
        ZegoApiManager.getInstance().getAvEngine().enablePreviewMirror(mirror);
    }

    //设置远端视频镜像
    @Override
    public void setRemoteVideoMirrorMode(RemoteStreamInfo remoteStreamInfo, boolean mirror) {
        // Only logs; per-stream mirroring is applied through the mirror argument of
        // setupRemoteVideo and setupRemoteVideo2.
        DeviceInfo.log(logTag, "setRemoteVideoMirrorMode:" + mirror);
    }

    //设置摄像头分辨率
    @Override
    public void setResolution(int resolution) {
        // Uses the orientation last given to setAppOrientation, which is portrait by default.
        setResolution(resolution, portrait);
    }

    @Override
    public void setResolution(int resolution, boolean isPortrait) {
        DeviceInfo.log(logTag, "setResolution:" + resolution);
        // Maps the requested height to an index into VideoResolution's tables: 240 gives 2, 480
        // gives 1, 1080 gives 3, and any other value, 720 included, keeps 0.
        int index = 0;
        switch (resolution) {
            case 240:
                index = 2;
                break;
            case 480:
                index = 1;
                break;
            case 1080:
                index = 3;
                break;
        }
        // 1.配置本地视频编码
        if (isPortrait) {
            // In portrait, width and height are taken from the tables as stored; landscape swaps
            // them. For example, 720 in landscape encodes heights[0] by widths[0], and its bitrate
            // is getVideoBitrate(720) = 800, multiplied to 800000.
            ZegoConfigManager.getInstance().setVideoResolution(VideoResolution.widths[index], VideoResolution.heights[index]);
        } else {
            ZegoConfigManager.getInstance().setVideoResolution(VideoResolution.heights[index], VideoResolution.widths[index]);
        }
        // Frame rate and bitrate are applied again with every resolution change.
        ZegoConfigManager.getInstance().setVideoFps(frameRate);
        ZegoConfigManager.getInstance().setVideoBitrate(getVideoBitrate(resolution) * 1000);
        // 2.配置音视频编码方式
        HashMap<String, Boolean> hashMap = new HashMap<>();
        // startPublish and startPlay look up these same two keys when they build the JSON sent
        // with a published stream.
        hashMap.put("audio", true);
        hashMap.put("video", true);
        ZegoConfigManager.getInstance().setStreamConfig(hashMap);
    }

    @Override
    public void setVideoMirrorMode(int videoMirrorMode) {
        // videoMirrorMode is passed unchanged, with the second argument fixed at 0.
        ZegoApiManager.getInstance().getAvEngine().setVideoMirrorMode(videoMirrorMode, 0);
    }

    @Override
    public boolean setViewCorner(View view, int corner) {
        // As in rotateView, only TextureView targets are handled and every other view gives false.
        if (view instanceof TextureView) {
            return setTextureViewCorner((TextureView) view, corner);
        }
        return false;
    }

    //设置播放器音量
    @Override
    public void setVolume(int volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    // 4.1设置远端视频I流
    @Override
    public SurfaceView setupRemoteVideo(Context context, RemoteStreamInfo streamInfo, int index) {
        // Creates a new SurfaceView on every call. If the stream is already being pulled,
        // updatePlayView moves it onto the new view; otherwise the pull starts on it and the view
        // mode is chosen from index (2 gives mode 0, anything else gives 1). Returns null when the
        // SDK call returns false.
        DeviceInfo.log(logTag, "setupRemoteVideo:" + streamInfo.getStreamId());
        SurfaceView videoSurface = createSurfaceView(context);
        // The play callback is registered again on every call, so quality and state updates reach
        // playCallback whichever setup method ran first.
        PlayManager.getInstance().setPlayCallback(playCallback);  //添加拉流回调到sdk内部变量
        boolean isPlayed = playedStreams.containsKey(streamInfo.getStreamId()) ? playedStreams.get(streamInfo.getStreamId()) : false;
        if (isPlayed) {
            boolean updatePlayView = ZegoApiManager.getInstance().getAvEngine().updatePlayView(streamInfo.getStreamId(), videoSurface);
            return updatePlayView ? videoSurface : null;
        } else {
            // 开始拉流，
            boolean b = PlayManager.getInstance().startPlayingStream(streamInfo.getStreamId(), videoSurface);
            if (index == 2) {
                ZegoConfigManager.getInstance().setPlayViewMode(0, streamInfo.getStreamId());
            } else {
                ZegoConfigManager.getInstance().setPlayViewMode(1, streamInfo.getStreamId());
            }
            // The id is recorded whatever startPlayingStream returned, so the next call for this
            // id takes the updatePlayView path until stopRemoteVideo removes it.
            playedStreams.put(streamInfo.getStreamId(), true);
            return b ? videoSurface : null;
        }
    }

    // 设置远端视频流，并设置是否镜像显示
    @Override
    public SurfaceView setupRemoteVideo(Context context, RemoteStreamInfo streamInfo, int index, boolean mirror) {
        // Follows the same flow as the three-argument version, and also applies mirroring to the
        // stream on both the rebind path and the first-start path.
        DeviceInfo.log(logTag, "setupRemoteVideo:" + streamInfo.getStreamId());
        SurfaceView videoSurface = createSurfaceView(context);
        PlayManager.getInstance().setPlayCallback(playCallback);  //添加拉流回调到sdk内部变量
        boolean isPlayed = playedStreams.containsKey(streamInfo.getStreamId()) ? playedStreams.get(streamInfo.getStreamId()) : false;
        if (isPlayed) {
            boolean updatePlayView = ZegoApiManager.getInstance().getAvEngine().updatePlayView(streamInfo.getStreamId(), videoSurface);
            ZegoApiManager.getInstance().getAvEngine().enableViewMirror(mirror, streamInfo.getStreamId());
            return updatePlayView ? videoSurface : null;
        } else {
            // 开始拉流，
            boolean b = PlayManager.getInstance().startPlayingStream(streamInfo.getStreamId(), videoSurface);
            if (index == 2) {
                ZegoConfigManager.getInstance().setPlayViewMode(0, streamInfo.getStreamId());
            } else {
                ZegoConfigManager.getInstance().setPlayViewMode(1, streamInfo.getStreamId());
            }
            ZegoApiManager.getInstance().getAvEngine().enableViewMirror(mirror, streamInfo.getStreamId());
            playedStreams.put(streamInfo.getStreamId(), true);
            return b ? videoSurface : null;
        }
    }

    @Override
    public View setupRemoteVideo2(Context context, RemoteStreamInfo streamInfo, int index, boolean mirror) {
        // TextureView variant: the results of the SDK calls are not checked and the new view is
        // always returned, so this method never returns null.
        DeviceInfo.log(logTag, "setupRemoteVideo:" + streamInfo.getStreamId());
        //添加拉流的回调函数到即构内部变量
        PlayManager.getInstance().setPlayCallback(playCallback);
        boolean played = playedStreams.containsKey(streamInfo.getStreamId()) ? playedStreams.get(streamInfo.getStreamId()) : false;
        TextureView videoSurface = createTextureView(context);
        if (played) {
            //更新拉流流的显示视图
            ZegoApiManager.getInstance().getAvEngine().updatePlayView(streamInfo.getStreamId(), videoSurface);
            //设置是否镜像显示Texture
            ZegoApiManager.getInstance().getAvEngine().enableViewMirror(mirror, streamInfo.getStreamId());
        } else {
            //开始拉流
            PlayManager.getInstance().startPlayingStream(streamInfo.getStreamId(), videoSurface);
            if (index == 2) {
                //设置拉流视图模式
                ZegoConfigManager.getInstance().setPlayViewMode(0, streamInfo.getStreamId());
            } else {
                ZegoConfigManager.getInstance().setPlayViewMode(1, streamInfo.getStreamId());
            }
            //设置是否镜像显示Texture
            ZegoApiManager.getInstance().getAvEngine().enableViewMirror(mirror, streamInfo.getStreamId());
            //设置已经在拉流过的标志位为true
            playedStreams.put(streamInfo.getStreamId(), true);
        }
        return videoSurface;
    }

    /**
     * Plays url in the shared player and publishes the playback under an id built from this user's
     * streamId. The second part is replaced with 2 for an mp4 url and with 3 otherwise; for
     * example, u1-0-r9-5 becomes u1-2-r9-5 or u1-3-r9-5. streamId needs at least four
     * dash-separated parts.
     */
    @Override
    public boolean startPlay(View view, String url, boolean autoStart, MediaPlayListener listener) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("platform", 1);
            // 设置音频配置
            jsonObject.put("audio", ZegoConfigManager.getInstance().getStreamConfig().get("audio"));
            // 设置视频配置
            jsonObject.put("video", ZegoConfigManager.getInstance().getStreamConfig().get("video"));
            boolean isMp4 = isMp4Url(url);
            String[] split = streamId.split("-");
            String publishStreamId = split[0] + (isMp4 ? "-2-" : "-3-") + split[2] + "-" + split[3];
            // Non-mp4 sources start publishing at once. mp4 sources wait for onSize, which sets
            // the encode resolution to the video size and then publishes. If onSize also fires for
            // a non-mp4 source, startPublishing2 is called a second time.
            if (!isMp4) {
                //开始推流
                PublishManager.getInstance().startPublishing2(publishStreamId, "", 0, jsonObject.toString(), 1);
            }
            // If init has not called back yet, player is null here, and the exception is caught
            // below, so the method returns false.
            player.startPlayer(view, url, autoStart, listener, new MediaPlayerManager.SizeCallback() {
                @Override
                public void onSize(int width, int height) {
                    ZegoConfigManager.getInstance().setEncodeResolution(width, height);
                    // 开始推流，
                    PublishManager.getInstance().startPublishing2(publishStreamId, "", 0, jsonObject.toString(), 1);
                }
            });
        } catch (Exception e) {
            // Any exception inside the try, including a JSON error, a streamId with too few parts
            // or a null player, ends here and gives false.
            e.printStackTrace();
            return false;
        }
        // True is returned once setup has completed.
        return true;
    }

    // 4.3开启摄像头
    @Override
    public SurfaceView startPreview(Context context, int width) {
        // width is used as a render mode here: 2 selects preview view mode 0 and any other value
        // selects 1, the same as in startPreview2.
        DeviceInfo.log(logTag, "startPreview:renderMode=" + width);
        SurfaceView videoSurface = createSurfaceView(context);
        if (width == 2) {
            ZegoConfigManager.getInstance().setPreviewViewMode(0);
        } else {
            ZegoConfigManager.getInstance().setPreviewViewMode(1);
        }
        PublishManager.getInstance().setPreviewView(videoSurface);
        return videoSurface;
    }

    @Override
    public View startPreview2(Context context, int renderMode) {
        // TextureView counterpart of startPreview; unlike a SurfaceView, the returned view is
        // accepted by rotateView and setViewCorner.
        DeviceInfo.log(logTag, "startPreview:renderMode=" + renderMode);
        if (renderMode == 2) {
            ZegoConfigManager.getInstance().setPreviewViewMode(0);
        } else {
            ZegoConfigManager.getInstance().setPreviewViewMode(1);
        }
        TextureView videoSurface = createTextureView(context);
        PublishManager.getInstance().setPreviewView(videoSurface);
        return videoSurface;
    }

    // 5开始推流
    @Override
    public void startPublish() {
        // Registers publishCallback before publishing so that onPublishStateUpdate can report the
        // result; the boolean returned by the call is only logged. The JSON carries platform 1
        // plus the audio and video entries that setResolution stores in the stream config.
        DeviceInfo.log(logTag, "startPublish");
        try {
            // 推流的回调函数设置
            PublishManager.getInstance().setPublishCallback(publishCallback);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("platform", 1);
            // 设置音频配置
            jsonObject.put("audio", ZegoConfigManager.getInstance().getStreamConfig().get("audio"));
            // 设置视频配置
            jsonObject.put("video", ZegoConfigManager.getInstance().getStreamConfig().get("video"));
            //开始推流
            boolean b = PublishManager.getInstance().startPublishing(streamId, "" , 0 , jsonObject.toString());
            DeviceInfo.log(logTag, "startPublish:" + b);
        } catch (JSONException e) {
            // Only building the JSON can throw here; in that case nothing is published and the
            // listener is not told.
            e.printStackTrace();
        }
    }

    @Override
    public void stopPlay() {
        // Counterpart of startPlay: stops the player and the publish-side playing together, and
        // does nothing until init has supplied the player.
        if (player != null) {
            player.stop();
            PublishManager.getInstance().stopPlaying();
        }
    }

    //关闭摄像头
    @Override
    public void stopPreview() {
        DeviceInfo.log(logTag, "stopPreview");
        PublishManager.getInstance().stopPreview();
    }

    // 8停止推流
    @Override
    public void stopPublish() {
        DeviceInfo.log(logTag, "stopPublish");
        PublishManager.getInstance().stopPublishing();
    }

    // 4.2停止远端视频流
    @Override
    public void stopRemoteVideo(RemoteStreamInfo streamInfo) {
        DeviceInfo.log(logTag, "stopRemoteVideo");
        // The pull is stopped even when the id was never recorded. Removing the id lets a later
        // setupRemoteVideo start the pull again instead of rebinding.
        PlayManager.getInstance().stopPlayingStream(streamInfo.getStreamId());
        if (playedStreams.containsKey(streamInfo.getStreamId())) {
            playedStreams.remove(streamInfo.getStreamId());
        }
    }

    // 7切换摄像头
    @Override
    public boolean switchCamera() {
        // Asks for the side opposite frontCamera and flips the field only on success; on failure
        // the field is unchanged and an error is logged.
        DeviceInfo.log(logTag, "switchCamera:" + frontCamera);
        boolean success = ZegoConfigManager.getInstance().setFrontCam(!frontCamera);
        if (success) {
            frontCamera = !frontCamera;
        } else {
            Log.e("switchCamera", "error: -90001");
        }
        return success;
    }

    private boolean isMp4Url(String url) {
        // A null url counts as not mp4; otherwise only the suffix check below decides.
        if (url != null) {
            int suffixIndex = url.lastIndexOf(".");
            // Compares the three characters after the last dot, ignoring case, so "a.MP4" and
            // "a.mp4?x=1" both match. With no dot the index is -1, so the first three characters
            // are checked. Fewer than three characters after the dot do not match.
            if (url.regionMatches(true, suffixIndex + 1, "mp4", 0, 3)) {
                return true;
            }
        }
        return false;
    }

    // 4房间回调
    private RoomCallback roomCallback = new RoomCallback() {

        // 与服务器断开连接
        @Override
        public void onDisconnect(int i, String s) {
            // roomCallback is registered in joinChannel's login callback. Disconnect and reconnect
            // are forwarded to the listener, while kick-out, custom commands, extra-info updates
            // and temporary breaks are only logged.
            DeviceInfo.log(logTag, "onDisconnect");
            if (listener != null){
                listener.onDisconnect();
            }
        }

        //当前登录用户被踢出房间的回调
        @Override
        public void onKickOut(int i, String s, String s1) {
            DeviceInfo.log(logTag, "onKickOut");
        }

        // 与服务器重新连接成功
        @Override
        public void onReconnect(int i, String s) {
            DeviceInfo.log(logTag, "onReconnect");
            if (listener != null){
                listener.onReconnect();
            }
        }

        //收到自定义消息的通知回调
        @Override
        public void onRecvCustomCommand(String s, String s1, String s2, String s3) {
            DeviceInfo.log(logTag, "onRecvCustomCommand");
        }

        // 远端流更新
        @Override
        public void onStreamUpdated(int type, StreamInfo[] zegoStreamInfos, String s) {
            // Type 2001 reports each stream as joined, 2002 reports it as offline, and any other
            // type is ignored. The second dash part of the id picks the flags as in joinChannel,
            // but here every flag is set explicitly; for example, part 2 gives video without audio
            // and with the video-insert flag.
            for (StreamInfo streamInfo : zegoStreamInfos) {
                DeviceInfo.log(logTag, "onStreamUpdated: type=" + type + ",streamID=" + streamInfo.streamId);
                String[] split = streamInfo.streamId.split("-");
                if (type == 2001) {
                    // 添加远端流
                    RemoteStreamInfo remoteStreamInfo = new RemoteStreamInfo();
                    remoteStreamInfo.setUserid(streamInfo.userId);
                    remoteStreamInfo.setStreamId(streamInfo.streamId);
                    if (split[1].equals("1")) {
                        //解析为屏幕共享流
                        remoteStreamInfo.setHasVideo(true);
                        remoteStreamInfo.setHasAudio(false);
                        remoteStreamInfo.setScreenStream(true);
                        remoteStreamInfo.setHasImprove(false);
                        remoteStreamInfo.setInterCutVideo(false);
                        remoteStreamInfo.setInterCutAudio(false);
                    } else if (split[1].equals("2")) {
                        //摄像头插播流
                        remoteStreamInfo.setHasVideo(true);
                        remoteStreamInfo.setHasAudio(false);
                        remoteStreamInfo.setScreenStream(false);
                        remoteStreamInfo.setHasImprove(false);
                        remoteStreamInfo.setInterCutVideo(true);
                        remoteStreamInfo.setInterCutAudio(false);
                    } else if (split[1].equals("3")) {
                        //音频插播流
                        remoteStreamInfo.setHasVideo(true);
                        remoteStreamInfo.setHasAudio(true);
                        remoteStreamInfo.setScreenStream(false);
                        remoteStreamInfo.setHasImprove(false);
                        remoteStreamInfo.setInterCutVideo(false);
                        remoteStreamInfo.setInterCutAudio(true);
                    } else if (split[1].equals("10")) {
                        //音频优化流
                        remoteStreamInfo.setHasVideo(true);
                        remoteStreamInfo.setHasAudio(false);
                        remoteStreamInfo.setScreenStream(false);
                        remoteStreamInfo.setHasImprove(true);
                        remoteStreamInfo.setInterCutVideo(false);
                        remoteStreamInfo.setInterCutAudio(false);
                    } else {
                        //摄像头流
                        remoteStreamInfo.setRemoteIsLocal(false);
                        remoteStreamInfo.setHasVideo(true);
                        remoteStreamInfo.setHasAudio(true);
                        remoteStreamInfo.setScreenStream(false);
                        remoteStreamInfo.setHasImprove(false);
                        remoteStreamInfo.setInterCutVideo(false);
                        remoteStreamInfo.setInterCutAudio(false);
                    }
                    if (listener != null){
                        listener.onUserJoined(remoteStreamInfo);
                    }
                } else if (type == 2002) {
                    // 删除远端流
                    RemoteStreamInfo remoteStreamInfo = new RemoteStreamInfo();
                    // A removal starts from camera defaults and then sets the one flag that
                    // matches the stream's type part; any other part leaves the camera defaults.
                    remoteStreamInfo.setUserid(streamInfo.userId);
                    remoteStreamInfo.setStreamId(streamInfo.streamId);
                    remoteStreamInfo.setRemoteIsLocal(false);
                    remoteStreamInfo.setHasVideo(true);
                    remoteStreamInfo.setHasAudio(true);
                    remoteStreamInfo.setScreenStream(false);
                    remoteStreamInfo.setHasImprove(false);
                    if (split[1].equals("1")) {
                        //屏幕共享流
                        remoteStreamInfo.setScreenStream(true);
                    } else if (split[1].equals("2")) {
                        //摄像头插播流
                        remoteStreamInfo.setInterCutVideo(true);
                    } else if (split[1].equals("3")) {
                        //音频插播
                        remoteStreamInfo.setInterCutAudio(true);
                    } else if (split[1].equals("10")) {
                        //音频优化流
                        remoteStreamInfo.setHasImprove(true);
                    }
                    if (listener != null){
                        // isSelf is true when the removed stream is this user's own published
                        // streamId.
                        boolean isSelf = streamId.equals(streamInfo.streamId);
                        listener.onUserOffline(remoteStreamInfo, isSelf);
                    }
                }
            }
        }

        @Override
        public void onStreamExtraInfoUpdated(StreamInfo[] streamInfos, String s) {
            DeviceInfo.log(logTag, "onStreamExtraInfoUpdated");
        }

        // 临时断开连接
        @Override
        public void onTempBroken(int i, String s) {
            DeviceInfo.log(logTag, "onTempBroken");
        }
    };

    // 4.1ZG远端视频接口
    private PlayCallback playCallback = new PlayCallback() {

        // 远端视频质量回调
        @Override
        public void onPlayQualityUpdate(String s, PlayQuality zegoLiveQuality) {
            // playCallback is registered by every setupRemoteVideo variant. Quality is copied
            // field by field, and packet loss is rescaled so that 255 becomes 100 (51 becomes 20).
            // The single quality value fills both tx and rx.
            QualityInfo qualityInfo = new QualityInfo();
            qualityInfo.setRtt(zegoLiveQuality.rtt);
            qualityInfo.setPktLostRate(zegoLiveQuality.pktLostRate * 100 / 255);
            qualityInfo.setTxQuality(zegoLiveQuality.quality);
            qualityInfo.setRxQuality(zegoLiveQuality.quality);
            qualityInfo.setAkbps(zegoLiveQuality.akbps);
            qualityInfo.setVkbps(zegoLiveQuality.vkbps);
            qualityInfo.setAfps(zegoLiveQuality.afps);
            qualityInfo.setFps(zegoLiveQuality.fps);
            listener.onPlayQuality(s, qualityInfo);
        }

        // 开始拉流状态变化
        @Override
        public void onPlayStateUpdate(int i, String s) {
            // State 0 means the pull succeeded; any other code is passed to onRemoteStreamFailure
            // with an empty message.
            if (i == 0) {
                // 拉流成功
                listener.onRemoteStreamSuccess(s);
            } else {
                // 拉流失败
                listener.onRemoteStreamFailure(s, i, "");
            }
        }

        //远端视频大小改变的回调
        @Override
        public void onVideoSizeChangedTo(String s, int i, int i1) {
            // Size changes, join-live requests and end-join-live commands are only logged.
            DeviceInfo.log(logTag, "onVideoSizeChangedTo");
        }

        //收到升麦请求回调
        @Override
        public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {
            DeviceInfo.log(logTag, "onInviteJoinLiveRequest");
        }

        //收到降麦回调
        @Override
        public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {
            DeviceInfo.log(logTag, "onRecvEndJoinLiveCommand");
        }
    };

    // 4.3推流回调
    private PublishCallback publishCallback = new PublishCallback() {
        // 推流质量回调
        @Override
        public void onPublishQualityUpdate(String s, PublishQuality zegoLiveQuality) {
            // publishCallback is registered in startPublish. Quality is converted the same way as
            // in playCallback, with the same packet-loss scaling.
            if (null != listener) {
                QualityInfo qualityInfo = new QualityInfo();
                qualityInfo.setRtt(zegoLiveQuality.rtt);
                qualityInfo.setPktLostRate(zegoLiveQuality.pktLostRate * 100 / 255);
                qualityInfo.setTxQuality(zegoLiveQuality.quality);
                qualityInfo.setRxQuality(zegoLiveQuality.quality);
                qualityInfo.setAkbps(zegoLiveQuality.akbps);
                qualityInfo.setVkbps(zegoLiveQuality.vkbps);
                qualityInfo.setAfps(zegoLiveQuality.afps);
                qualityInfo.setFps(zegoLiveQuality.fps);
                listener.onPublishQuality(qualityInfo);
            }
        }

        // 开始推流状态变化
        @Override
        public void onPublishStateUpdate(int i, String fs, HashMap<String, Object> hashMap) {
            DeviceInfo.log(logTag, "onPublishStateUpdate:" + i);
            // On failure the stream id fs is passed both as the id and as the message.
            if (i == 0) {
                listener.onPublishSuccess(fs);
            } else {
                listener.onPublishFailure(fs, i, fs);
            }
        }

        //开始采集视频第一帧
        @Override
        public void onCaptureVideoFirstFrame() {
            // First-frame, capture-size and join-live events are only logged.
            DeviceInfo.log(logTag, "onCaptureVideoFirstFrame");
        }

        //采集视频大小改变的回调
        @Override
        public void onCaptureVideoSizeChangedTo(int i, int i1) {
            DeviceInfo.log(logTag, "onCaptureVideoSizeChangedTo:i=" + i + ";i1=" + i1);
        }

        // 开始采集音频第一帧回调
        @Override
        public void onCaptureAudioFirstFrame() {
            DeviceInfo.log(logTag, "onCaptureAudioFirstFrame");
        }

        //收到升麦请求回调
        @Override
        public void onJoinLiveRequest(int i, String s, String s1, String s2) {
            DeviceInfo.log(logTag, "onJoinLiveRequest");
        }
    };

    //自身和远端音量大小
    private IZegoSoundLevelCallback soundLevelCallback = new IZegoSoundLevelCallback() {
        //采集音量级别回调
        @Override
        public void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo soundLevelInfo) {
            // The captured level belongs to the local user, so the user id is left empty. Any
            // exception is printed and that update is dropped.
            try {
                SoundLevelInfo f = new SoundLevelInfo();
                f.setUserId("");
                f.setSoundLevel(soundLevelInfo.soundLevel);   //自身音量大小
                listener.onCaptureSoundLevelUpdate(f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //推流、拉流音量级别回调
        @Override
        public void onSoundLevelUpdate(ZegoSoundLevelInfo[] zegoSoundLevelInfos) {
            // Each stream's level is tagged with the first dash part of its stream id, so
            // u1-0-r9-5 gives u1. One failing entry drops the whole batch, because the listener
            // call is inside the same try.
            try {
                List<SoundLevelInfo> f = new ArrayList<>();
                for (int i = 0; i < zegoSoundLevelInfos.length; i++) {
                    ZegoSoundLevelInfo ze = zegoSoundLevelInfos[i];
                    SoundLevelInfo f1 = new SoundLevelInfo();
                    // 流ID的第一段为用户ID
                    f1.setUserId(ze.streamID.split("-")[0]);
                    f1.setSoundLevel(ze.soundLevel);
                    f.add(f1);
                }
                listener.onSoundLevelUpdate(f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * setResolution multiplies the result by 1000. 480 gives 500, 720 gives 800, 1080 gives 2000,
     * and any other value, 240 included, gives 250.
     */
    private int getVideoBitrate(int resolution) {
        switch (resolution) {
            case 480:
                return 500;
            case 720:
                return 800;
            case 1080:
                return 2000;
            default:
                return 250;
        }
    }
}
