/*
 * Stand-in for the Agora engine's worker (the native RTC engine can't be had, and no media flows): it runs
 * no thread, keeps the channel it was asked to join and the event handlers, and answers a join with the
 * engine's join-success event and leaving with the leave event, so the class room's Agora manager runs.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RtcEngineHolder {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final RtcEngine rtcEngine;
    private final EngineConfig engineConfig = new EngineConfig();
    private final EventDispatcher eventDispatcher = new EventDispatcher();

    public RtcEngineHolder(Context context, String appId) {
        rtcEngine = new RtcEngine(appId);
    }

    public static class EngineConfig {
        public String channel;
        public int uid;
        public int clientRole = 2;
        public boolean mirror;
        public VideoEncoderConfiguration.VideoDimensions dimensions;
    }

    public static class EventDispatcher {
        final List<AgoraEventHandler> handlers = new CopyOnWriteArrayList<>();

        public void addHandler(AgoraEventHandler handler) {
            handlers.add(handler);
        }

        public void removeHandler(AgoraEventHandler handler) {
            handlers.remove(handler);
        }
    }

    public void start() {
    }

    public void waitForReady() {
    }

    public void exit() {
    }

    public void join() throws InterruptedException {
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public EngineConfig getEngineConfig() {
        return engineConfig;
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    /**
     * joinChannel ignores the token and always reports success. A uid that is not a number becomes
     * 0, and handlers are then told 0; Agora, given uid 0, assigns a uid itself and reports that
     * one.
     */
    public void joinChannel(final String channel, String uid, String token) {
        engineConfig.channel = channel;
        try {
            engineConfig.uid = Integer.parseInt(uid);
        } catch (NumberFormatException e) {
            engineConfig.uid = 0;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                for (AgoraEventHandler h : eventDispatcher.handlers) {
                    h.onJoinChannelSuccess(channel, engineConfig.uid, 0);
                }
            }
        });
    }

    public void leaveChannel(String channel) {
        if (channel == null || !channel.equals(engineConfig.channel)) {
            return;
        }
        engineConfig.channel = null;
        main.post(new Runnable() {
            @Override
            public void run() {
                for (AgoraEventHandler h : eventDispatcher.handlers) {
                    h.onLeaveChannel();
                }
            }
        });
    }

    public void setClientRole(int role) {
        engineConfig.clientRole = role;
    }

    public void setMirrorEnabled(boolean mirror) {
        engineConfig.mirror = mirror;
    }

    public void setVideoDimensions(VideoEncoderConfiguration.VideoDimensions dimensions) {
        engineConfig.dimensions = dimensions;
    }

    public void preview(boolean start, View view, int uid) {
    }

    public void stopPreview() {
    }
}
