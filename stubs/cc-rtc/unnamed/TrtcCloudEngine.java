/*
 * Stand-in for the TRTC cloud engine (the native engine can't be had; no media flows): one engine a process. It keeps
 * what its callers set (role, render and encoder settings, muted streams, the views streams are shown in) and answers
 * entering a room with the engine's enter event and leaving with its exit event, so the class room's TRTC manager runs.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TrtcCloudEngine {
    private static TrtcCloudEngine instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TrtcEventListener listener;
    public TrtcParams.EnterRoomParams room;
    public int role = 21;
    public TrtcParams.VideoEncoderParams encoder;
    public TrtcParams.RenderParams localRender;
    public final Map<String, TrtcParams.RenderParams> remoteRender = new HashMap<>();
    public final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    public TXCloudVideoView localView;
    public boolean frontCamera = true;
    public boolean localAudio;
    public boolean localAudioMuted;
    public boolean localVideoMuted;
    public final Set<String> mutedAudio = new HashSet<>();
    public final Set<String> mutedVideo = new HashSet<>();
    public int fillMode;
    public int gSensorMode;
    public int encoderRotation;
    public int volumeInterval;

    private TrtcCloudEngine() {
    }

    public static synchronized TrtcCloudEngine sharedInstance(Context context) {
        if (instance == null) {
            instance = new TrtcCloudEngine();
        }
        return instance;
    }

    public void setListener(TrtcEventListener listener) {
        this.listener = listener;
    }

    /**
     * enterRoom ignores the scene and never checks the app id or the signature, and it posts
     * onEnterRoom(0). The TRTC engine reports a positive elapsed time in milliseconds on success
     * and a negative code on failure, so 0 is neither.
     */
    public void enterRoom(final TrtcParams.EnterRoomParams params, int scene) {
        room = params;
        role = params.f;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEnterRoom(0);
                }
            }
        });
    }

    public void exitRoom() {
        if (room == null) {
            return;
        }
        room = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    public void switchRole(final int role) {
        this.role = role;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSwitchRole(0, "");
                }
            }
        });
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
        volumeInterval = intervalMs;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public void muteRemoteAudio(String userId, boolean mute) {
        if (mute) mutedAudio.add(userId); else mutedAudio.remove(userId);
    }

    public void muteRemoteVideoStream(String userId, boolean mute) {
        if (mute) mutedVideo.add(userId); else mutedVideo.remove(userId);
    }

    public void setLocalRenderParams(TrtcParams.RenderParams params) {
        localRender = params;
    }

    public void setRemoteRenderParams(String userId, int streamType, TrtcParams.RenderParams params) {
        remoteRender.put(userId, params);
    }

    public void setLocalViewFillMode(int mode) {
        fillMode = mode;
    }

    public void setVideoEncoderParam(TrtcParams.VideoEncoderParams params) {
        encoder = params;
    }

    public void setVideoEncoderRotation(int rotation) {
        encoderRotation = rotation;
    }

    public void setGSensorMode(int mode) {
        gSensorMode = mode;
    }

    public void startLocalAudio(int quality) {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    /**
     * Here, and in setRemoteRenderParams and stopRemoteView, streamType is ignored and entries are
     * kept per user. A second stream of one user therefore replaces the first, where the TRTC
     * engine keeps the main and sub streams apart.
     */
    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId, int streamType) {
        remoteViews.remove(userId);
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }
}
