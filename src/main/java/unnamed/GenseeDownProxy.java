/*
 * Drives downloads through a GsopDownHelper loader and tracks each task's state as a DownloadInfo
 * in DownInfoManager's map, keyed by file name. addDown registers the info and then initialises
 * the helper with the task's URL; delete removes the task from both the loader and the map.
 * changeStatus writes the status into the DownloadInfo and into the DownDataManager copy, and
 * stops the loader on a pause. clickAction toggles a task on a tap, with resuming on mobile data
 * gated by the static NetConfig flags and confirmation dialogs.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import com.evdanix.downtool.duia.entity.DownloadInfo;
import com.evdanix.duiadown.DownSettings;
import com.evdanix.duiadown.DownDataManager;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.tencent.mars.xlog.Log;

/**
 * Same click and status flow as the CC proxy, but keyed to DownloadInfo entries in
 * DownInfoManager. Stopping and deleting go through the GsopDownHelper's loader.
 */
public class GenseeDownProxy {
    /**
     * Created once per proxy in the constructor; its getDownLoader is used for every stop and
     * delete call in this class.
     */
    private GsopDownHelper downloader;
    /**
     * Stored by the constructor, but clickAction shows its dialogs with its own Context parameter
     * instead.
     */
    private Context context;

    public GenseeDownProxy(Context context) {
        this.context = context;
        downloader = new GsopDownHelper(context);
    }

    public void init() {

        // This proxy's setup consists only of DownInfoManager.init.
        DownInfoManager.init();
    }


    /**
     * @param taskEntity 下载任务
     *                   添加下载
     */
    public void addDown(DownTaskEntity taskEntity) {
        // A null task, or a task with no URL, returns before anything reaches the map or the
        // loader.
        if (taskEntity == null){
            return;
        }
        if (taskEntity.getDownUrl() == null)
            return;
        DownInfoManager.addDownloadInfo(taskEntity.getDownUrl(), taskEntity.getFileName(),taskEntity.getStatus());
        // Runs after the info entry exists, using the same URL that was registered.
        downloader.initGSOPComp(taskEntity.getDownUrl());
    }


    /**
     * @param taskEntity 下载任务
     *                   删除下载
     */
    public void delete(DownTaskEntity taskEntity) {
        if (taskEntity == null){
            return;
        }
        // The loader is addressed by URL and the map entry by file name; both values come from the
        // passed entity.
        downloader.getDownLoader().delete(taskEntity.getDownUrl());
        DownInfoManager.getDownInfoMap().remove(taskEntity.getFileName());
    }

    /**
     * Unlike the CC proxy, an invalid code throws IllegalArgumentException before either store is
     * touched. Only 300 acts on the loader; 200 and every other valid code are just recorded, with
     * no call that starts the download.
     */
    public void changeStatus(DownTaskEntity taskEntity, int status) {
        if (taskEntity == null){
            return;
        }
        if (!DownloadUtils.chackStatus(status)) {
            throw new IllegalArgumentException("DOWN状态码异常--》" + status);
        }
        // Either lookup may be null, and each store is updated only when its entry is present.
        DownloadInfo downloadInfo = DownInfoManager.getDownInfoMap().get(taskEntity.getFileName());
        DownTaskEntity downTaskEntity = DownDataManager.getDownTasks().get(taskEntity.getFileName());
        if (downloadInfo != null) {
            downloadInfo.setStatus(status);
            if (status==300){
                // Stopping takes the URL from the registry entry itself.
                downloader.getDownLoader().stop(downloadInfo.getDownloadUrl());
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
        Log.e("GenseeDownProxy","--clickAction--DownTaskEntity:"+taskEntity);
        Log.i("DUIA_","--clickAction--DownTaskEntity:"+taskEntity);
        // The two log calls above still run for a null task; the method returns here before any
        // lookup.
        if (taskEntity == null) return;
        DownloadInfo downWrapper = DownInfoManager
                .getDownInfoMap().get(taskEntity.getFileName());
        // The registry entry takes priority; the DownDataManager entry is used only when the
        // registry has none for this file name.
        DownTaskEntity downTaskEntity = DownDataManager.getDownTasks().get(taskEntity.getFileName());
        // Within this branch only the DownloadInfo's status changes; the DownDataManager copy is
        // not updated, unlike in changeStatus.
        if (downWrapper != null) {
            switch (downWrapper.getStatus()) {
                // 100 goes to 300 without calling stop; only case 200 stops the loader.
                case 100:
                    downWrapper.setStatus(300);
                    break;
                case 200://下载开始状态
                    downloader.getDownLoader().stop(downWrapper.getDownloadUrl());
                    downWrapper.setStatus(300);
                    break;
                case 300://下载暂停
                    // Unlike the CC proxy, there is no return after a dialog (the switch just
                    // breaks), and any connected non-mobile network resumes to 100, not only
                    // Wi-Fi.
                    if (NetworkUtils.isMobileData(AppHelper.context())) {
                        //移动网络缓存是否已开启(1:已开启)
                        if (NetConfig.noneStatus == 1) {
                            //获取单个任务的模式(0，弹出对话框 1，继续，2，取消)
                            if (NetConfig.noneTaskType == 1) {
                                SingleToastHelper.showShort("2G/3G/4G网络下缓存可能产生超额流量费");
                                downWrapper.setStatus(100);
                            } else {
                                // Cancel sets noneTaskType to 2, so the next tap on mobile data
                                // asks again. Continue sets it to 1, so later taps resume straight
                                // away.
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

                                                downWrapper.setStatus(100);
                                            }
                                        }).create().show();
                            }
                        } else {
                            // Enabling sets both NetConfig flags to 1, resumes this entry to 100
                            // and saves NET_ALLOW as true; Cancel leaves everything as it was.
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
                                            downWrapper.setStatus(100);
                                            DownSettings.
                                                    getInstance().putBooleanData(context, "NET_ALLOW", true);
                                        }
                                    }).create().show();
                        }

                    } else {//无网络连接
                        // The toast shows only when isConnected is false; otherwise the entry
                        // resumes to 100.
                        if (!NetworkUtils.isConnected()) {
                            SingleToastHelper.showShort("暂无网络连接！");
                        }else
                            downWrapper.setStatus(100);
                    }
                    break;
                case 500:
                    // 500 pauses to 300; 12, 13 and any other code fall to default and change
                    // nothing.
                    downWrapper.setStatus(300);
                    break;
                default:
                    break;
            }
            // Logs the entry as it stands after the switch; while a dialog is still open, that
            // status is still 300.
            Log.e("GenseeDownProxy","--clickAction--DownloadInfo end:"+downWrapper);
        } else if (downTaskEntity != null) {
            // The fallback acts on the DownDataManager entity, not the passed one: 100 and 200
            // both become 300, and no loader call is made.
            switch (downTaskEntity.getStatus()) {
                case 100:
                case 200://下载开始状态
                    downTaskEntity.setStatus(300);
                    break;
                case 300://下载暂停
                    // The same mobile-data rules and dialogs as the branch above apply, here
                    // writing to downTaskEntity.
                    if (NetworkUtils.isMobileData(AppHelper.context())) {
                        //移动网络缓存是否已开启(1:已开启)
                        if (NetConfig.noneStatus == 1) {
                            //获取单个任务的模式(0，弹出对话框 1，继续，2，取消)
                            if (NetConfig.noneTaskType == 1) {
                                SingleToastHelper.showShort("2G/3G/4G网络下缓存可能产生超额流量费");
                                downTaskEntity.setStatus(100);
                            } else {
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
                                                downTaskEntity.setStatus(100);
                                            }
                                        }).create().show();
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
                                            downTaskEntity.setStatus(100);
                                            DownSettings.
                                                    getInstance().putBooleanData(context, "NET_ALLOW", true);
                                        }
                                    }).create().show();
                        }

                    } else if (!NetworkUtils.isConnected()) {//无网络连接
                        SingleToastHelper.showShort("暂无网络连接！");
                    } else {
                        // Any connected network other than mobile data resumes the entity to 100.
                        downTaskEntity.setStatus(100);
                    }
                    break;
                case 500:
                    downTaskEntity.setStatus(300);
                    break;
                default:
                    break;
            }
            // Logs the passed taskEntity, which may be a different object from the downTaskEntity
            // that was updated.
            Log.e("GenseeDownProxy","--clickAction--DownTaskEntity end:"+taskEntity);
        }
    }
}
