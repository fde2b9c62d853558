/* Stand-in for the Zego media player's video-data callback (obfuscated name as imported; see ZegoMediaPlayer). */
package com.zego.zegoavkit2;

public interface b {
    void onPlayVideoData(byte[] data, int dataLen, i info, int index);
}
