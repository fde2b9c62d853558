/*
 * Stand-in for the Zego media player (the native player can't be had; nothing is decoded): it keeps its url, view,
 * volume, type and position, and reports start, pause, resume and stop to its event callback as the player would.
 */
package com.zego.zegoavkit2;

import android.view.View;

public class ZegoMediaPlayer {
    private int index;
    private d events;
    private b videoData;
    private View view;
    private String url;
    private boolean playing;
    private long position;
    private int volume = 50;
    private int playerType;
    private int audioStream;

    public boolean init(int playerType, int index) {
        this.playerType = playerType;
        this.index = index;
        return true;
    }

    public void uninit() {
        events = null;
        videoData = null;
        view = null;
    }

    public void setEventWithIndexCallback(d callback) {
        events = callback;
    }

    public void setVideoPlayWithIndexCallback(b callback, int format) {
        videoData = callback;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void start(String url, boolean repeat) {
        this.url = url;
        position = 0;
        playing = true;
        if (events != null) {
            events.onPlayStart(index);
        }
    }

    public void stop() {
        if (playing && events != null) {
            events.onPlayStop(index);
        }
        playing = false;
        position = 0;
    }

    public void pause() {
        if (playing && events != null) {
            events.onPlayPause(index);
        }
    }

    public void resume() {
        if (playing && events != null) {
            events.onPlayResume(index);
        }
    }

    public void seekTo(long millis) {
        position = millis;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public void setPlayerType(int type) {
        playerType = type;
    }

    public void setAudioStream(int stream) {
        audioStream = stream;
    }

    public long getAudioStreamCount() {
        return 1;
    }

    public long getCurrentDuration() {
        return position;
    }

    /**
     * This stub always gives 0, where the Zego player gives the loaded file's length in
     * milliseconds; nothing advances the position either, so it stays where start or seekTo left
     * it.
     */
    public long getDuration() {
        return 0;
    }
}
