/*
 * Turns taps and status requests for a download task into updates on two shared stores keyed by
 * file name: the DownWrapper in DownWrapperRegistry and the DownTaskEntity in DownDataManager.
 * addDown registers a task by URL, name and status, and delete drops the registry entry by name.
 * changeStatus and clickAction write the same status code into both stores and pause or restart
 * the wrapper's download. When no wrapper is registered, clickAction edits only the passed entity.
 * Resuming on mobile data reads and writes the static NetConfig flags, sometimes only after a
 * confirmation dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.evdanix.duiadown.DownSettings;
import com.evdanix.duiadown.DownDataManager;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.tencent.mars.xlog.Log;

/**
 * Bridges a DownTaskEntity to the DownWrapper in DownWrapperRegistry with the same file name,
 * keeping the wrapper's status and the DownDataManager copy in step. Status codes seen here: 100
 * resume, 200 downloading, 300 paused, 500, 12 downloaded, 13 unzip failed.
 */
public class CcDownProxy {
    /**
     * Set by the constructor, but clickAction builds its dialogs from its own Context parameter,
     * which shadows this field.
     */
    private Context context;

    public CcDownProxy(Context context) {
        this.context = context;
    }

    /**
     * Holds no state of its own; setup is left entirely to DownWrapperRegistry.init.
     */
    public void init() {

        DownWrapperRegistry.init();
    }


    /**
     * @param taskEntity 下载任务
     *                   添加下载
     */
    public void addDown(DownTaskEntity taskEntity) {
        // A null task, or a task without a download URL, is ignored, so this method never
        // registers an entry without a URL.
        if (taskEntity == null){
            return;
        }
        if (taskEntity.getDownUrl() == null)
            return;
        Log.e("CCDownProxy","addDown");
        // The other methods here look the entry up by getFileName, so the file name acts as the
        // key; the task's current status is passed along with the URL.
        DownWrapperRegistry.addDownloadInfo(taskEntity.getDownUrl(), taskEntity.getFileName(),taskEntity.getStatus());
    }


    /**
     * @param taskEntity 下载任务
     *                   删除下载
     */
    public void delete(DownTaskEntity taskEntity) {
        if (taskEntity == null){
            return;
        }
        // Only the registry entry is removed; the DownTaskEntity in DownDataManager is left as it
        // is.
        DownWrapperRegistry.removeDownloadInfo(taskEntity.getFileName());
    }

    /**
     * Writes status into both stores for this task's file name. An unknown code is only logged and
     * is still applied, whereas the Gensee proxy throws. Example: 300 sets both stores to 300 and
     * calls pauseDownload; 200 sets both and calls resetDownloadStatus; 12 only records the code.
     */
    public void changeStatus(DownTaskEntity taskEntity, int status) {
        if (taskEntity == null){
            return;
        }
        if (!DownloadUtils.chackStatus(status)) {
            Log.e("DUIA_","DOWN状态码异常--》" + status);
        }
        // Both lookups use the same file name key, and either may return null; each store is
        // updated only if its entry exists.
        DownWrapper downWrapper = DownWrapperRegistry.getDownWrapperMap().get(taskEntity.getFileName());
        DownTaskEntity downTaskEntity = DownDataManager.getDownTasks().get(taskEntity.getFileName());
        if (downWrapper != null) {
            downWrapper.setStatus(status);
            // The status is written before pausing or resetting, so the wrapper already holds the
            // new code while pauseDownload or resetDownloadStatus runs.
            if (status==300){
                downWrapper.pauseDownload();
            }else if (status==200){
                downWrapper.resetDownloadStatus();
            }
        }
        if (downTaskEntity != null) {
            downTaskEntity.setStatus(status);
        }
    }

    /**
     * @param context
     * @param taskEntity
     * 点击事件处理
     */
    public void clickAction(Context context, DownTaskEntity taskEntity) {
        // The wrapper's current status picks the action, and the passed entity's own status is
        // used only when no wrapper is registered. 200 pauses to 300. 100 and 500 move to 300. 300
        // tries to resume to 100, depending on the network. 13 restarts the download and 12 only
        // shows a toast. Any other code does nothing.
        Log.e("CCDownProxy","--clickAction--DownTaskEntity:"+taskEntity);
        Log.i("DUIA_","--clickAction--DownTaskEntity:"+taskEntity);
        // A null file name is looked up under an empty key instead of null.
        DownWrapper downWrapper = DownWrapperRegistry
                .getDownWrapperMap().get(taskEntity.getFileName() != null ? taskEntity.getFileName().toString() : "");
        if (downWrapper != null) {
            switch (downWrapper.getStatus()) {
                case 13://解压失败
                    SingleToastHelper.showShort("解压失败，文件重新加入下载队列");
                    // Only the wrapper is reset; neither store has a status written here.
                    downWrapper.resetDownloadStatus();
                    break;
                case 12://已下载
                    // Shows a toast only; no status or download state changes.
                    SingleToastHelper.showShort("开始播放");
                    break;
                case 200://下载开始状态
                    // The download is paused first, then the wrapper and the DownDataManager copy
                    // are both set to 300.
                    downWrapper.pauseDownload();
                    downWrapper.setStatus(300);
                    // A task under the wrapper's file name must be in DownDataManager here, since
                    // the result is used directly.
                    DownDataManager.getDownTasks().get(downWrapper.getFileName()).setStatus(300);
                    break;
                case 300://下载暂停
                    // On mobile data, the task resumes at once only when mobile caching is on
                    // (noneStatus 1) and the per-task mode is continue (noneTaskType 1); in every
                    // other case a dialog asks first. On Wi-Fi it resumes directly.
                    if (NetworkUtils.isMobileData(AppHelper.context())) {
                        //移动网络缓存是否已开启(1:已开启)
                        if (NetConfig.noneStatus == 1) {
                            //获取单个任务的模式(0，弹出对话框 1，继续，2，取消)
                            if (NetConfig.noneTaskType == 1) {
                                SingleToastHelper.showShort("2G/3G/4G网络下缓存可能产生超额流量费");
                                DownDataManager.getDownTasks().get(downWrapper.getFileName()).setStatus(100);
                                downWrapper.setStatus(100);
                            } else {
                                // Nothing changes until the user chooses. Cancel sets noneTaskType
                                // to 2, so the next tap on mobile data shows this dialog again.
                                // Continue sets it to 1, so later taps resume without asking.
                                new android.app.AlertDialog.Builder(context)
                                        .setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续")
                                        .setNegativeButton("取消",
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        NetConfig.noneTaskType = 2;

                                                    }
                                                }).setPositiveButton("继续缓存",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //设置单个任务的模式(0，弹出对话框 1，继续，2，取消)
                                                NetConfig.noneTaskType = 1;

                                                DownDataManager.getDownTasks().get(downWrapper.getFileName()).setStatus(100);

                                                downWrapper.setStatus(100);
                                            }
                                        }).create().show();
                                // The method ends while the dialog is still showing; the status
                                // stays 300 until the positive button runs.
                                return;
                            }
                        } else {
                            // Mobile caching is off, so the dialog offers to turn it on. Enabling
                            // sets both NetConfig flags to 1, resumes this task in both stores and
                            // saves NET_ALLOW as true through DownSettings. Cancel changes
                            // nothing.
                            new android.app.AlertDialog.Builder(context)
                                    .setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。")
                                    .setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).setPositiveButton("开启",

                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //设置对话框和单个任务的模式(0，弹出对话框 1，继续，2，取消)
                                            NetConfig.noneTaskType = 1;
                                            NetConfig.noneStatus = 1;
                                            DownDataManager.
                                                    getDownTasks()
                                                    .get(downWrapper.getFileName()).setStatus(100);
                                            downWrapper.setStatus(100);

                                            DownSettings.
                                                    getInstance().putBooleanData(context, "NET_ALLOW", true);
                                        }
                                    }).create().show();
                            return;
                        }

                    } else if (NetworkUtils.isWifiConnected(AppHelper.context())) {//wifi的连接
                        // On Wi-Fi, both stores are set to 100 with no toast or dialog.
                        DownDataManager.getDownTasks().get(downWrapper.getFileName()).setStatus(100);
                        downWrapper.setStatus(100);
                    } else {//无网络连接
                        // The network is neither mobile data nor Wi-Fi. The toast shows only when
                        // isConnected is false; on any other connected network the tap has no
                        // effect and the status stays 300.
                        if (!NetworkUtils.isConnected()) {
                            SingleToastHelper.showShort("暂无网络连接！");
                        }
                    }
                    break;
                case 100:
                case 500:
                    // Unlike case 200 and changeStatus, no pauseDownload call is made here; only
                    // the two stored codes move to 300.
                    DownDataManager.getDownTasks().get(downWrapper.getFileName()).setStatus(300);
                    downWrapper.setStatus(300);
                    break;
                default:
                    break;
            }

        } else {
            // With no wrapper, only the passed entity's status changes; no download is paused or
            // resumed, and DownDataManager is not touched.
            switch (taskEntity.getStatus()) {
                // 200 pauses to 300 on the passed entity alone.
                case 200://下载开始状态
                    taskEntity.setStatus(300);
                    break;
                case 300://下载暂停
                    NetworkWatcher.NetType type = NetworkWatcher.getInstance().netType;
                    // The same rules as the wrapper branch decide whether to resume, toast or ask.
                    if (NetworkUtils.isMobileData(AppHelper.context())) {
                        //移动网络缓存是否已开启(1:已开启)
                        if (NetConfig.noneStatus == 1) {
                            //获取单个任务的模式(0，弹出对话框 1，继续，2，取消)
                            if (NetConfig.noneTaskType == 1) {
                                SingleToastHelper.showShort("2G/3G/4G网络下缓存可能产生超额流量费");
                                taskEntity.setStatus(100);
                            } else {
                                // The dialogs match the wrapper branch, but their positive buttons
                                // set only taskEntity's status.
                                new android.app.AlertDialog.Builder(context)
                                        .setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续")
                                        .setNegativeButton("取消",
                                                new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        NetConfig.noneTaskType = 2;

                                                    }
                                                }).setPositiveButton("继续缓存",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //设置单个任务的模式(0，弹出对话框 1，继续，2，取消)
                                                NetConfig.noneTaskType = 1;
                                                taskEntity.setStatus(100);
                                            }
                                        }).create().show();
                                return;
                            }
                        } else {
                            new android.app.AlertDialog.Builder(context)
                                    .setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。")
                                    .setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).setPositiveButton("开启",

                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //设置对话框和单个任务的模式(0，弹出对话框 1，继续，2，取消)
                                            NetConfig.noneTaskType = 1;
                                            NetConfig.noneStatus = 1;
                                            taskEntity.setStatus(100);
                                            DownSettings.
                                                    getInstance().putBooleanData(context, "NET_ALLOW", true);
                                        }
                                    }).create().show();
                            return;
                        }

                    } else if (NetworkUtils.isWifiConnected(AppHelper.context())) {//wifi的连接

                        taskEntity.setStatus(100);
                    } else {//无网络连接
                        if (!NetworkUtils.isConnected()) {
                            SingleToastHelper.showShort("暂无网络连接！");
                        }
                    }
                    break;
                case 100:
                case 500:
                    // As in the wrapper branch, both 100 and 500 become 300.
                    taskEntity.setStatus(300);
                    break;
                default:
                    break;
            }
        }
    }
}
