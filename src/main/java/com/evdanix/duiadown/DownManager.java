/*
 * Singleton front end for a download queue: it copies the network and storage settings into
 * NetConfig static fields, turns caller requests into DownTaskEntity records and hands them to
 * DownDataManager (or to VideoDownWrapper for type 99), and forwards status, click, delete and
 * callback calls to DownTools. Tasks are keyed by their generated file name in DownDataManager's
 * map, which the duplicate check, the name-based lookups and the bulk actions all read. init must
 * run first: it loads settings, initialises DownDataManager and DownTools, then starts either a
 * six-second status poll or a self-rescheduling one-second poll. onNetChange reacts to
 * connectivity by calling startAll or pauseAll, which queue their work on one background thread.
 * destroy saves the data, stops the poll and drops the singleton.
 */
package com.evdanix.duiadown;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.utils.PreferenceHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.tencent.mars.xlog.Log;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import unnamed.NetConfig;
import unnamed.DownloadUtils;
import unnamed.VideoDownWrapper;

public class DownManager {

    /**
     * Created lazily by getInstance and set back to null by destroy, so a later getInstance builds
     * a fresh manager.
     */
    private static DownManager instance;
    /**
     * Set by loop: false while tasks exist, and true after the first pass that finds none; a
     * second empty pass with idle already true ends the polling chain.
     */
    private static volatile boolean idle;
    /**
     * Runs startAll and pauseAll one at a time, in the order they were called.
     */
    private static final ExecutorService TASK_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Holds the handle of the most recent one-second delay scheduled by loop; each reschedule
     * overwrites it, so destroy cancels whichever delay is pending and ends the chain.
     */
    private Disposable loopDisposable;

    private DownManager() {

    }

    /**
     * The second null check inside the class lock stops two callers racing on the first call from
     * each creating a manager.
     */
    public static  DownManager getInstance() {
        if (instance == null) {
            synchronized (DownManager.class) {
                if (instance == null) {
                    instance = new DownManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String... args) {
        // Loads the saved settings into NetConfig first, so the flags are already set when
        // the data and tools start.
        refreshConfig(context);
        DownDataManager.init();
        DownTools.getTools().init(context);
        // Non-empty args whose first value is not "loop" select the six-second check; null, empty,
        // or a first value of "loop" start the repeating poll. Example: init(ctx, "once") calls
        // check(), while init(ctx) calls loop().
        if (args != null && args.length != 0 && !args[0].equals("loop")) {
            check();
        } else {
            loop();
        }
    }

    /**
     * 是否允许在2G、3G、4G中进行下载
     *
     * @param context
     * @param flag
     */
    public void setAllow234GDown(Context context, boolean flag) {
        // Stores 1 for allowed and -1 for not allowed; onNetChange starts downloads on mobile data
        // only when this is exactly 1. The flag is also persisted under "NET_ALLOW" so
        // refreshConfig can restore it, and is passed on to VideoTransferHelper.
        NetConfig.noneStatus = flag ? 1 : -1;
        DownSettings.getInstance().putBooleanData(context, "NET_ALLOW", flag);
        VideoTransferHelper.getInstance().setAllow234GCache(flag);
    }

    /**
     * 是否允许自动下载
     *
     * @param context
     * @param flag
     */
    public void setAllowDownAuto(Context context, boolean flag) {
        // Same 1/-1 mapping into noneVodId; onNetChange starts all tasks on WiFi only when it is
        // 1. The flag is persisted under "NET_AUTO".
        NetConfig.noneVodId = flag ? 1 : -1;
        DownSettings.getInstance().putBooleanData(context, "NET_AUTO", flag);
        VideoTransferHelper.getInstance().setAllowCacheAuto(flag);

    }

    /**
     * 4g网络的情况下 下载的时候提示
     *
     * @param context
     */
    public void setNo234GDownTip(Context context) {
        // Writes 1 under "DOWN_WARN_K" in the "TEXT_DOWN" preferences. After this,
        // isNeed234GDownTip returns false, and nothing in this class writes 0 back.
        new PreferenceHelper(context, "TEXT_DOWN").putInt("DOWN_WARN_K", 1);
    }

    /**
     * 0 需要提示，1不需要提示
     *
     * @param context
     * @return
     */
    public boolean isNeed234GDownTip(Context context) {

        // Returns true while the key is absent (default 0) or stored as 0, and false once
        // setNo234GDownTip has stored 1.
        return new PreferenceHelper(context, "TEXT_DOWN").getInt("DOWN_WARN_K", 0) == 0;
    }

    /**
     * 是否允许在2G、3G、4G中进行下载
     *
     * @param context
     * @param defaultValue
     */
    public boolean getAllow234GDown(Context context, boolean defaultValue) {
        // Returns the stored value, or defaultValue if it was never saved; this only reads the
        // setting and leaves NetConfig unchanged.
        return DownSettings.getInstance().getBooleanData(context, "NET_ALLOW", defaultValue);
    }

    /**
     * 是否允许自动下载
     *
     * @param context
     * @param defaultValue
     */
    public boolean getAllowDownAuto(Context context, boolean defaultValue) {
        // Same as getAllow234GDown but for "NET_AUTO"; NetConfig.noneVodId is not updated by this
        // read.
        return DownSettings.getInstance().getBooleanData(context, "NET_AUTO", defaultValue);
    }

    public void refreshConfig(Context context) {
        //加载配置
        boolean noneStatus = DownSettings.getInstance().getBooleanData(context, "NET_ALLOW", false);
        // If nothing was ever saved, mobile-network download is off (false) and automatic download
        // is on (true), which gives noneStatus -1 and noneVodId 1.
        boolean noneVodId = DownSettings.getInstance().getBooleanData(context, "NET_AUTO", true);

        NetConfig.noneStatus = noneStatus ? 1 : -1;
        NetConfig.noneVodId = noneVodId ? 1 : -1;

        VideoTransferHelper.getInstance().setAllow234GCache(noneStatus);
        VideoTransferHelper.getInstance().setAllowCacheAuto(noneVodId);
    }

    public void changeDownDir() {
        //存储位置类别
        if (ClassPreferences.getStorageLocation().equals("SDCARD_STORAGE")) {
            if (FileUtils.sdCardAvailable && FileUtils.sdCardState == 1) {
                NetConfig.storageType = 3;
                // The folder name is appended straight to the base path, so the base path must
                // already end with a separator. For example, a base of "/p/" gives
                // "/p/duialiving/".
                NetConfig.downloadDir = FileUtils.sdCardPath + "duialiving" + File.separator;
            } else if (!TextUtils.isEmpty(FileUtils.phonePath)) {
                NetConfig.storageType = 2;
                NetConfig.downloadDir = FileUtils.phonePath + "duialiving" + File.separator;
            }
        } else if (ClassPreferences.getStorageLocation().equals("PHONE_STORAGE")) {
            if (!TextUtils.isEmpty(FileUtils.phonePath)) {
                NetConfig.storageType = 2;
                NetConfig.downloadDir = FileUtils.phonePath + "duialiving" + File.separator;
            }
        } else {
            //默认手机内存
            if (!TextUtils.isEmpty(FileUtils.phonePath)) {
                NetConfig.storageType = 2;
                NetConfig.downloadDir = FileUtils.phonePath + "duialiving" + File.separator;
            } else if (FileUtils.sdCardAvailable && FileUtils.sdCardState == 1) {
                NetConfig.storageType = 3;
                NetConfig.downloadDir = FileUtils.sdCardPath + "duialiving" + File.separator;
            }

        }
    }


    public void loop() {
        // After a one-second delay the callback checks task status and may call loop again, so
        // polling repeats every second. Example: while tasks exist, it reschedules each second.
        // When the count drops to zero, one more pass runs with idle set to true. On the next
        // empty pass neither branch runs, and polling stops until loop is called again.
        BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, 1L, new BindingClickHelper.DisposableCallback() {
            @Override
            public void getDisposable(Disposable disposable) {
                loopDisposable = disposable;
            }
        }, new BaseListeners.DelayCallback() {
            @Override
            public void onDelay(Long aLong) {
                DownTools.getTools().cheackTaskDownStatus();
                if (DownDataManager.getDownTasks().values().size() > 0) {
                    idle = false;
                    loop();
                } else if(DownDataManager.getDownTasks().values().size()==0&&!idle) {
                    idle=true;
                    loop();
                }
            }
        });
    }

    private void check() {
        // Runs the status check once per second for a six-second window and then stops; onFinish
        // does nothing.
        new CountDownTimer(6 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                DownTools.getTools().cheackTaskDownStatus();
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }


    /********************* 下载状态和进度反馈 *********************/

    /**
     * 添加回调
     *
     * @param key
     * @param callback
     */
    public void addCallback(String key, DownCallback callback) {
        // DownTools owns the callback registry; this class keeps no callbacks of its own.
        DownTools.getTools().addCallback(key, callback);
    }

    /**
     * 移除回调
     *
     * @param key
     */
    public void removeCallback(String key) {
        DownTools.getTools().removeCallback(key);
    }


    /********************* 下载任务操作 *********************/

    /**
     * 生成下载任务
     *
     * @param downType    任务类型
     * @param courseId    课程Id
     * @param skuId       skuId
     * @param skuName     sku名称
     * @param classId     班级ID
     * @param className   班级名称
     * @param classImg    班级图标
     * @param classArg1   班级参数
     * @param videoId     视频id
     * @param roomId      直播间id
     * @param downUrl     下载链接
     * @param chapterName 章节名字
     * @param chapterOrder 章节顺序
     * @param courseName  所属课程名称
     * @param courseOrder 课程顺序
     * @param videoLength 视频时长
     * @param playerType     视频播放器类型
     * @return addResult
     */
    public int addTask(int downType, long courseId, int skuId, String skuName, String classId, String className, String classImg, int classArg1, String videoId, String roomId,
                       String downUrl, String chapterName, int chapterOrder, String courseName, int courseOrder, String videoLength, String playerType,String column1,String column2,String customJson, long chapterId) {

        // Builds the entity from the arguments and hands it to addTask(DownTaskEntity), returning
        // that method's code unchanged.
        DownTaskEntity taskEntity = new DownTaskEntity();
        taskEntity.setChapterId(chapterId);
        taskEntity.setDownType(downType);
        // skuId is stored as text, so 42 becomes "42".
        taskEntity.setSkuId(""+skuId);
        taskEntity.setSkuName(skuName);
        taskEntity.setClassID(classId);
        taskEntity.setClassName(className);
        taskEntity.setClassImg(classImg);
        taskEntity.setClassArg1(classArg1);
        taskEntity.setCourseId(courseId);
        taskEntity.setVideoId(videoId);
        taskEntity.setRoomId(roomId);
        taskEntity.setDownUrl(downUrl);
        taskEntity.setChapterName(chapterName);
        taskEntity.setChapterOrder(chapterOrder);
        taskEntity.setCourseName(courseName);
        taskEntity.setCourseOrder(courseOrder);
        // Status starts at 100, which also passes the status != 0 check in
        // addTask(DownTaskEntity).
        taskEntity.setStatus(100);
        taskEntity.setVideo_videoLength(videoLength);
        taskEntity.setVideo_player_type(playerType);

        taskEntity.setColumn1(column1);
        // column2 is kept only for download types 10 and 20; for other types the argument is
        // dropped.
        if(downType==20||downType==10){
            taskEntity.setColumn2(column2);
        }

        // customJson is set only when ToolUtils.checkString accepts it; otherwise the entity keeps
        // its default.
        if(ToolUtils.checkString(customJson)){
            taskEntity.setCustomJson(customJson);
        }

        return addTask(taskEntity);
    }

    /**
     * Returns 30 for a null entity, 40 when a required field is missing or zero, 10 when the task
     * is queued, 20 when a task with the same generated file name already exists, and 0 for a
     * download type other than 10, 20, 30 or 99.
     */
    public int addTask(DownTaskEntity taskEntity) {
        if (taskEntity == null) {
            Log.e("DuiaDownManager", "addDown taskItem==null");
            return 30;
        }
        // downType, status and courseId must be non-zero and the five text fields non-empty; any
        // failure shows a short toast and logs the entity.
        if (taskEntity.getDownType() == 0
                || taskEntity.getStatus() == 0
                || taskEntity.getCourseId() == 0
                || TextUtils.isEmpty(taskEntity.getClassID())
                || TextUtils.isEmpty(taskEntity.getClassName())
                || TextUtils.isEmpty(taskEntity.getDownUrl())
                || TextUtils.isEmpty(taskEntity.getChapterName())
                || TextUtils.isEmpty(taskEntity.getCourseName())
                ) {
            SingleToastHelper.showShort("暂不支持下载！");
            Log.e("DuiaDownManager", "addDown taskItem 缺少必要属性 ==》" + taskEntity.toString());
            return 40;
        }

        if (taskEntity.getDownType() == 10 || taskEntity.getDownType() == 20) {
            // The URL was checked as non-empty above, so getFileName is never given null here.
            String filename = getFileName(taskEntity.getDownUrl());
            taskEntity.setFileName(filename);
            if(taskEntity.getDownType()==10){
                // Type 10's path puts the whole downUrl under a "0" subfolder of downloadDir,
                // while type 20 puts the generated name directly in downloadDir. The path is
                // stored as a string, so a later changeDownDir does not move tasks that were
                // already added.
                taskEntity.setFilePath(NetConfig.downloadDir+"0"+File.separator+taskEntity.getDownUrl());
            }else if(taskEntity.getDownType() ==20){
                taskEntity.setFilePath(NetConfig.downloadDir + taskEntity.getFileName());
            }
            // The duplicate check looks up the file name in DownDataManager's map. Two URLs with
            // the same hashCode produce the same name, so the second one is reported as 20.
            if(!isOnTask(filename)){
                DownDataManager.addDown(taskEntity);
                Log.e("DuiaDownManager", "add to down task" + taskEntity);
                return 10;
            }else{
                Log.e("DuiaDownManager", "is aready on down task");
                return 20;
            }
        } else if (taskEntity.getDownType() == 99) {
            // Type 99 gets a file name but no file path here and is queued in VideoDownWrapper,
            // yet its duplicate check still reads DownDataManager's map.
            String filename = getFileName(taskEntity.getDownUrl());
            taskEntity.setFileName(filename);
            if(!isOnTask(filename)){
                VideoDownWrapper.addDown(taskEntity);
                Log.e("DuiaDownManager", "video add to down task" + taskEntity);
                return 10;
            }else{
                Log.e("DuiaDownManager", "video is aready on down task");
                return 20;
            }
        } else if(taskEntity.getDownType() == 30){
            // Type 30 gets its name from DownloadUtils, and its path is built from the class id,
            // the type and that name.
            String filename = DownloadUtils.getUniqueName(taskEntity.getDownUrl());
            taskEntity.setFileName(filename);
            taskEntity.setFilePath(DownloadUtils.downFilePath(taskEntity.getClassID(),taskEntity.getDownType(),filename));
            //---当文件列表中不存在该文件则添加进文件列表---
            if(!isOnTask(filename)){
                DownDataManager.addDown(taskEntity);
                Log.e("DuiaDownManager", "add to down task" + taskEntity);
                return 10;
            }else{
                Log.e("DuiaDownManager", "is aready on down task");
                return 20;
            }
        }

        // Reached only for a download type that none of the branches above handle.
        return 0;
    }





    /**
     * Lighter variant of addTask(DownTaskEntity): only downType and downUrl are required, a status
     * of 0 becomes 100, and the return codes are the same.
     */
    public int addTaskSimple(DownTaskEntity taskEntity) {
        if (taskEntity == null) {
            Log.e("DuiaDownManager", "addDown taskItem==null");
            return 30;
        }
        if (taskEntity.getDownType() == 0
                ||TextUtils.isEmpty(taskEntity.getDownUrl())
                ) {
            SingleToastHelper.showShort("暂不支持下载！");
            Log.e("DuiaDownManager", "addDown taskItem 缺少必要属性 ==》" + taskEntity.toString());
            return 40;
        }

        if( taskEntity.getStatus() == 0){
            taskEntity.setStatus(100);
        }

        if (taskEntity.getDownType() == 10 || taskEntity.getDownType() == 20) {
            String filename = getFileName(taskEntity.getDownUrl());
            taskEntity.setFileName(filename);
            if(taskEntity.getDownType()==10){
                taskEntity.setFilePath(NetConfig.downloadDir+"0"+File.separator+taskEntity.getDownUrl());
            }else if(taskEntity.getDownType() ==20){
                taskEntity.setFilePath(NetConfig.downloadDir + taskEntity.getFileName());
            }
            if(!isOnTask(filename)){
                DownDataManager.addDown(taskEntity);
                Log.e("DuiaDownManager", "add to down task" + taskEntity);
                return 10;
            }else{
                Log.e("DuiaDownManager", "is aready on down task");
                return 20;
            }
        } else if (taskEntity.getDownType() == 99) {
            String filename = getFileName(taskEntity.getDownUrl());
            taskEntity.setFileName(filename);
            if(!isOnTask(filename)){
                VideoDownWrapper.addDown(taskEntity);
                Log.e("DuiaDownManager", "video add to down task" + taskEntity);
                return 10;
            }else{
                Log.e("DuiaDownManager", "video is aready on down task");
                return 20;
            }
        } else if(taskEntity.getDownType() == 30){
            String filename = DownloadUtils.getUniqueName(taskEntity.getDownUrl());
            taskEntity.setFileName(filename);
            // Here the first argument to downFilePath is the URL's unique name, where addTask
            // passes the class id.
            taskEntity.setFilePath(DownloadUtils.downFilePath(DownloadUtils.getUniqueName(taskEntity.getDownUrl()),taskEntity.getDownType(),filename));
            //---当文件列表中不存在该文件则添加进文件列表---
            if(!isOnTask(filename)){
                DownDataManager.addDown(taskEntity);
                Log.e("DuiaDownManager", "add to down task" + taskEntity);
                return 10;
            }else{
                Log.e("DuiaDownManager", "is aready on down task");
                return 20;
            }
        }

        return 0;
    }



    /**
     * Builds a minimal entity from a type, a URL and optional JSON, then queues it under the same
     * rules and return codes as addTaskSimple(DownTaskEntity). The 40 result is returned before
     * any entity is created.
     */
    public int addTaskSimple(int downType,String downUrl,String customJson) {
        if (downType == 0
                ||TextUtils.isEmpty(downUrl)
                ) {
            SingleToastHelper.showShort("暂不支持下载！");
            Log.e("DuiaDownManager", "addDown taskItem 缺少必要属性 ==》" + downType + "===" + downUrl);
            return 40;
        }

        DownTaskEntity taskEntity=new DownTaskEntity();
        taskEntity.setDownType(downType);
        taskEntity.setDownUrl(downUrl);
        // This method uses TextUtils.isEmpty, not ToolUtils.checkString as in the full addTask.
        if(!TextUtils.isEmpty(customJson)){
            taskEntity.setCustomJson(customJson);
        }

        // The new entity's status becomes 100 whenever it reads 0 at this point.
        if( taskEntity.getStatus() == 0){
            taskEntity.setStatus(100);
        }

        if (taskEntity.getDownType() == 10 || taskEntity.getDownType() == 20) {
            String filename = getFileName(taskEntity.getDownUrl());
            taskEntity.setFileName(filename);
            if(taskEntity.getDownType()==10){
                taskEntity.setFilePath(NetConfig.downloadDir+"0"+File.separator+taskEntity.getDownUrl());
            }else if(taskEntity.getDownType() ==20){
                taskEntity.setFilePath(NetConfig.downloadDir + taskEntity.getFileName());
            }
            if(!isOnTask(filename)){
                DownDataManager.addDown(taskEntity);
                Log.e("DuiaDownManager", "add to down task" + taskEntity);
                return 10;
            }else{
                Log.e("DuiaDownManager", "is aready on down task");
                return 20;
            }
        } else if (taskEntity.getDownType() == 99) {
            String filename = getFileName(taskEntity.getDownUrl());
            taskEntity.setFileName(filename);
            if(!isOnTask(filename)){
                VideoDownWrapper.addDown(taskEntity);
                Log.e("DuiaDownManager", "video add to down task" + taskEntity);
                return 10;
            }else{
                Log.e("DuiaDownManager", "video is aready on down task");
                return 20;
            }
        } else if(taskEntity.getDownType() == 30){
            String filename = DownloadUtils.getUniqueName(taskEntity.getDownUrl());
            taskEntity.setFileName(filename);
            taskEntity.setFilePath(DownloadUtils.downFilePath(DownloadUtils.getUniqueName(taskEntity.getDownUrl()),taskEntity.getDownType(),filename));
            //---当文件列表中不存在该文件则添加进文件列表---
            if(!isOnTask(filename)){
                DownDataManager.addDown(taskEntity);
                Log.e("DuiaDownManager", "add to down task" + taskEntity);
                return 10;
            }else{
                Log.e("DuiaDownManager", "is aready on down task");
                return 20;
            }
        }

        return 0;
    }


    /**
     * Builds the name as "data", then the String hashCode, then ".zip". The hashCode can be
     * negative: a hash of -123 gives "data-123.zip". Equal URLs always give equal names, which the
     * duplicate check relies on. A null argument throws NullPointerException.
     */
    public String getFileName(String s) {
        return "data" + s.hashCode() + ".zip";
    }


    /**
     * True when DownDataManager's task map already holds an entry under this file name.
     */
    public boolean isOnTask(String fileName) {
        Map<String, DownTaskEntity> tasks=DownDataManager.getDownTasks();
        return tasks.containsKey(fileName);
    }


    /**
     * 改变下载状态
     *
     * @param fileName 文件名称
     * @param status   状态
     */
    public void changeStatus(String fileName, int status) {
        // An unknown name looks up null, which the entity overload ignores.
        changeStatus(DownDataManager.getDownTasks().get(fileName), status);
    }

    /**
     * 改变下载状态
     *
     * @param taskItem 下载任务
     * @param status   状态
     */
    public void changeStatus(DownTaskEntity taskItem, int status) {
        if (taskItem != null) {
            // DownTools applies the status change; a null task is skipped here without an error.
            DownTools.getTools().changeStatus(taskItem, status);
        }
    }


    /**
     * 点击列表按钮
     *
     * @param fileName 文件名称
     */
    public void clickAction(Context context, String fileName) {
        // An unknown name looks up null, so nothing happens.
        clickAction(context, DownDataManager.getDownTasks().get(fileName));
    }

    /**
     * 点击列表按钮
     *
     * @param taskEntity 下载任务
     */
    public void clickAction(Context context, DownTaskEntity taskEntity) {
        if (taskEntity != null) {
            DownTools.getTools().clickAction(context, taskEntity);
        }
    }

    /**
     * 点击全部开始
     */
    public void startAll() {
        // Runs on a background thread, so the status changes happen after this method returns.
        final Collection<DownTaskEntity> tasks = new ArrayList<DownTaskEntity>(DownDataManager.getDownTasks().values());
        // The task list was copied on the caller's thread before queuing, so tasks added after
        // this call are not started by it, and changes to the live map do not disturb this loop.
        TASK_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Raw list used only to tell whether any type-99 task was seen.
                List items = new ArrayList();
                for (DownTaskEntity taskItem : tasks) {
                    if (taskItem.getDownType() == 10 || taskItem.getDownType() == 20 || taskItem.getDownType() == 30) {
                        // Types 10, 20 and 30 are set to 100 unless their status is 400, 12 or
                        // 200. Statuses are read when the job runs, not when startAll was called.
                        if (taskItem.getStatus() != 400 && taskItem.getStatus() != 12 &&taskItem .getStatus() != 200) {
                            DownTools.getTools().changeStatus(taskItem, 100);
                        }
                    } else if (taskItem.getDownType() == 99) {
                        // Type-99 tasks skip only 400 and 12, and each one is collected whether or
                        // not its status changed. Example: a single type-99 task at 400 keeps its
                        // status but still triggers VideoDownWrapper.startAll below.
                        if (taskItem.getStatus() != 400 && taskItem.getStatus() != 12) {
                            DownTools.getTools().changeStatus(taskItem, 100);
                        }
                        items.add(taskItem);
                    }
                }
                if (!items.isEmpty()) {
                    // Called at most once per run, after all entities have been updated; tasks of
                    // any other type are left untouched.
                    VideoDownWrapper.startAll();
                }
            }
        });
    }

    /**
     * 点击全部暂停
     */
    public void pauseAll() {
        // Uses the same snapshot-and-queue pattern as startAll, but sets 300 instead of 100.
        final Collection<DownTaskEntity> tasks = new ArrayList<DownTaskEntity>(DownDataManager.getDownTasks().values());
        TASK_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                List items = new ArrayList();
                for (DownTaskEntity taskItem : tasks) {
                    if (taskItem.getDownType() == 10 || taskItem.getDownType() == 20 || taskItem.getDownType() == 30) {
                        // Skips tasks already at 300, as well as those at 400 or 12.
                        if (taskItem.getStatus() != 400 && taskItem.getStatus() != 12 && taskItem.getStatus() != 300) {
                            DownTools.getTools().changeStatus(taskItem, 300);
                        }
                    } else if (taskItem.getDownType() == 99) {
                        if (taskItem.getStatus() != 400 && taskItem.getStatus() != 12) {
                            DownTools.getTools().changeStatus(taskItem, 300);
                        }
                        items.add(taskItem);
                    }
                }
                if (!items.isEmpty()) {
                    // Stops the video queue once if any type-99 task was seen.
                    VideoDownWrapper.stopAll();
                }
            }
        });
    }

    /**
     * 删除
     */
    public void delete(String fileName) {
        // An unknown name looks up null, so nothing is deleted.
        delete(DownDataManager.getDownTasks().get(fileName));
    }

    /**
     * 删除
     *
     * @param taskItem
     */
    public void delete(DownTaskEntity taskItem) {
        if (taskItem != null) {
            // The task leaves the in-memory map first, so isOnTask reports false at once and the
            // same URL can be added again. It is then removed from the database, and DownTools
            // handles the task itself.
            DownDataManager.getDownTasks().remove(taskItem.getFileName());
            DownDataManager.remove2db(taskItem.getFileName());
            DownTools.getTools().delete(taskItem);
        }
    }

    /**
     * 网络发生变化时候，下载操作
     *
     * @param netType
     */
    public void onNetChange(NetworkWatcher.NetType netType) {
        // The branches are tested in order. No network pauses everything. Mobile data is decided
        // by NetworkUtils on the app context, not by netType, and is tested before the WIFI case.
        // A netType that is neither NONE nor WIFI on a non-mobile connection does nothing.
        if (NetworkWatcher.NetType.NONE == netType) {
            pauseAll();
            Log.e("网络","没有网络 - 全部暂停" );
        } else if (NetworkUtils.isMobileData(AppHelper.context())) {
            // With mobile download allowed, tasks start only if DownTools also reports a
            // connection; otherwise they are paused and a toast is shown.
            if (NetConfig.noneStatus == 1) {
                if (DownTools.getTools().isNetworkConnected()) {
                    startAll();
                    Log.e("网络","移动网络 - 能下载 - 111-网络连接上了-全部开始" );
                } else {
                    pauseAll();
                    Log.e("网络","移动网络 - 能下载 -- 222-网络没有连接上了-全部暂停" );
                    SingleToastHelper.showShort("当前网络异常");
                }
            } else {
                // The delay in milliseconds is NetConfig.maxTaskCount. The pause, and the
                // toast when noneDownType is above 0, run on the main thread after it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (NetConfig.noneDownType > 0) {
                            SingleToastHelper.showShort("2G/3G/4G网络下已为您暂停缓存，继续缓存可能产生超额流量费！"+NetConfig.noneDownType);
                        }
                        pauseAll();
                        Log.e("网络","移动网络 - 不让下载 -- 333 -全部暂停" );
                    }
                }, NetConfig.maxTaskCount);
            }
        } else if (NetworkWatcher.NetType.WIFI == netType) {
            // All tasks start on WiFi only when noneVodId is 1. The delayed toast below is posted
            // either way and is shown when noneDownType is above 0.
            if (NetConfig.noneVodId == 1) {
                startAll();
                Log.e("网络","wifi - 开启了自动下载 -- 000-全部开启下载" );
            }
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (NetConfig.noneDownType > 0) {
                        SingleToastHelper.showShort("已切换到WiFi网络，自动为您下载离线任务");
                    }
                }
            }, NetConfig.maxTaskCount);
        }
    }

    /**
     * 退出下载管理的时候，记得释放
     */
    public void destroy(Context context) {
        // Task data is saved first. Disposing the pending delay ends the loop chain. Clearing
        // instance makes the next getInstance return a new manager, whose polling does not start
        // until init or loop is called.
        DownDataManager.saveData();
        if(loopDisposable!=null){
            loopDisposable.dispose();
        }
        instance = null;
    }


}
