/*
 * Stand-in for the Agora RTC engine (io.agora.rtc.RtcEngine): the native engine can't be had and no media flows.
 * It keeps the settings its callers hand it (local audio/video on, remote streams muted, canvases, mirror mode,
 * camera, transcoding and CDN urls) and answers 0, the engine's "done".
 */
package io.agora.rtc;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RtcEngine {
    public final String appId;
    public boolean localAudio = true;
    public boolean localVideo = true;
    public int localVideoMirrorMode;
    public VideoCanvas localCanvas;
    public final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    public final Set<Integer> mutedAudio = new HashSet<>();
    public final Set<Integer> mutedVideo = new HashSet<>();
    public CameraCapturerConfiguration cameraConfiguration;
    public LiveTranscoding transcoding;
    public final Set<String> publishUrls = new HashSet<>();

    /**
     * Built directly here; Agora's RtcEngine is abstract and is obtained through RtcEngine.create
     * with a context and an event handler.
     */
    public RtcEngine(String appId) {
        this.appId = appId;
    }

    public int enableLocalAudio(boolean enabled) {
        localAudio = enabled;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideo = enabled;
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) mutedAudio.add(uid); else mutedAudio.remove(uid);
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        if (muted) mutedVideo.add(uid); else mutedVideo.remove(uid);
        return 0;
    }

    public int setCameraCapturerConfiguration(CameraCapturerConfiguration configuration) {
        cameraConfiguration = configuration;
        return 0;
    }

    public int setLocalVideoMirrorMode(int mode) {
        localVideoMirrorMode = mode;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    /**
     * Changes nothing here, not even the direction in cameraConfiguration; Agora's engine switches
     * between the front and rear cameras.
     */
    public int switchCamera() {
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        this.transcoding = transcoding;
        return 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        publishUrls.add(url);
        return 0;
    }

    public int removePublishStreamUrl(String url) {
        publishUrls.remove(url);
        return 0;
    }
}
