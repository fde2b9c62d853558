/*
 * Drives one shared ExoPlayer so that only one URL plays at a time, whoever asks. start either
 * resumes the current URL or closes the previous caller, stopping its playback and completing it,
 * then prepares the new URL. From then on the analytics listener moves the state. On the first
 * ready state it clears loading, informs the loading listener and starts a 500 ms progress timer.
 * On the end state it reports final progress and calls stop. currentUrl, loading, lastVideoState
 * and the timer are shared between the public methods and these callbacks, all on the main thread.
 */
package com.evdanix.qbank.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import unnamed.PlayerAnalyticsListener;

public class VideoPlayerManager {

    private static VideoPlayerManager instance;
    /**
     * Static and shared. destroy sets it to null and the next getInstance builds a new one.
     */
    private static SimpleExoPlayer player;
    private String currentUrl;//当前播放的链接
    private DefaultDataSourceFactory mediaDataSourceFactory;
    private com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory mediaSourceFactory;
    private boolean loading;
    private PlayerProgressListener progressListener;//播放过程中的监听
    private PlayerLoadingListener loadingListener;//是否已进行缓冲的监听，UI中进行是否ProgressBar是否显示
    private PlayerCompletionListener completionListener;//播放完成的监听
    private PlayerErrorListener errorListener;//播放出错的监听
    /**
     * -1 means no state has been seen since the last stop or pause; the ready branch of the
     * analytics listener runs only from -1, so the timer starts once per start or resume.
     */
    private int lastVideoState = -1;
    private Disposable progressDisposable;

    private VideoPlayerManager() {
    }

    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        if (player == null) {
            try {

                // A failure is only printed; player stays null and the next getInstance tries
                // again.
                player = ExoPlayerFactory.newSimpleInstance(AppContext.context());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public void start(final String url, PlayerProgressListener progressListener, PlayerLoadingListener loadingListener,
                      PlayerCompletionListener completionListener, PlayerErrorListener errorListener) {
        // Both factories are built once, on the first start, and reused for every later URL.
        if (mediaDataSourceFactory == null) {
            mediaDataSourceFactory = new DefaultDataSourceFactory(AppContext.context(), Util.getUserAgent(AppContext.context(), AppContext.context().getPackageName()));
        }
        if (mediaSourceFactory == null) {
            mediaSourceFactory = new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(mediaDataSourceFactory);
        }
        // An empty URL returns before any listener is replaced or playback is touched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The old completion listener is called and cleared before stop(), so stop() does not call
        // it a second time.
        if (!url.equals(currentUrl)) {
            //之前播放的 回调播放完成
            if (this.completionListener != null) {
                this.completionListener.onCompletion(player);
                this.completionListener = null;
            }
            this.stop();
        }
        // Listeners are replaced on every call, even for the same URL, so only the latest caller
        // gets callbacks.
        this.progressListener = progressListener;
        this.loadingListener = loadingListener;
        this.completionListener = completionListener;
        this.errorListener = errorListener;
        // While the same URL is still loading, only the listeners change; the URL is not prepared
        // a second time.
        if (loading && url.equals(currentUrl)) { //如果正在缓存中就返回
            return;
        }
        loading = false;
        // Same URL already prepared: resume and report loading false to the new listener.
        if (url.equals(currentUrl)) {
            playStart();
            if (null != loadingListener) {
                loadingListener.onLoading(player, loading);
            }
        } else {
            // New URL: report loading true first, then prepare. The analytics listener is attached
            // here and removed in stop, which the URL switch above has already called.
            loading = true;
            if (null != loadingListener) {
                loadingListener.onLoading(player, loading);
            }
            setUrl(url);
            player.addAnalyticsListener(analyticsListener);
        }
    }

    /**
     * 初始化进度监听
     */
    private void progressInit() {
        // Keeps at most one timer alive. Ticks arrive on the main thread every 500 ms and are
        // skipped while not playing.
        if (progressDisposable == null || progressDisposable.isDisposed()) {
            progressDisposable = Observable.interval(500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (player == null || !playState()) {
                                return;
                            }
                            refreshProgress();
                        }
                    });
        }
    }

    /**
     * 刷新播放进度
     */
    private void refreshProgress() {
        // Positions are in ms. For example, 30000 ms of 120000 ms gives 30000*1000/120000 = 250
        // per mille and 30 seconds. The product is computed as a long.
        int currentPosition = Long.valueOf(player.getCurrentPosition()).intValue();
        long duration = player.getDuration();
        if (duration > 0) {
            int position = (int) ((long) currentPosition * 1000 / duration);
            if (null != progressListener) {
                progressListener.onProgress(position, currentPosition / 1000);
            }
        }
    }

    /**
     * 开始播放
     */
    private void playStart() {
        try {
            if (null != player) {
                player.setPlayWhenReady(true);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        try {
            // The timer is disposed on pause; the ready branch restarts it once lastVideoState is
            // back at -1.
            if (player != null && playState()) {
                player.setPlayWhenReady(false);
                if (progressDisposable != null) {
                    progressDisposable.dispose();
                }
            }

            // Pausing while still loading clears currentUrl, so the next start with that URL is
            // treated as new and prepared again.
            if (loading && player != null) {
                loading = false;
                currentUrl = "";
                if (progressDisposable != null) {
                    progressDisposable.dispose();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        try {
            if (null != player) {
                // Resets the URL, loading flag and state marker and detaches the analytics
                // listener. The completion listener is called here without being cleared.
                player.stop();
                loading = false;
                currentUrl = "";
                lastVideoState = -1;
                player.removeAnalyticsListener(analyticsListener);
                if (completionListener != null) {
                    completionListener.onCompletion(player);
                }
                if (progressDisposable != null) {
                    progressDisposable.dispose();
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置解析后的播放链接
     *
     * @param url 解析后的播放链接
     */
    public void setUrl(String url) {
        // currentUrl is set before prepare, so isPlaying and isPlayUrl match this URL at once.
        currentUrl = url;
        com.google.android.exoplayer2.source.ProgressiveMediaSource mediaSource =
                mediaSourceFactory.createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(Uri.parse(url)));
        //加载播放
        player.prepare(mediaSource);
        playStart();
    }

    /**
     * 拖拽设置播放进度
     *
     * @param progress 千分比进度
     */
    public void seekTo(int progress) {
        // progress is in per mille, 0 to 1000. The seek only happens while playing: for a 120000
        // ms video, 250 gives 30000 ms. The product is computed as a long.
        try {
            if (player != null && playState()) {
                int duration = Long.valueOf(player.getDuration()).intValue();
                long position = (long) duration * progress / 1000;
                player.seekTo(position);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否正在播放
     *
     * @param url 播放链接
     * @return 是否正在播放
     */
    public boolean isPlaying(String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url) && url.equals(currentUrl)) {
            // True only for the current URL while play-when-ready is on and the player is in the
            // ready state. Buffering or a paused player gives false.
            if (player != null && player.getPlayWhenReady() && player.getPlaybackState() == SimpleExoPlayer.STATE_READY) {
                result = true;
            }
        }
        return result;
    }

    public boolean playState() {
        // Same check as isPlaying without the URL match. The progress timer, pause and seekTo all
        // depend on it.
        return player != null && player.getPlayWhenReady() && player.getPlaybackState() == SimpleExoPlayer.STATE_READY;
    }

    /**
     * 释放播放器
     */
    public void destroy() {
        try {
            if (player != null) {
                // After release the player is nulled, so getInstance builds a fresh one on next
                // use.
                player.stop();
                player.release();
                player = null;
            }
            loading = false;
            currentUrl = "";
            if (progressDisposable != null) {
                progressDisposable.dispose();
            }


        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * 是否为当前播放链接
     *
     * @param url 播放链接
     */
    public boolean isPlayUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.equals(currentUrl)) {
            return true;
        }
        return false;
    }

    /**
     * 正在播放过程中的监听
     */
    public interface PlayerProgressListener {
        /**
         * @param playbackProgress    播放进度
         * @param playbackMillisecond 已播放时间（秒）
         */
        void onProgress(int playbackProgress, int playbackMillisecond);
    }

    /**
     * 正在缓冲过程的监听
     */
    public interface PlayerLoadingListener {
        /**
         * 缓冲状态改变的回调
         *
         * @param isLoading 是否正在缓冲
         */
        void onLoading(SimpleExoPlayer player, boolean isLoading);
    }

    /**
     * 播放完成的回调的监听
     */
    public interface PlayerCompletionListener {
        void onCompletion(SimpleExoPlayer player);
    }

    public interface PlayerErrorListener {
        /**
         * Exactly one exception is non-null: load errors pass the IOException, and player errors
         * pass the ExoPlaybackException.
         */
        void onError(SimpleExoPlayer player, IOException ioe, ExoPlaybackException ee);
    }

    private PlayerAnalyticsListener analyticsListener = new PlayerAnalyticsListener() {
        @Override
        public void onPlayerStateChanged(PlayerAnalyticsListener.EventInfo eventTime, boolean playWhenReady, int playbackState) {
            // Any switch of play-when-ready to false, including from outside this class, runs
            // pause() and resets the marker so the next ready restarts the timer.
            if (!playWhenReady) {
                pause();
                lastVideoState = -1;
                Log.e("onPlayerStateChanged", "lastVideoState---" + lastVideoState);
            } else {
                // Runs only for the first ready state after a reset. Later ready callbacks find
                // lastVideoState already set and skip it.
                if (playbackState == SimpleExoPlayer.STATE_READY && lastVideoState == -1) {
                    Log.e("onPlayerStateChanged", "onPlayerStateChanged-----" + playbackState);
                    loading = false;
                    playStart();
                    if (null != loadingListener) {
                        loadingListener.onLoading(player, loading);
                    }
                    progressInit();
                }
                // At the end the listener gets 1000 per mille with the duration in seconds, for
                // example onProgress(1000, 120) for 120000 ms, then onProgress(0, 0) to reset.
                // stop() then calls the completion listener.
                if (playbackState == SimpleExoPlayer.STATE_ENDED) {
                    if (progressDisposable != null) {
                        progressDisposable.dispose();
                    }
                    if (null != progressListener) {
                        progressListener.onProgress(1000, Long.valueOf(player.getDuration()).intValue() / 1000);
                        progressListener.onProgress(0, 0);
                    }
                    stop();
                }
                // Recorded after the branches, so the ready branch stays skipped until a pause or
                // stop resets the marker to -1.
                lastVideoState = playbackState;
                Log.e("onPlayerStateChanged", "lastVideoState---" + lastVideoState);
            }
        }

        @Override
        public void onLoadError(PlayerAnalyticsListener.EventInfo eventTime, com.google.android.exoplayer2.source.LoadEventInfo loadEventInfo, com.google.android.exoplayer2.source.MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
            if (errorListener != null) {
                errorListener.onError(player, error, null);
            }
        }

        @Override
        public void onPlayerError(PlayerAnalyticsListener.EventInfo eventTime, ExoPlaybackException error) {
            if (errorListener != null) {
                errorListener.onError(player, null, error);
            }
        }
    };

}
