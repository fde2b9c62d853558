package unnamed;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;

/**
 * Receives per-task download events keyed by videoId. handleException is the only callback without
 * a videoId, so its arguments do not name the failed task.
 */
public interface DownloadCallback {
    /**
     * 提供初始的下载的视频时长
     *
     * @param videoLength 视频的总时长
     */
    void handleVideoLength(long videoLength, String videoId);

    /**
     * 下载时，提供下载的相关信息
     *
     * @param total  总大小
     * @param loaded 已下载的大小
     */
    void handleProcess(long total, long loaded, String videoId);

    /**
     * 下载过程中抛出的异常信息
     *
     * @param e        异常
     * @param exception 异常类型
     */
    void handleException(DWLiveException e, int exception);

    /**
     * 取消下载时回调此方法
     */
    void handleCancel(String videoId);

    /**
     * 任务的状态的改变
     */
    void handleStatus(String videoId, int status);
}
