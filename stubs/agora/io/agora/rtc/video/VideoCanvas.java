/*
 * Stand-in for the Agora RTC SDK's video canvas (io.agora.rtc.video.VideoCanvas). The Agora engine (native video) can't
 * be had; the Agora classes here are the plain settings its callers hand to it: the view, render mode, user id and
 * mirror mode of a picture.
 */
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public View view;
    public int renderMode;
    public int uid;
    public int mirrorMode;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }

    public VideoCanvas(View view, int renderMode, int uid, int mirrorMode) {
        this(view, renderMode, uid);
        this.mirrorMode = mirrorMode;
    }
}
