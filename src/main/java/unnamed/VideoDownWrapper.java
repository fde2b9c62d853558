/*
 * Bridges DownTaskEntity records to the video transfer helper. An entity is tied to a helper
 * record by matching its down URL to a video id in the downloading list, or its course id to a
 * course in the downloaded list; add, delete, start, stop and clickAction build on these lookups.
 * Start and stop rewrite the record's state code before asking the helper to toggle it, and an
 * optional Callback2 runs when the helper reports a UI refresh. DownDataManager receives an added
 * entity only once the helper answers with code 1.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.duiadown.DownDataManager;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.DownLoadCourse;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频下载的包装部分
 */
public class VideoDownWrapper {

    /**
     * @return 是否添加成功。
     */
    public static boolean addDown(final DownTaskEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getDownUrl())) {
            Log.e("VideoDownWrapper", "添加下载失败，下载内容为空");
            return false;
        }
        int courseId = (int) entity.getCourseId();
        // The down URL has to be a decimal video id: "1234" gives 1234, while a non-numeric string
        // makes parseInt throw NumberFormatException.
        int videoId = Integer.parseInt(entity.getDownUrl());
        String courseName = entity.getCourseName();
        String zipName = entity.getFileName();
        boolean isExternal = NetConfig.storageType == 3; // 是否外部存储

        VideoTransferHelper.getInstance().addVideoDownloadList(isExternal, courseId, videoId, 1, courseName, zipName, new VideoAddCallback() {
            @Override
            public void addVideoDownload(int code, String message) {
                // Only code 1 with a message accepted by checkString counts; the message becomes
                // the entity's file path before DownDataManager.addDown, so the registered entity
                // carries it.
                if (code == 1 && ToolUtils.checkString(message)) { // 1 添加成功
                    entity.setFilePath(message);
                    DownDataManager.addDown(entity);
                    // On mobile data, unless noneTaskType is 1, the new task is looked up in the
                    // downloading list and stopped; if the lookup finds nothing, stop gets null
                    // and does nothing.
                    if (NetworkUtils.isMobileData(AppHelper.context()) && NetConfig.noneTaskType != 1) {
                        // 移动网络下，停止新加入的任务。
                        stop(getDowningInfo(entity), null);
                    }
                }
            }
        });

        // True means only that the request was submitted; the helper's result code affects the
        // callback, not this value.
        return true;
    }

    public static void delete(DownTaskEntity entity) {
        if (entity == null) {
            return;
        }
        // 已下载结束
        if (400 == entity.getStatus()) {
            DownLoadCourse info = getDownedInfo(entity);
            if (info != null) {
                List<DownLoadCourse> tempList = new ArrayList<>();
                tempList.add(info);
                VideoTransferHelper.getInstance().delDownloadedCourse(tempList);
            }
        } else {
            DownloadInfoBean downingInfo = getDowningInfo(entity);
            if (downingInfo != null) {
                // 标记为选中后删除
                downingInfo.setSelected(1);
                List<DownloadInfoBean> tempList = new ArrayList<>();
                tempList.add(downingInfo);
                VideoTransferHelper.getInstance().delDownloadingVideo(tempList);
            }
        }
    }

    public static void start(DownTaskEntity entity) {
        // If the entity is not in the downloading list the lookup gives null and start does
        // nothing.
        start(getDowningInfo(entity), null);
    }

    public interface Callback2 {
        void callback();
    }

    public static void start(DownloadInfoBean entity, final Callback2 callback) {
        if (entity != null) {
            // States 0 and 1 become 2 before the toggle; e.g. a task at 0 is sent as 2, while one
            // at 3 is sent unchanged.
            if (0 == entity.getStateInte() || 1 == entity.getStateInte()) {
                entity.setStateInte(2);
            }
            VideoTransferHelper.getInstance().stopOrStartDownloadInfoVideo(entity, new UiCallback() {
                @Override
                public void refreshUI() {
                    if (callback != null) {
                        callback.callback();
                    }
                }

                @Override
                public void showToast(String toast) {

                }

            }, 1);
        }
    }

    public static void stop(DownloadInfoBean entity, final Callback2 callback) {
        if (entity != null) {
            // States 2 and 3 become 0; e.g. a task at 3 is sent as 0, one at 1 is sent unchanged.
            if (3 == entity.getStateInte() || 2 == entity.getStateInte()) {
                //暂停
                entity.setStateInte(0);
            }
            VideoTransferHelper.getInstance().stopOrStartDownloadInfoVideo(entity, new UiCallback() {
                @Override
                public void refreshUI() {
                    if (callback != null) {
                        callback.callback();
                    }
                }

                @Override
                public void showToast(String toast) {

                }
            }, 1);
        }
    }

    public static void clickAction(Context context, final DownTaskEntity entity) {
        DownloadInfoBean info = getDowningInfo(entity);
        if (info == null) {
            return;
        }
        // The helper state is translated first: 100 or 200 stop the task and 300 or 500 start it,
        // other values do nothing. The entity status becomes 300 or 100 only when refreshUI fires,
        // not at once.
        switch (DownloadUtils.transVideoState(info.getStateInte())) {// 判断下载状态
            case 100:
            case 200:
                // 暂停
                stop(info, new Callback2() {
                    @Override
                    public void callback() {
                        entity.setStatus(300);
                    }
                });
                break;
            case 300:
            case 500:
                // 开始下载
                start(info, new Callback2() {
                    @Override
                    public void callback() {
                        entity.setStatus(100);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The entity must be non-null; the new status is set and then persisted through
     * DownDataManager.
     */
    public static void changeStatus(DownTaskEntity entity, int status) {
        Log.e("VideoDownWrapper", "--------changeStatus()");
        entity.setStatus(status);
        DownDataManager.updateTask(entity);
    }

    public static void startAll() {
        // Both callback methods are empty, so callers get no refresh or toast signal.
        VideoTransferHelper.getInstance().startAllDownloadingVideo(new UiCallback() {
            @Override
            public void refreshUI() {

            }

            @Override
            public void showToast(String toast) {

            }
        }, 1);
    }

    public static void stopAll() {
        VideoTransferHelper.getInstance().stopAllDownloadingVideo(1);
    }

    public static DownloadInfoBean getDowningInfo(DownTaskEntity entity) {
        List<DownloadInfoBean> downingInfoList = VideoTransferHelper.getInstance().getDownloadingVideoList(1);
        if (entity == null || downingInfoList == null) {
            return null;
        }

        // Returns the first entry whose video id string equals the down URL, skipping null entries
        // and empty ids; e.g. "1234" matches "1234" but not "01234".
        for (DownloadInfoBean itemInfo : downingInfoList) {
            if (itemInfo == null || TextUtils.isEmpty(itemInfo.getVideoId())) {
                continue;
            }
            if (itemInfo.getVideoId().equals(entity.getDownUrl())) {
                return itemInfo;
            }
        }
        return null;
    }

    private static DownLoadCourse getDownedInfo(DownTaskEntity entity) {
        List<DownLoadCourse> downedInfoList = VideoTransferHelper.getInstance().getDownloadedCourseByLG(1);
        if (entity == null || downedInfoList == null) {
            return null;
        }
        // Entries that are null or have course id 0 are skipped, so an entity with course id 0
        // never matches; the first equal course id wins.
        for (DownLoadCourse itemInfo : downedInfoList) {
            if (itemInfo == null || 0 == itemInfo.getCourseId()) {
                continue;
            }
            if (itemInfo.getCourseId() == entity.getCourseId()) {
                return itemInfo;
            }
        }
        return null;
    }
}
