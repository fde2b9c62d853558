/*
 * Stand-in for the Zego live engine's manager (the native engine can't be had; no media flows): set-up answers success,
 * logging into a room answers with the streams the room has (none here), and it keeps the callbacks and the engine's
 * view settings, so the class room's Zego manager runs.
 */
package com.bokecc.stream.zego;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import unnamed.InitCallback;
import unnamed.LoginCallback;
import unnamed.RoomCallback;
import unnamed.StreamInfo;

public class ZegoApiManager {
    private static final ZegoApiManager INSTANCE = new ZegoApiManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final AvEngine avEngine = new AvEngine();
    private boolean initialized;
    private String userId;
    private String roomId;
    private RoomCallback roomCallback;
    private CourseFragmentAdapter liveEventCallback;

    public static ZegoApiManager getInstance() {
        return INSTANCE;
    }

    /** The engine's view settings: mirroring of the preview and of each played stream, and the views streams play in. */
    public static class AvEngine {
        public boolean previewMirror;
        public int videoMirrorMode;
        public final Map<String, Boolean> viewMirror = new HashMap<>();
        public final Map<String, View> playViews = new HashMap<>();

        public boolean enablePreviewMirror(boolean mirror) {
            previewMirror = mirror;
            return true;
        }

        public boolean enableViewMirror(boolean mirror, String streamId) {
            viewMirror.put(streamId, mirror);
            return true;
        }

        public boolean setVideoMirrorMode(int mode, int channel) {
            videoMirrorMode = mode;
            return true;
        }

        public boolean updatePlayView(String streamId, View view) {
            playViews.put(streamId, view);
            return true;
        }
    }

    public void init(String userId, String cacheDir, String userName, long cacheSize, Context context) {
        this.userId = userId;
    }

    public void initSDK(long appId, byte[] appSign, boolean testEnv, final InitCallback callback) {
        initialized = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onInitSDK(0);
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean loginRoom(String token, String roomId, int role, final LoginCallback callback) {
        if (!initialized) {
            return false;
        }
        this.roomId = roomId;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onLoginCompletion(0, new StreamInfo[0]);
            }
        });
        return true;
    }

    public boolean logoutRoom() {
        roomId = null;
        return true;
    }

    public void release() {
        initialized = false;
        roomCallback = null;
        liveEventCallback = null;
    }

    public void setZegoRoomCallback(RoomCallback callback) {
        roomCallback = callback;
    }

    public void setLiveEventCallback(CourseFragmentAdapter callback) {
        liveEventCallback = callback;
    }

    public void stopAllPlaying() {
        PlayManager.getInstance().stopAll();
    }

    public void stopAllPublishing() {
        PublishManager.getInstance().stopPublishing();
    }

    public AvEngine getAvEngine() {
        return avEngine;
    }
}
