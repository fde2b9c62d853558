/*
 * Gives callers a FrameLayout-typed handle on the ijk-based player view: getVieoView creates a
 * DuiaIjkVideoView, and each control method casts the passed FrameLayout back to that type and
 * calls the same-named method on it. Player setup, teardown and url lookup go to the VideoUtils
 * singleton instead. The class keeps no state, so every call acts on whichever view the caller
 * passes.
 */
package com.evdanix.video.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.evdanix.video.ijk.DuiaIjkVideoView;

import unnamed.SmallVideoCallback;
import unnamed.VideoPlayerListener;

public class VideoViewHelper  {

    /**
     * 初始化播放环境
     */
    public void initVideoPlayer() {
        VideoUtils.getInstence().initVideoPlayer();
    }

    /**
     * 销毁播放器
     */
    public void destroyVideoPlayer(Context context) {
        VideoUtils.getInstence().destroyVideoPlayer(context);
    }

    /**
     * 得到视频地址
     * @param context
     * @param videoId
     * @param videoIdCallback
     */
    public void getInsuranceVideoUrl(Context context,String videoId,SmallVideoCallback videoIdCallback) {
        // The url is delivered through the callback; this method returns nothing itself.
        VideoUtils.getInstence().getInsuranceVideoUrl(context,videoId,videoIdCallback);
    }

    /**
     * 得到播放器view
     */
    public FrameLayout getVieoView(Context context) {
        // Returns a new view on each call; the control methods below work only with a view
        // obtained this way, because any other FrameLayout fails the cast with ClassCastException.
        return new DuiaIjkVideoView(context);
    }



    /**
     * 设置播放回调
     *
     */
    public void setiVideoViewCallBack(FrameLayout frameLayout,VideoPlayerListener videoViewCallBack) {
        ((DuiaIjkVideoView)frameLayout).setiVideoViewCallBack(videoViewCallBack);
    }


    /**
     * 设置播放地址
     */
    public void setDataSource(FrameLayout frameLayout,String url) {
        ((DuiaIjkVideoView)frameLayout).setDataSource(url);
    }



    /**
     * @param videoId 视频id
     */
    public void setVideoId(FrameLayout frameLayout,String videoId, boolean isFree) {
        ((DuiaIjkVideoView)frameLayout).setVideoId(videoId,isFree);
    }



    /**
     * Like the other control methods, start adds nothing but the cast, and any state checks are
     * left to the view.
     */
    public void start(FrameLayout frameLayout){
        ((DuiaIjkVideoView)frameLayout).start();
    }

    public void pause(FrameLayout frameLayout){
        ((DuiaIjkVideoView)frameLayout).pause();
    }

    public int getDuration(FrameLayout frameLayout){
       return ((DuiaIjkVideoView)frameLayout).getDuration();
    }

    public int getCurrentPosition(FrameLayout frameLayout){
        return ((DuiaIjkVideoView)frameLayout).getCurrentPosition();
    }


    public void seekTo(FrameLayout frameLayout,int msec) {
        ((DuiaIjkVideoView)frameLayout).seekTo(msec);
    }

    public boolean isPlaying(FrameLayout frameLayout){
       return  ((DuiaIjkVideoView)frameLayout).isPlaying();
    }

    /**
     * 得到视频当前音量
     *
     */
    public int getVideoCurrentVolume(FrameLayout frameLayout) {
        return  ((DuiaIjkVideoView)frameLayout).getVideoCurrentVolume();
    }

    /**
     * 获取视频得到最大音量
     *
     */
    public int getVideoMaxVolume(FrameLayout frameLayout) {
       return ((DuiaIjkVideoView)frameLayout).getVideoMaxVolume();
    }

    /**
     * @param volumeProgress 音量
     */
    public void setVideoVolume(FrameLayout frameLayout,int volumeProgress) {
        ((DuiaIjkVideoView)frameLayout).setVideoVolume(volumeProgress);
    }

    /**
     * 设置倍速
     */
    public void setVideoSpeed(FrameLayout frameLayout,float videoTimes) {
        ((DuiaIjkVideoView)frameLayout).setVideoSpeed(videoTimes);
    }

    /**
     * Returns whatever bitmap the view supplies; nothing is copied here.
     */
    public Bitmap getVideoThumb(FrameLayout frameLayout) {
        return ((DuiaIjkVideoView)frameLayout).getVideoThumb();
    }


    public boolean isInPlaybackState(FrameLayout frameLayout) {
        return ((DuiaIjkVideoView)frameLayout).isInPlaybackState();
    }

    /**
     * 是否seek到0s的位置播放
     */
    public void setSeektoZero(FrameLayout frameLayout,boolean seektoZero) {
        ((DuiaIjkVideoView)frameLayout).setSeektoZero(seektoZero);
    }

    public void setrCorners(FrameLayout frameLayout,int rCorners) {

        ((DuiaIjkVideoView)frameLayout).setrCorners(rCorners);
    }

    public void stopPlayback(FrameLayout frameLayout) {
        ((DuiaIjkVideoView)frameLayout).stopPlayback();
    }

    public void prepare(FrameLayout frameLayout) {
        ((DuiaIjkVideoView)frameLayout).prepare();
    }

    public void stop(FrameLayout frameLayout) {
        ((DuiaIjkVideoView)frameLayout).stop();
    }

}
