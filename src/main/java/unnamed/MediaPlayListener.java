/*
 * Callbacks from an engine's media player: buffering, loading, start, pause, resume, stop, end,
 * errors, progress ticks, seeks and video size.
 */
package unnamed;

public interface MediaPlayListener {

    void onBufferBegin();

    void onBufferEnd();

    void onLoadComplete();

    void onPlayEnd();

    void onPlayError(int idx);

    void onPlayPause();

    void onPlayResume();

    void onPlayStart();

    void onPlayStop();

    void onProcessInterval(long time);

    void onSeekComplete(int idx, long time);

    void onSize(int width, int height);
}
