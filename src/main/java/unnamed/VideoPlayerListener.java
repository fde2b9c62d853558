package unnamed;

// 播放器回调
public interface VideoPlayerListener {
    // 回调播放进度
    void videoPlayProgress(long progress);
    // 回调播放时间
    void videoPlayTimeStr(String startTime);
    // 回调播放中
    void videoPlay();
    // 回调播放完成
    void videoPlayCompleted();
    // 回调播放失败
    void videoPlayError();
    // 回调开始缓冲.
    void videoBufferStart();
    // 回调缓冲结束.
    void videoBufferEnd();
    // 回调视频开始渲染。parepare完成
    void videoRender();

}
