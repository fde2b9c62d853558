/*
 * Persists and controls courseware download tasks by forwarding to two static collaborators: the
 * DownloadDatabase store for saving, updating and querying task records, and the
 * CourseWareDownManager for starting, pausing, finishing, failing and deleting them. Both statics
 * are assigned only in the constructor, so an instance must be built, normally through
 * getInstance, before the static methods run; until then they are null. Adding a task writes it to
 * the store first and then hands it to the courseware manager. The button helpers turn a task's
 * state code into a start or pause request.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.textdown.download.courseware.CourseWareDownManager;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.tencent.mars.xlog.Log;

import java.util.List;

public class TextDownManager {

    //数据库存储
    public static DownloadDatabase store;
    //课件下载管理
    public static CourseWareDownManager coursewareManager;

    /**
     * Built lazily by getInstance with a double check; the lock taken is the DownloadDatabase
     * class object, not this class.
     */
    private static TextDownManager instance;

    /**
     * Public, so direct construction also works; each call reassigns both static collaborators
     * from their own singletons.
     */
    public TextDownManager() {
        store = DownloadDatabase.getInstance();
        coursewareManager = CourseWareDownManager.getInstance();
    }

    public static TextDownManager getInstance() {
        if (instance == null) {
            synchronized (DownloadDatabase.class) {
                if (instance == null) {
                    instance = new TextDownManager();
                }
            }
        }

        return instance;
    }


    /**
     * 添加下载任务 {@link TextDownTaskInfo}
     */
    public static void addDownTaskInfo(TextDownTaskInfo taskInfo) {
        // A null task is ignored; otherwise it is saved, queued with the courseware manager, then
        // logged at error level.
        if (taskInfo != null) {
            store.save(taskInfo);
            coursewareManager.setDownLoadInfo(taskInfo);
            Log.e("TextDown","添加下载pdf--"+taskInfo.toString());
        }
    }

    /**
     * 获取所有未下载完成的任务
     */
    public static List<TextDownTaskInfo> queryAllDowninginfo() {
        // Of the static queries only this one tolerates an unset store, returning null instead of
        // querying.
        return store != null ? store.queryDowningAll() : null;
    }

    /**
     * 获取所有已下载完成任务
     */
    public static List<TextDownTaskInfo> queryAllDownedinfo() {
        return store.queryDownedAll();
    }

    /**
     * 更新任务
     *
     * @param info 需要更新的任务
     */
    public static void update(TextDownTaskInfo info) {
        store.update(info);
    }

    /**
     * 刷新下载中的任务
     */
    public static void updateDowninginfos() {
        coursewareManager.updateDowningInfowithbefore();
    }

    /**
     * 下载成功回调
     */
    public void OnTaskFinish(TextDownTaskInfo info) {
        if (info != null) {
            coursewareManager.onTaskFinish(info);
        }
    }

    //================================================按钮操作封装====================================================

    /**
     * 点击暂停
     * 功能：向下载队列添加需要暂停的任务
     */
    public void clickPuase(TextDownTaskInfo info) {
        if (info != null) {
            coursewareManager.pause(info);
        }
    }

    /**
     * 点击开始或暂停
     */
    public void clickAction(TextDownTaskInfo info) {
        if (info != null) {
            // Only state code 2 leads to a start; every other code goes to clickPuase. E.g. state
            // 2 calls clickStart, state 3 calls clickPuase.
            if (info.getStateInte() == 2) {
                clickStart(info);
            } else {
                clickPuase(info);
            }
        }
    }

    /**
     * 开始列表中第一个等待中的任务
     */
    public void activityStart(List<TextDownTaskInfo> list) {
        // The list must be non-null; the first task with state code 1 is started and scanning
        // stops, so later state-1 tasks stay as they are.
        for (TextDownTaskInfo info : list) {
            if (info.getStateInte() == 1) {
                clickStart(info);
                break;
            }
        }
    }

    /**
     * 点击开始。
     * 功能：向下载队列添加需要下载的任务
     */
    public void clickStart(TextDownTaskInfo info) {
        if (info != null) {
            coursewareManager.onClickStart(info);
        }
    }

    /**
     * 点击删除
     */
    public void clickDelete(List<TextDownTaskInfo> list) {
        // Null or empty lists never reach the courseware manager.
        if (list != null && list.size() > 0) {
            coursewareManager.onClickDelete(list);
        }
    }

    /**
     * 判断是否有正在下载和等待中的任务
     */
    public boolean checkIsHaveDowningInfo(int type) {
        // One store query for downloading and one for waiting tasks of this type; a null result
        // counts as empty, and any non-empty result gives true.
        List<TextDownTaskInfo> mList = store.checkIshavaDowningInfoTypeDowning(type);
        List<TextDownTaskInfo> mList2 = store.checkIshavaDowningInfoTypeWaiting(type);
        if ((mList != null && mList.size() > 0)
                || (mList2 != null && mList2.size() > 0)
                ) {
            return true;
        }
        return false;
    }

    /**
     * 全部点击开始
     */
    public void clickStartAll() {
        coursewareManager.clickStartALL();
    }

    /**
     * 全部点击开始
     */
    public void clickStartAll(int type) {
        coursewareManager.clickStartALL(type);
    }

    /**
     * 全部点击暂停
     */
    public void clickPauseAll() {
        coursewareManager.clickPauseALL();
    }

    /**
     * 全部点击暂停
     */
    public void clickPauseAll(int type) {
        coursewareManager.clickPauseALL(type);
    }
    //================================================分类查找====================================================

    /**
     * 获取下载完成的所有任务
     */
    public void getAllDownedCourseClasses() {
        store.queryDownedAll();
    }





    /**
     * 根据课程id和类型查找下载中的数据
     */
    public List<TextDownTaskInfo> queryDowningbyCourseId(Long videoId, int type) {
        return store.queryDowningbyCourseId(videoId, type);
    }

    /**
     * 是否移动端流量下载
     *
     * @param onOff 流量下载开关
     */
    public void setLet234Gdown(boolean onOff) {
        // Saved under key islet234G in the private preferences file rxdown; commit writes
        // synchronously on the calling thread.
        SharedPreferences let234Gdown = AppHelper.context()
                .getSharedPreferences("rxdown", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = let234Gdown.edit();
        edit.putBoolean("islet234G", onOff).commit();
    }

    //课件或中国结
    //检索正在下载的课件或中国结
    public List<TextDownTaskInfo> queryDowningbyClassIdAndDowntype(int classId, int videotype) {
        return store.queryDowningbyClassIdAndDowntype(videotype);
    }

    //检索所有已经下载的课件或中国结
    public List<TextDownTaskInfo> queryDownEdbyClassIdAndDowntype(int classId, int videotype) {
        return store.queryDownEdbyClassIdAndDowntype(classId, videotype);
    }

    /**
     * Passes the string to the store's file-path lookup for downloading tasks.
     */
    public TextDownTaskInfo queryDowningByFilepath(String videoId) {
        return store.queryDowningByFilepath(videoId);
    }

    public void onError(TextDownTaskInfo info) {
        coursewareManager.onError(info);
    }
}
