/* Stand-in for the Zego live SDK's sound-level callback (com.zego.zegoavkit2.soundlevel): see ZegoSoundLevelMonitor. */
package com.zego.zegoavkit2.soundlevel;

public interface IZegoSoundLevelCallback {
    void onSoundLevelUpdate(ZegoSoundLevelInfo[] infos);

    void onCaptureSoundLevelUpdate(ZegoSoundLevelInfo info);
}
