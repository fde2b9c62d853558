/* Stand-in for the Zego media player's event callback (obfuscated name as imported; see ZegoMediaPlayer), by player index. */
package com.zego.zegoavkit2;

import android.graphics.Bitmap;

public interface d {
    void onAudioBegin(int idx);

    void onBufferBegin(int idx);

    void onBufferEnd(int idx);

    void onLoadComplete(int idx);

    void onPlayEnd(int idx);

    void onPlayError(int idx, int err);

    void onPlayPause(int idx);

    void onPlayResume(int idx);

    void onPlayStart(int idx);

    void onPlayStop(int idx);

    void onProcessInterval(long time, int idx);

    void onReadEOF(int idx);

    void onSeekComplete(int idx, long time, int state);

    void onSnapshot(Bitmap bitmap, int idx);

    void onVideoBegin(int idx);
}
