/* Stand-in for the Zego engine's stream player (see ZegoApiManager): it keeps which streams play in which views. */
package com.bokecc.stream.zego;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import unnamed.PlayCallback;

public class PlayManager {
    private static final PlayManager INSTANCE = new PlayManager();

    public final Map<String, View> playing = new HashMap<>();
    private PlayCallback playCallback;

    public static PlayManager getInstance() {
        return INSTANCE;
    }

    public void setPlayCallback(PlayCallback callback) {
        playCallback = callback;
    }

    public boolean startPlayingStream(String streamId, View view) {
        playing.put(streamId, view);
        return true;
    }

    public boolean stopPlayingStream(String streamId) {
        return playing.remove(streamId) != null;
    }

    void stopAll() {
        playing.clear();
    }
}
