/*
 * Stand-in for the Zego live SDK's sound-level monitor (com.zego.zegoavkit2.soundlevel). The Zego engine (native audio)
 * can't be had: the monitor does not start, so no level is ever reported.
 */
package com.zego.zegoavkit2.soundlevel;

public class ZegoSoundLevelMonitor {
    private static final ZegoSoundLevelMonitor INSTANCE = new ZegoSoundLevelMonitor();
    private IZegoSoundLevelCallback callback;

    public static ZegoSoundLevelMonitor getInstance() {
        return INSTANCE;
    }

    public void setCallback(IZegoSoundLevelCallback callback) {
        this.callback = callback;
    }

    /** False: there is no engine to measure. */
    public boolean start() {
        return false;
    }

    public boolean stop() {
        return true;
    }
}
