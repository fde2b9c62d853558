/* Stand-in for the Zego engine's settings (see ZegoApiManager): it keeps what its callers set; the getters read it back. */
package com.bokecc.stream.zego;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class ZegoConfigManager {
    private static final ZegoConfigManager INSTANCE = new ZegoConfigManager();

    public boolean mic = true;
    public boolean camera = true;
    public boolean frontCam = true;
    public int appOrientation;
    public int previewViewMode;
    public final HashMap<String, Integer> playViewModes = new HashMap<>();
    public final Set<String> mutedAudio = new HashSet<>();
    public final Set<String> mutedVideo = new HashSet<>();
    public int videoWidth;
    public int videoHeight;
    public int encodeWidth;
    public int encodeHeight;
    public int videoFps;
    public int videoBitrate;
    private HashMap<String, Boolean> streamConfig = new HashMap<>();

    public static ZegoConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * enableMic and enableCamera only set these flags, and setFrontCam answers true at once. The
     * Zego engine starts or stops microphone and camera capture on these calls, but no device is
     * touched here.
     */
    public void enableMic(boolean enable) {
        mic = enable;
    }

    public void enableCamera(boolean enable) {
        camera = enable;
    }

    public boolean setFrontCam(boolean front) {
        frontCam = front;
        return true;
    }

    public void setAppOrientation(int orientation) {
        appOrientation = orientation;
    }

    public void setPreviewViewMode(int mode) {
        previewViewMode = mode;
    }

    public void setPlayViewMode(int mode, String streamId) {
        playViewModes.put(streamId, mode);
    }

    /** activate false stops taking the stream's audio. */
    public void activateAudioPlayStream(String streamId, boolean activate) {
        if (activate) mutedAudio.remove(streamId); else mutedAudio.add(streamId);
    }

    public void activateVideoPlayStream(String streamId, boolean activate) {
        if (activate) mutedVideo.remove(streamId); else mutedVideo.add(streamId);
    }

    public void setVideoResolution(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public void setEncodeResolution(int width, int height) {
        encodeWidth = width;
        encodeHeight = height;
    }

    public void setVideoFps(int fps) {
        videoFps = fps;
    }

    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    public void setStreamConfig(HashMap<String, Boolean> config) {
        streamConfig = config;
    }

    public HashMap<String, Boolean> getStreamConfig() {
        return streamConfig;
    }
}
