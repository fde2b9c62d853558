/*
 * Wraps one lazily created ZegoMediaPlayer behind a process-wide singleton. Decoded video frames
 * are routed into a ByteBufferFrameCapture, which is registered as the external video capture
 * source, and player events go to a single MediaPlayListener. startPlayer must run first to build
 * the player: until then, and after closePlayer, every control method does nothing and every query
 * returns -1. release tears down the player, drops the singleton and unregisters the capture
 * factory, so the next getInstance builds and registers a fresh one.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.zego.zegoavkit2.ZegoExternalVideoCapture;
import com.zego.zegoavkit2.ZegoMediaPlayer;

public class MediaPlayerManager {
    // 只能存在一个MediaPlayer
    private static MediaPlayerManager instance;
    /**
     * Null until the first startPlayer and again after closePlayer; every public method checks it
     * before use.
     */
    private ZegoMediaPlayer player;
    /**
     * Replaced on every startPlayer call. The event handler and the frame callback read this field
     * when an event fires, not when they were created.
     */
    private MediaPlayListener listener;
    private ByteBufferFrameCapture frameBuffer;
    private ByteBufferCaptureHolder captureFactory;
    /**
     * One-shot: set by startPlayer and cleared by the frame callback after it first fires, so each
     * startPlayer call gets at most one size report.
     */
    private SizeCallback sizeCallback;

    /**
     * The capture factory is registered once per instance here; release is what unregisters it.
     */
    private MediaPlayerManager() {
        frameBuffer = new ByteBufferFrameCapture();
        captureFactory = new ByteBufferCaptureHolder(frameBuffer);
        ZegoExternalVideoCapture.setVideoCaptureFactory(captureFactory, 1);
    }

    public static MediaPlayerManager getInstance() {
        // Creation happens under the class lock, so two threads calling at once cannot each build
        // an instance and register a second capture factory.
        synchronized (MediaPlayerManager.class) {
            if (instance == null) {
                instance = new MediaPlayerManager();
            }
        }
        return instance;
    }

    /**
     * Callbacks are detached before uninit so no event or frame reaches the handlers during
     * teardown. Nulling player makes the next startPlayer build and init a new one.
     */
    public void closePlayer() {
        if (player != null) {
            player.stop();
            player.setEventWithIndexCallback(null);
            player.setVideoPlayWithIndexCallback(null, 0);
            player.uninit();
            player = null;
        }
    }

    public void setAudioStream(int i) {
        if (player != null) {
            player.setAudioStream(i);
        }
    }

    public long getAudioStreamCount() {
        if (player != null) {
            return player.getAudioStreamCount();
        }
        // -1 is returned when no player exists, so callers must check for it before treating the
        // value as a count.
        return -1;
    }

    public long getCurrentDuration() {
        if (player != null) {
            return player.getCurrentDuration();
        }
        return -1;
    }

    public long getDuration() {
        if (player != null) {
            return player.getDuration();
        }
        return -1;
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void release() {
        closePlayer();
        // Once instance is cleared, later getInstance calls construct a new manager. Any reference
        // still held to this one keeps a closed player and no registered factory.
        instance = null;
        ZegoExternalVideoCapture.setVideoCaptureFactory(null, 0);
    }

    public void resume() {
        if (player != null) {
            player.resume();
        }
    }

    public void seekTo(long to) {
        if (player != null) {
            player.seekTo(to);
        }
    }

    public void setPlayerType(int playerType) {
        if (player != null) {
            player.setPlayerType(playerType);
        }
    }

    public void setVolume(int volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public void startPlayer(View view, String url, boolean fHostAudio, final MediaPlayListener listener, SizeCallback callback) {
        this.listener = listener;
        this.sizeCallback = callback;
        // The player and its callbacks are set up only on the first call after creation or
        // closePlayer. Later calls reuse it and only swap the listener, the size callback, the
        // view and the URL.
        if (player == null) {
            player = new ZegoMediaPlayer();
            player.init(1, 0);
            player.setEventWithIndexCallback(playerEventHandler);
            player.setVideoPlayWithIndexCallback(new com.zego.zegoavkit2.b() {
                @Override
                public void onPlayVideoData(byte[] data, int dataLen, com.zego.zegoavkit2.i info, int index) {
                    if (frameBuffer != null) {
                        frameBuffer.deliverFrame(data, dataLen, info);
                    }
                    // the size is reported only once, for the first frame
                    if (sizeCallback != null) {
                        sizeCallback.onSize(info.a, info.b);
                        sizeCallback = null;
                        // This is the field listener, so the listener from the latest
                        // startPlayer() call gets onSize.
                        if (MediaPlayerManager.this.listener != null) {
                            MediaPlayerManager.this.listener.onSize(info.a, info.b);
                        }
                    }
                }
            }, 5);
        }
        // setView and start run on every call, including when the player already existed, so a
        // repeated call hands the existing player the new view and URL.
        player.setView(view);
        player.start(url, fHostAudio);
    }

    public interface SizeCallback {
        void onSize(int width, int height);
    }

    /**
     * Forwards player events to whichever listener is current, mostly dropping the index argument.
     * Audio-begin, read-EOF, snapshot and video-begin events are ignored.
     */
    private com.zego.zegoavkit2.d playerEventHandler = new com.zego.zegoavkit2.d() {
        @Override
        public void onAudioBegin(int idx) {

        }

        @Override
        public void onBufferBegin(int idx) {
            if (MediaPlayerManager.this.listener != null) {
                MediaPlayerManager.this.listener.onBufferBegin();
            }
        }

        @Override
        public void onBufferEnd(int idx) {
            if (MediaPlayerManager.this.listener != null) {
                MediaPlayerManager.this.listener.onBufferEnd();
            }
        }

        @Override
        public void onLoadComplete(int idx) {
            if (MediaPlayerManager.this.listener != null) {
                MediaPlayerManager.this.listener.onLoadComplete();
            }
        }

        @Override
        public void onPlayEnd(int idx) {
            if (MediaPlayerManager.this.listener != null) {
                MediaPlayerManager.this.listener.onPlayEnd();
            }
        }

        @Override
        public void onPlayError(int idx, int err) {
            if (MediaPlayerManager.this.listener != null) {
                MediaPlayerManager.this.listener.onPlayError(err);
            }
        }

        @Override
        public void onPlayPause(int idx) {
            if (MediaPlayerManager.this.listener != null) {
                MediaPlayerManager.this.listener.onPlayPause();
            }
        }

        @Override
        public void onPlayResume(int idx) {
            if (MediaPlayerManager.this.listener != null) {
                MediaPlayerManager.this.listener.onPlayResume();
            }
        }

        @Override
        public void onPlayStart(int idx) {
            if (MediaPlayerManager.this.listener != null) {
                MediaPlayerManager.this.listener.onPlayStart();
            }
        }

        @Override
        public void onPlayStop(int idx) {
            if (MediaPlayerManager.this.listener != null) {
                MediaPlayerManager.this.listener.onPlayStop();
            }
        }

        @Override
        public void onProcessInterval(long time, int idx) {
            if (MediaPlayerManager.this.listener != null) {
                MediaPlayerManager.this.listener.onProcessInterval(time);
            }
        }

        @Override
        public void onReadEOF(int idx) {

        }

        @Override
        public void onSeekComplete(int idx, long time, int state) {
            if (MediaPlayerManager.this.listener != null) {
                // Seek-complete is the only event that passes the index on, along with the time;
                // the state argument is dropped.
                MediaPlayerManager.this.listener.onSeekComplete(idx, time);
            }
        }

        @Override
        public void onSnapshot(Bitmap bitmap, int idx) {

        }

        @Override
        public void onVideoBegin(int idx) {

        }
    };

}
