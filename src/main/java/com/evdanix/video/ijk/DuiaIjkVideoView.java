package com.evdanix.video.ijk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.evdanix.video.utils.VideoUtils;
import com.evdanix.videotransfer.entity.DuiaSmallVideoBean;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.SmallVideoCallback;
import unnamed.VideoPlayerListener;

/**
 * The video module's player view: a surface with Android's MediaPlayer behind it in the place of the IJK player. It
 * plays one address (setDataSource, or a video id whose address VideoUtils fetches) and tells its
 * VideoPlayerListener when it buffers, renders, plays, how far it is each second while playing, when it completes
 * and when it fails.
 */
public class DuiaIjkVideoView extends FrameLayout implements SurfaceHolder.Callback {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SurfaceView surface;
    private SurfaceHolder holder;
    private MediaPlayer player;
    private VideoPlayerListener listener;
    private String url;
    private boolean prepared;
    private boolean startWhenPrepared;
    private boolean seektoZero = true;
    private int position;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && listener != null) {
                int now = player.getCurrentPosition();
                listener.videoPlayProgress(now);
                listener.videoPlayTimeStr(String.format(Locale.CHINA, "%02d:%02d", now / 60000, now / 1000 % 60));
            }
            if (isPlaying()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public DuiaIjkVideoView(Context context) {
        super(context);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surface.getHolder().addCallback(this);
        VideoUtils.getInstence().addVideoView(this);
    }

    public void setiVideoViewCallBack(VideoPlayerListener listener) {
        this.listener = listener;
    }

    /** Plays this address from its start, or from a spot seekTo set before when it does not start from 0. */
    public void setDataSource(String url) {
        this.url = url;
        if (seektoZero) {
            position = 0;
        }
        open();
    }

    /** Plays the video with this id once its address has come. */
    public void setVideoId(String videoId, boolean isFree) {
        VideoUtils.getInstence().getInsuranceVideoUrl(getContext(), videoId, new SmallVideoCallback() {
            @Override
            public void onSuccess(List<DuiaSmallVideoBean> data) {
                if (data != null && !data.isEmpty()) {
                    setDataSource(data.get(0).getVideoUrl());
                } else if (listener != null) {
                    listener.videoPlayError();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (listener != null) {
                    listener.videoPlayError();
                }
            }
        });
    }

    /** Opens the address again, from where it was left unless it starts from 0. */
    public void prepare() {
        if (url != null) {
            open();
        }
    }

    public void start() {
        if (prepared) {
            player.start();
            if (listener != null) {
                listener.videoPlay();
            }
            handler.removeCallbacks(progress);
            handler.post(progress);
        } else {
            startWhenPrepared = true;
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (isPlaying()) {
            player.pause();
            position = player.getCurrentPosition();
        }
    }

    public void stop() {
        startWhenPrepared = false;
        if (prepared) {
            position = player.getCurrentPosition();
            player.stop();
            prepared = false;
        }
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        release();
    }

    public int getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : position;
    }

    public void seekTo(int msec) {
        position = msec;
        if (prepared) {
            player.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public boolean isInPlaybackState() {
        return prepared;
    }

    public int getVideoCurrentVolume() {
        return audio().getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getVideoMaxVolume() {
        return audio().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVideoVolume(int volume) {
        audio().setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    public void setVideoSpeed(float speed) {
        if (prepared) {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
        }
    }

    /** The frame at the current position, or null when there is none. */
    public Bitmap getVideoThumb() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url, new HashMap<String, String>());
            return retriever.getFrameAtTime(getCurrentPosition() * 1000L);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Whether a prepared video starts from 0 rather than from where it was left. */
    public void setSeektoZero(boolean seektoZero) {
        this.seektoZero = seektoZero;
    }

    /** Rounds the view's corners by this radius (px). */
    public void setrCorners(final int rCorners) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), rCorners);
            }
        });
        setClipToOutline(true);
    }

    private void open() {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (listener != null) {
                    listener.videoBufferEnd();
                    listener.videoRender();
                }
                if (!seektoZero && position > 0) {
                    mp.seekTo(position);
                }
                if (startWhenPrepared) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.videoPlayCompleted();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                if (listener != null) {
                    listener.videoPlayError();
                }
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (listener != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    listener.videoBufferStart();
                } else if (listener != null && what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    listener.videoBufferEnd();
                }
                return false;
            }
        });
        try {
            player.setDataSource(url);
            if (holder != null) {
                player.setDisplay(holder);
            }
            if (listener != null) {
                listener.videoBufferStart();
            }
            player.prepareAsync();
        } catch (Exception e) {
            if (listener != null) {
                listener.videoPlayError();
            }
        }
    }

    private void release() {
        handler.removeCallbacks(progress);
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private AudioManager audio() {
        return (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
