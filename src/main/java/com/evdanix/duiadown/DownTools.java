/*
 * Routes start, pause, click and delete actions for DownTaskEntity records to one backend per
 * download type: 20 to a CcDownProxy, 10 to a GenseeDownProxy, 30 to DownloadManager and 99 to
 * VideoDownWrapper. Each action path creates a missing proxy on demand. cheackTaskDownStatus
 * reconciles the shared DownDataManager task map in order: it pulls video progress from
 * VideoTransferHelper, refreshes types 20 and 10 from their registries, counts statuses, and
 * starts or pauses tasks according to the current network. It then notifies every registered
 * DownCallback on the main thread. The single instance comes from getTools.
 */
package com.evdanix.duiadown;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.DownLoadVideo;
import com.evdanix.videotransfer.entity.DownloadInfoBean;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.CcDownProxy;
import unnamed.GenseeDownProxy;
import unnamed.VideoDownWrapper;
import unnamed.DownloadManager;
import unnamed.DownWrapperRegistry;
import unnamed.DownWrapper;
import unnamed.DownloadUtils;
import unnamed.NetConfig;
import unnamed.DownInfoManager;

public class DownTools {

    /**
     * Created by init or lazily by initCCDown, and used for every type-20 task.
     */
    private CcDownProxy ccDownloader;

    /**
     * Created only lazily by initGensee, the first time a type-10 task is handled.
     */
    private GenseeDownProxy genseeDownloader;

    /**
     * Keyed by a caller-supplied tag so a listener can be replaced or removed later.
     * ConcurrentHashMap tolerates changes while the main thread iterates it, and it rejects null
     * keys and values, so a null callback throws.
     */
    private Map<String, DownCallback> callbacks = new ConcurrentHashMap<>();

    /**
     * volatile so that the double-checked locking in getTools hands other threads a fully
     * constructed instance.
     */
    private static volatile DownTools instance;

    /**
     * Creates the type-20 proxy only once, so later calls do nothing. Unlike initCCDown, it does
     * not call DownDataManager.checkData.
     */
    public void init(Context context) {
        if (ccDownloader == null) {
            ccDownloader = new CcDownProxy(context);
            ccDownloader.init();
        }
    }

    /**
     * Initialises DownloadManager first. It then calls startAllDownloadingVideo with 1 when
     * NetConfig.noneVodId is 1, and stopAllDownloadingVideo with 1 for any other value.
     */
    public void initData() {
        DownloadManager.getInstance().init();
        if(NetConfig.noneVodId == 1){
            VideoTransferHelper.getInstance().startAllDownloadingVideo(null, 1);
        }else{
            VideoTransferHelper.getInstance().stopAllDownloadingVideo(1);
        }
    }

    /**
     * 单例
     *
     * @return DownTools
     */
    public static DownTools getTools() {
        // The unlocked check skips synchronisation once the instance exists. The second check
        // inside the lock stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (DownTools.class) {
                if (instance == null) {
                    instance = new DownTools();
                }
            }
        }
        return instance;
    }


    private DownTools() {

    }

    /**
     * @param tag  tag
     * @param callback callback
     */
    public void addCallback(String tag, DownCallback callback) {
        // A null or empty tag is only logged and the callback is not registered. A tag that is
        // already present is overwritten by the new callback.
        if(!TextUtils.isEmpty(tag)){
            callbacks.put(tag, callback);
        }else{
            String logMsg = "callback中 tag 不能为null！！！";
            Log.e("DuiaDownTools", logMsg);
        }
    }

    /**
     * @param tag tag
     */
    public void removeCallback(String tag) {
        // Removing a tag that is not registered does nothing. A null or empty tag is logged and
        // ignored.
        if(!TextUtils.isEmpty(tag)){
            callbacks.remove(tag);
        }else{
            String logMsg = "callback中 tag 不能为null！！！";
            Log.e("DuiaDownTools", logMsg);
        }

    }

    /**
     * 改变状态开始暂停
     *
     * @param info              info
     * @param configerationType configerationType
     */
    public void changeStatus(DownTaskEntity info, int configerationType) {
        // Types 20 and 10 first create their proxy if it is missing, while 30 and 99 go to
        // singleton or static handlers. Any other type is ignored without error.
        if (info.getDownType() == 20) {
            if (ccDownloader == null) {
                initCCDown();
            }
            ccDownloader.changeStatus(info, configerationType);
        } else if (info.getDownType() == 10) {
            if (genseeDownloader == null) {
                initGensee();
            }
            genseeDownloader.changeStatus(info, configerationType);
        } else if (info.getDownType() == 30) {
            DownloadManager.getInstance().changeStatus(info, configerationType);
        } else if (info.getDownType() == 99) {
            VideoDownWrapper.changeStatus(info, configerationType);
        }
    }

    /**
     * 点击事件
     *
     * @param context   context
     * @param downInfos downInfos
     */
    public void clickAction(Context context, DownTaskEntity downInfos) {
        // Uses the same routing as changeStatus, so an unrecognised type does nothing.
        if (downInfos.getDownType() == 20) {
            if (ccDownloader == null) {
                initCCDown();
            }
            ccDownloader.clickAction(context, downInfos);
        } else if (downInfos.getDownType() == 10) {
            if (genseeDownloader == null) {
                initGensee();
            }
            genseeDownloader.clickAction(context, downInfos);
        } else if (downInfos.getDownType() == 30) {
            DownloadManager.getInstance().clickAction(context, downInfos);
        } else if (downInfos.getDownType() == 99) {
            VideoDownWrapper.clickAction(context, downInfos);
        }
    }

    /**
     * Uses the application context from AppHelper rather than a caller's.
     * DownDataManager.checkData runs only after the proxy has been initialised.
     */
    private void initGensee() {
        genseeDownloader = new GenseeDownProxy(AppHelper.context());
        genseeDownloader.init();
        DownDataManager.checkData();
    }

    private void initCCDown() {
        ccDownloader = new CcDownProxy(AppHelper.context());
        ccDownloader.init();
        DownDataManager.checkData();
    }

    /**
     * 删除任务
     *
     * @param downLoadVideo downLoadVideo
     */
    public void delete(DownTaskEntity downLoadVideo) {
        // Uses the same routing again, so deleting a task of an unrecognised type is silently
        // skipped.
        if (downLoadVideo.getDownType() == 20) {
            if (ccDownloader == null) {
                initCCDown();
            }
            ccDownloader.delete(downLoadVideo);
        } else if (downLoadVideo.getDownType() == 10) {
            if (genseeDownloader == null) {
                initGensee();
            }
            genseeDownloader.delete(downLoadVideo);
        } else if (downLoadVideo.getDownType() == 30) {
            DownloadManager.getInstance().delete(downLoadVideo);
        } else if (downLoadVideo.getDownType() == 99) {
            VideoDownWrapper.delete(downLoadVideo);
        }
    }

    /**
     * 检测更新下载状态
     */
    public void cheackTaskDownStatus() {
        // resetDownState runs synchronously on the calling thread, including its starts, stops and
        // wrapper updates; only delivery of its result is moved to another thread.
        boolean isNeedCallBack = resetDownState();

        // just() emits a value that is already computed, so subscribeOn(io) has no real work to
        // move. observeOn makes the callbacks below run on the Android main thread.
        Observable.just(isNeedCallBack).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // The emitted flag is ignored; listeners are notified in onComplete whatever
                    // its value.
                    @Override
                    public void onNext(Boolean callBack) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error notifies listeners exactly as completion does, so a listener
                        // cannot tell the two apart.
                        for (DownCallback callback1 : callbacks.values()) {
                            if (callback1 != null) {
                                callback1.callback();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        for (DownCallback callback1 : callbacks.values()) {
                            if (callback1 != null) {
                                callback1.callback();
                            }
                        }
                    }
                });
    }

    /**
     * Returns true on every path. It syncs video tasks first, then refreshes and counts every
     * task, applies the network policy, and finally updates every DownWrapper.
     */
    private boolean resetDownState() {
        resetVideoData();
        // The counts use statuses as refreshed by updateItemInfo in this same loop.
        Collection<DownTaskEntity> values = DownDataManager.getDownTasks().values();
        int successCount = 0;
        int addTaskCount = 0;
        for (DownTaskEntity info : values) {
            updateItemInfo(info);
            // Status 200 counts toward successCount and 100 toward addTaskCount. Statuses 500 and
            // 13 are only logged and fall into neither count.
            if (info.getStatus() == 200) {
                successCount++;
            } else if (info.getStatus() == 100) {
                addTaskCount++;
            } else if (info.getStatus() == 500
                    || info.getStatus() == 13) {
                String failMsg = "失败---" + info.toString();
                Log.i("DuiaDownTools", failMsg);
            }
        }

        // For example, three tasks at 200 and two at 100 give taskCount 5, which is stored in
        // NetConfig.noneDownType.
        int taskCount = addTaskCount + successCount;
        NetConfig.noneDownType = taskCount;

        // 只启动第一个等待中的任务
        if (NetworkUtils.isWifiConnected(AppHelper.context())) {
            // At most one status-100 task starts per pass, and only while fewer than
            // NetConfig.maxRetryCount tasks are at 200. With a limit of 3 and two tasks at 200,
            // one waiting task starts, so the next pass counts 3 and starts none.
            if (successCount < NetConfig.maxRetryCount) {
                // The first status-100 entry in the map's iteration order is chosen. Its status is
                // set to 200 before it is handed to its backend.
                for (DownTaskEntity entity : DownDataManager.getDownTasks().values()) {
                    if (entity != null && entity.getStatus() == 100) {
                        if (entity.getDownType() == 20) {
                            entity.setStatus(200);
                            if (ccDownloader == null) {
                                initCCDown();
                            }
                            ccDownloader.addDown(entity);
                        } else if (entity.getDownType() == 10) {
                            entity.setStatus(200);
                            if (genseeDownloader == null) {
                                initGensee();
                            }
                            genseeDownloader.addDown(entity);
                        } else if (entity.getDownType() == 99) {
                            entity.setStatus(200);
                            VideoDownWrapper.start(entity);
                        } else if (entity.getDownType() == 30) {
                            entity.setStatus(200);
                            DownloadManager.getInstance().addDown(entity);
                        }
                        // The loop ends at the first status-100 entry whatever its type. An entry
                        // of an unrecognised type therefore stays at 100, and no other task starts
                        // in this pass.
                        break;
                    }
                }
            }
        } else if (NetworkUtils.isMobileData(AppHelper.context())) {
            // On mobile data, a task starts only when NetConfig.noneTaskType is not 2 and
            // NetConfig.noneStatus is 1. Otherwise every task at 100 or 200 is moved to 300.
            if (NetConfig.noneTaskType != 2 && NetConfig.noneStatus == 1) {
                if (successCount < NetConfig.maxRetryCount) {
                    for (DownTaskEntity entity : DownDataManager.getDownTasks().values()) {
                        if (entity != null && entity.getStatus() == 100) {
                            if (entity.getDownType() == 20) {
                                entity.setStatus(200);
                                if (ccDownloader == null) {
                                    initCCDown();
                                }
                                ccDownloader.addDown(entity);
                            } else if (entity.getDownType() == 10) {
                                entity.setStatus(200);
                                if (genseeDownloader == null) {
                                    initGensee();
                                }
                                genseeDownloader.addDown(entity);
                            } else if (entity.getDownType() == 99) {
                                entity.setStatus(200);
                                VideoDownWrapper.start(entity);
                            } else if (entity.getDownType() == 30) {
                                entity.setStatus(200);
                                DownloadManager.getInstance().addDown(entity);
                            }
                            break;
                        }
                    }
                }
            } else {
                // Type-99 tasks at 100 or 200 are stopped through VideoDownWrapper. Other types at
                // 100 simply become 300. Those at 200 are passed to changeStatus with 300 while
                // still at 200, and only then set to 300 locally.
                for (DownTaskEntity entity : DownDataManager.getDownTasks().values()) {
                    if (entity != null) {
                        if (entity.getDownType() == 99 && (entity.getStatus() == 100 || entity.getStatus() == 200)) {
                            entity.setStatus(300);
                            VideoDownWrapper.stop(VideoDownWrapper.getDowningInfo(entity), null);
                        } else if (entity.getStatus() == 100) {
                            entity.setStatus(300);
                        } else if (entity.getStatus() == 200) {
                            changeStatus(entity, 300);
                            entity.setStatus(300);
                        }
                    }
                }
            }
        } else if (NetworkUtils.isConnected()) {
            // The same pass runs when connected by neither Wi-Fi nor mobile data. With no
            // connection at all, no status is changed.
            for (DownTaskEntity entity : DownDataManager.getDownTasks().values()) {
                if (entity != null) {
                    if (entity.getDownType() == 99 && (entity.getStatus() == 100 || entity.getStatus() == 200)) {
                        entity.setStatus(300);
                        VideoDownWrapper.stop(VideoDownWrapper.getDowningInfo(entity), null);
                    } else if (entity.getStatus() == 100) {
                        entity.setStatus(300);
                    } else if (entity.getStatus() == 200) {
                        changeStatus(entity, 300);
                        entity.setStatus(300);
                    }
                }
            }
        }

        // Every registered DownWrapper updates itself after the statuses above are settled, and
        // checkNewUnzip runs after all of them.
        Set<Map.Entry<String, DownWrapper>> entrys = DownWrapperRegistry.getDownWrapperMap().entrySet();
        for (Map.Entry<String, DownWrapper> entry : entrys) {
            DownWrapper downWrapper = entry.getValue();
            downWrapper.update();
        }
        DownWrapperRegistry.checkNewUnzip();
        return true;
    }

    /**
     * Copies the state of type-99 tasks from VideoTransferHelper: first from its in-progress list,
     * then from its cached list. Only tasks whose values changed are written back.
     */
    private void resetVideoData() {
        List<DownloadInfoBean> downingInfos = VideoTransferHelper.getInstance().getDownloadingVideoList(1);
        List<DownLoadVideo> resultBeans = VideoTransferHelper.getInstance().getCacheVideo(1);
        List<DownTaskEntity> resetTaskInfos = new ArrayList<>();
        List<DownTaskEntity> allVideoTasks = new ArrayList<>();
        // Only type-99 tasks take part in the matching below.
        for (DownTaskEntity info : DownDataManager.getDownTasks().values()) {
            if (info.getDownType() == 99) {
                allVideoTasks.add(info);
            }
        }
        if (ToolUtils.checkList(downingInfos)) {
            for (DownloadInfoBean info : downingInfos) {
                for (DownTaskEntity entity : allVideoTasks) {
                    // A transfer entry matches the task whose download URL equals its video id.
                    // Start, end and mapped status are copied only where they differ, and the task
                    // is queued for saving if any of them changed.
                    if (info != null && info.getVideoId().equals(entity.getDownUrl())) {
                        boolean needUpdate = false;
                        int newStatus = DownloadUtils.transVideoState(info.getStateInte());
                        long start = info.getReadLength();
                        long end = info.getCountLength();
                        if (entity.getStart() != start) {
                            entity.setStart(start);
                            needUpdate = true;
                        }
                        if (entity.getEnd() != end) {
                            entity.setEnd(end);
                            needUpdate = true;
                        }
                        if (entity.getStatus() != newStatus) {
                            entity.setStatus(newStatus);
                            needUpdate = true;
                        }
                        if (needUpdate) {
                            resetTaskInfos.add(entity);
                        }
                        // Each transfer entry updates at most the first task that matches it.
                        break;
                    }
                }
            }
        }
        if (ToolUtils.checkList(resultBeans)) {
            for (DownLoadVideo resultBean : resultBeans) {
                for (DownTaskEntity entity : allVideoTasks) {
                    // Cached videos match by the string form of getDuiaId. Their status becomes
                    // DownloadUtils.transVideoState(5), which replaces any status set in the loop
                    // above.
                    if (resultBean != null && String.valueOf(resultBean.getDuiaId()).equals(entity.getDownUrl())) {
                        int newStatus = DownloadUtils.transVideoState(5);
                        if (entity.getStatus() != newStatus) {
                            entity.setStatus(newStatus);
                            resetTaskInfos.add(entity);
                        }
                        break;
                    }
                }
            }
        }
        // Changed tasks are written back together in one updateTask call.
        if (ToolUtils.checkList(resetTaskInfos)) {
            DownDataManager.updateTask(resetTaskInfos);
        }
    }

    /**
     * Refreshes start, end and status of type-20 and type-10 tasks from in-memory backend state
     * keyed by file name. Other types, and tasks with no entry there, are left unchanged.
     */
    private void updateItemInfo(DownTaskEntity downInfos) {
        if (downInfos == null) {
            return;
        }
        if (downInfos.getDownType() == 20) {
            DownWrapper wrapper = DownWrapperRegistry.getDownWrapperMap().get(downInfos.getFileName());
            if (wrapper != null) {
                downInfos.setStart(wrapper.getStart());
                downInfos.setEnd(wrapper.getEnd());

                // Start and end are always overwritten, but status only when it differs.
                if (downInfos.getStatus() != wrapper.getStatus()) {
                    downInfos.setStatus(wrapper.getStatus());
                }
            }
        } else if (downInfos.getDownType() == 10) {
            // Type 10 reads the same three fields from DownInfoManager instead of
            // DownWrapperRegistry.
            DownloadInfo downloadInfo = DownInfoManager.getDownInfoMap().get(downInfos.getFileName());
            if (downloadInfo != null) {
                downInfos.setStart(downloadInfo.getStart());
                downInfos.setEnd(downloadInfo.getEnd());
                if (downInfos.getStatus() != downloadInfo.getStatus()) {
                    downInfos.setStatus(downloadInfo.getStatus());
                }
            }
        }
    }


    /**
     * Checks the active network through ConnectivityManager directly rather than NetworkUtils.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppHelper.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = cm.getActiveNetworkInfo();
        // False when there is no active network, or when it reports that it is not available.
        return mNetworkInfo != null && mNetworkInfo.isAvailable();
    }

}
