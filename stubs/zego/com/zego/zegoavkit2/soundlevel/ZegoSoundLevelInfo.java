/* Stand-in for the Zego live SDK's sound level of a stream (com.zego.zegoavkit2.soundlevel): see ZegoSoundLevelMonitor. */
package com.zego.zegoavkit2.soundlevel;

public class ZegoSoundLevelInfo {
    public String streamID;
    public float soundLevel;
}
