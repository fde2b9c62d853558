/*
 * Queues, runs, pauses and records resumable file downloads, keeping an in-memory task list that
 * mirrors the unfinished-download records in DownloadDatabase. Each task carries an integer state
 * set here: 0 waiting (set by onClickStart and clickStartALL), 1 running (set by startDown(info)),
 * 2 paused, 3 stopped and 4 error. startDown() first restarts a task already in state 1, otherwise
 * it starts the first state-0 task in list order. A run sends a Retrofit request with a Range
 * header built from the task's read length, writes the body at that offset with writeCaches on an
 * io thread, and delivers it to a DownloadSubscriber stored by file path so pause, stop, error and
 * delete can dispose it. Finishing, pausing, erroring and deleting chain into startDown() to pick
 * the next task, and many actions post a TextDownEvent whose event type names the action.
 */
package com.evdanix.textdown.download.courseware;

import android.os.Handler;

import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.exception.HttpTimeException;
import com.evdanix.textdown.exception.RetryWithDelay;
import com.evdanix.textdown.listener.NetworkChangeManager;
import com.evdanix.tool_core.utils.ToolUtils;
import com.tencent.mars.xlog.Log;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.DaoManager;
import unnamed.DownloadApi;
import unnamed.DownloadDatabase;
import unnamed.DownloadSubscriber;
import unnamed.DownloadUrlUtils;
import unnamed.ProgressInterceptor;

/**
 * 描述：管理课件类型的下载
 */
public class CourseWareDownManager {
    /**
     * Lazily created singleton; volatile so the double-checked creation in getInstance hands other
     * threads a fully constructed object.
     */
    private volatile static CourseWareDownManager instance;
    private NetworkChangeManager listenerManager;
    /**
     * Stored by setDownloadUilisterner and returned by getDownloadUilister; the methods here only
     * store and return it.
     */
    public  CourseWareDownManager.DownloadUiListener downloadUiListener;
    /**
     * List order decides which state-0 task getShouldDowningInfo returns first; removing entries
     * here does not touch the database.
     */
    private List<TextDownTaskInfo> taskInfos = new ArrayList<>();
    /**
     * One subscriber per task file path; putting a new one for the same path replaces the old
     * entry without disposing it, which is why the restart paths dispose first.
     */
    private HashMap<String, DownloadSubscriber<TextDownTaskInfo>> downloadSubscribers = new HashMap<>();

    private DownloadDatabase taskDao;
    /**
     * Last task handed to startDown(info); the no-argument pause() acts on it.
     */
    private TextDownTaskInfo currentTask;
    /**
     * Snapshot of unfinished records from the most recent database load.
     */
    List<TextDownTaskInfo> downingInfos;

    /**
     * 私有构造方法
     */
    private CourseWareDownManager() {
        taskDao = DownloadDatabase.getInstance();
        // Restores unfinished tasks from the database so a new process can resume them; when the
        // query returns null or nothing, the list stays empty.
        downingInfos = taskDao.queryDowningAll();
        if (downingInfos != null && downingInfos.size() > 0) {
            if (taskInfos != downingInfos) {
                taskInfos.clear();
                taskInfos.addAll(downingInfos);
            }
        }
        // listenerManager has no initializer, so this branch runs on every construction, which the
        // singleton limits to one.
        if (listenerManager == null) {
            listenerManager = new NetworkChangeManager();
            listenerManager.init();
        }
    }


    /**
     * 获取单例
     */
    public static CourseWareDownManager getInstance() {
        //双重验证
        if (instance == null) {
            // The second check under the lock stops two threads that both saw null from each
            // building a manager.
            synchronized (CourseWareDownManager.class) {
                if (instance == null) {
                    instance = new CourseWareDownManager();
                }
            }
        }
        return instance;
    }

    /**
     * 判断任务是否已存在，这里使用classId + courseId + downType判断，不存在时返回true
     */
    public boolean isNeedSave(TextDownTaskInfo info) {
        if (info == null) {
            return false;
        }
        // True when the database holds no unfinished record with the same classId, courseId and
        // downType (the query gives null or an empty list); a null info gives false.
        return taskDao.queryDowningbyCourseIdandClassId(info.getClassId(), info.getCourseId(), info.getDownType()) == null || taskDao.queryDowningbyCourseIdandClassId(info.getClassId(), info.getCourseId(), info.getDownType()).size() <= 0;
    }

    /**
     * 开始下载
     * 线程的切换全部交给下载内部类进行处理
     */
    public void setDownLoadInfo(TextDownTaskInfo info) {
        // Appended with no database save and no duplicate check; if another task is in state 1,
        // startDown() restarts that one and this task waits with whatever state it already has.
        taskInfos.add(info);
        startDown();
    }


    /**
     * 关闭原有的下载订阅，并从数据库重新加载下载中的任务
     */
    public void updateDowningInfowithbefore() {
        // Disposing every live subscription before the reload keeps old streams from writing into
        // tasks that the reload replaces.
        if (downloadSubscribers.size() != 0) {
            for (String key : downloadSubscribers.keySet()) {
                downloadSubscribers.get(key).getDownloaddisposeable().dispose();
            }
            downloadSubscribers.clear();
        }

        // The list is replaced only when the database returns rows; on an empty result the
        // existing in-memory tasks stay and startDown() works on them.
        downingInfos = taskDao.queryDowningAll();
        if (downingInfos != null && downingInfos.size() > 0) {
            if (taskInfos != downingInfos) {
                taskInfos.clear();
                taskInfos.addAll(downingInfos);
            }
        }
        startDown();
    }

    /**
     * For each given task, every in-memory task with an equal file path receives its listener, so
     * tasks sharing a path all get the same one.
     */
    private void addListerToall(List<TextDownTaskInfo> localinfos) {
        for (TextDownTaskInfo textDownTaskInfo : localinfos) {
            for (TextDownTaskInfo localinfo : taskInfos) {
                if (localinfo.getFilepath().equals(textDownTaskInfo.getFilepath()))
                    localinfo.setListener(textDownTaskInfo.getListener());
            }
        }
    }


    /**
     * 开始下载
     */
    public void startDown(int downType) {
        // A running task of this type is restarted instead of a new one being started, so this
        // path keeps at most one transfer of the type going.
        if (isHaveDowding(downType))
            return;
        TextDownTaskInfo task = getShouldDowningInfo(downType);
        startDown(task);
    }

    /**
     * 开始下载
     */
    public void startDown() {
        // Same as the typed version, but any running task, of any type, blocks starting a new one.
        if (isHaveDowding())
            return;
        TextDownTaskInfo task = getShouldDowningInfo();
        startDown(task);
    }

    /**
     * 是否有下载中的内容
     */
    public boolean isHaveDowding(int downType) {
        for (TextDownTaskInfo info : taskInfos) {
            // Not a pure check: the first state-1 task of the type has its old subscription
            // disposed and is started again from its current read length, and true tells the
            // caller not to start another.
            if (info.getStateInte() == 1 && info.getDownType() == downType) {
                //关闭下载中任务原有的订阅，再重新下载这个任务
                DownloadSubscriber<TextDownTaskInfo> apc = downloadSubscribers.get(info.getFilepath());
                if (apc != null) {
                    apc.getDownloaddisposeable().dispose();
                }
                startDown(info);
                return true;
            }
        }
        return false;
    }


    /**
     * 是否有下载中的内容
     */
    public boolean isHaveDowding() {
        for (TextDownTaskInfo info : taskInfos) {
            // Same restart side effect as the typed check, applied to the first running task of
            // any type.
            if (info.getStateInte() == 1) {
                //关闭下载中任务原有的订阅，再重新下载这个任务
                DownloadSubscriber<TextDownTaskInfo> apc = downloadSubscribers.get(info.getFilepath());
                if (apc != null) {
                    apc.getDownloaddisposeable().dispose();
                }
                startDown(info);
                return true;
            }
        }
        return false;
    }

    /**
     * 获取任务进行中的列表长度
     */
    public int getOnTaskNum() {
        int num = 0;
        if (taskInfos != null) {
            for (TextDownTaskInfo teachCourserWareModel : taskInfos) {
                // States 0 to 4 are the only ones set in this class, so every task that went
                // through these methods is counted, whatever its status.
                if (teachCourserWareModel.getStateInte() < 5)
                    num++;
            }
        }
        return num;
    }

    /**
     * 获取开始下载后，应该下载的对象
     */
    public TextDownTaskInfo getShouldDowningInfo(int downType) {
        TextDownTaskInfo task = null;
        for (TextDownTaskInfo info : taskInfos) {
            // First waiting task of the type in list order; null when there is none, which
            // startDown(info) ignores.
            if (info.getStateInte() == 0 && info.getDownType() == downType) {
                task = info;
                break;
            }
        }
        return task;
    }


    /**
     * 获取应该下载的对象
     */
    public TextDownTaskInfo getShouldDowningInfo() {
        TextDownTaskInfo task = null;
        for (TextDownTaskInfo info : taskInfos) {
            // First waiting task of any type in list order, or null.
            if (info.getStateInte() == 0) {
                task = info;
                break;
            }
        }
        return task;
    }


    /**
     * 开始下载
     */
    public void startDown(final TextDownTaskInfo info) {
        if (info == null) {
            return;
        }
        // Registered by path before the request starts so pause, stop, error and delete can find
        // and dispose it.
        DownloadSubscriber<TextDownTaskInfo> apc = new DownloadSubscriber<>(info);
        downloadSubscribers.put(info.getFilepath(), apc);
        ProgressInterceptor interceptor = new ProgressInterceptor(apc);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A new client per task carries its own progress interceptor, so progress goes to this
        // task's subscriber; connection attempts time out after 5 seconds.
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.addInterceptor(interceptor);

        //重新生成一个OkHttpClient并监听进度
        OkHttpClient client = builder.build();
        //生成Retrofit对象
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(DownloadUrlUtils.getBasUrl(info.getDownUrl()))
                .build();
        //开始下载
        final DownloadApi client2 = retrofit.create(DownloadApi.class);
        // Set to running before the request so isHaveDowding and the pause methods treat this task
        // as active.
        info.setStateInte(1);
        currentTask = info;
        // The Range header resumes from the read length: with 1024 bytes read the header is
        // "bytes=1024-", asking for byte 1024 to the end; with 0 it asks for the whole file.
        client2.download("bytes=" + info.getReadLength() + "-", info.getDownUrl())
                .subscribeOn(Schedulers.io())//请求网络 在调度者的io线程
                .unsubscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay())
                .map(new Function<ResponseBody, Object>() {
                    @Override
                    public Object apply(ResponseBody responseBody) throws Exception {
                        // Runs on the io thread chosen by subscribeOn; because map comes after
                        // retryWhen in the chain, an exception thrown while writing goes to the
                        // subscriber instead of being retried.
                        writeCaches(responseBody, new File(info.getFilepath()), info);
                        return info;
                    }
                })//写入硬盘
                .observeOn(AndroidSchedulers.mainThread()).subscribe(apc);
    }


    /**
     * 停止下载
     */
    public void stopDown(TextDownTaskInfo info) {
        if (info == null) {
            return;
        }
        // Persisted with save rather than update; unlike pause(info) and onError it does not start
        // the next task.
        info.setStateInte(3);
        if (info.getListener() != null) {
            info.getListener().onStop();
        }

        if (downloadSubscribers.containsKey(info.getFilepath())) {
            downloadSubscribers.get(info.getFilepath()).getDownloaddisposeable().dispose();
            downloadSubscribers.remove(info.getFilepath());
        }
        taskDao.save(info);
    }

    /**
     * 暂停下载
     */
    public void pause(TextDownTaskInfo info) {
        if (info == null) {
            return;
        }
        // Marked paused before disposal so the startDown() call below no longer sees this task as
        // running.
        info.setStateInte(2);
        if (info.getListener() != null) {
            info.getListener().onPuase();
        }
        if (downloadSubscribers.containsKey(info.getFilepath())) {
            downloadSubscribers.get(info.getFilepath()).getDownloaddisposeable().dispose();
            downloadSubscribers.remove(info.getFilepath());
        }
        taskDao.update(info);
        // With this task no longer in state 1, startDown() restarts another running task if one
        // exists, else starts the first waiting one.
        startDown();

        //回调事件，返回全部当前班级的事件集合
        TextDownEvent downEvent = new TextDownEvent();
        // Event type 2 carries fresh database rows for the task's downType, not the in-memory
        // list.
        downEvent.setInfos(taskDao.queryDowningbyClassIdAndDowntype(info.getDownType()));
        downEvent.setEventtype(2);
        EventBus.getDefault().post(downEvent);


    }

    /**
     * 出错
     */
    public void onError(TextDownTaskInfo info) {
        if (info == null) {
            return;
        }
        // The listener receives a new Throwable with no message, so the cause of the failure is
        // not passed on.
        info.setStateInte(4);
        if (info.getListener() != null) {
            info.getListener().onError(new Throwable());
        }
        if (downloadSubscribers.containsKey(info.getFilepath())) {
            downloadSubscribers.get(info.getFilepath()).getDownloaddisposeable().dispose();
            downloadSubscribers.remove(info.getFilepath());
        }
        taskDao.update(info);
        // The failed task stays at state 4, which getShouldDowningInfo never picks, so it is not
        // retried here.
        startDown();
    }

    /**
     * 暂停下载
     */
    public void pause() {
        // Unlike pause(info), this neither starts the next task nor posts an event.
        if (currentTask == null) {
            return;
        }
        currentTask.setStateInte(2);
        if (currentTask.getListener() != null) {
            currentTask.getListener().onPuase();
        }
        if (downloadSubscribers.containsKey(currentTask.getFilepath())) {
            downloadSubscribers.get(currentTask.getFilepath()).getDownloaddisposeable().dispose();
            downloadSubscribers.remove(currentTask.getFilepath());
        }
        taskDao.update(currentTask);
    }

    /**
     * 停止所有的下载
     */
    public void stopAllDown() {
        // Every task is stopped whatever its state, so each is saved with state 3.
        for (TextDownTaskInfo info : taskInfos) {
            stopDown(info);
            //任务取消
        }
        downloadSubscribers.clear();
    }

    /**
     * 暂停所有的下载
     */
    public void pauseAll() {
        // Each pause(info) call also runs startDown() and posts an event type 2, once per task in
        // the list.
        for (TextDownTaskInfo info : taskInfos) {
            pause(info);
            //任务取消
        }
        downloadSubscribers.clear();
    }

    /**
     * 获取目前的下载内容，用于下载页面的显示
     */
    public List<TextDownTaskInfo> getCourseWareDownInfos(final int downType) {
        // Rows are read now; the TextDownType event is posted 500 ms later, and new Handler()
        // needs the calling thread to have a Looper, such as the main thread.
        final List<TextDownTaskInfo> infos = taskDao.queryDowningbyClassIdAndDowntype(downType);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TextDownType type = new TextDownType();
                type.setDowntype(downType);
                EventBus.getDefault().post(type);
            }
        }, 500);
        return infos;
    }

    public void remove(TextDownTaskInfo info) {
        // Memory only; the database record and any subscriber for the task stay.
        taskInfos.remove(info);
    }

    /**
     * 全部删除，一般用于特殊情况，使用前一定要把所有的下载停止
     */
    public void removeAll() {
        // Memory only; database records and subscriber entries are left as they are.
        taskInfos.clear();
    }


    /**
     * 删除部分
     */
    public void removeSome(List<TextDownTaskInfo> infos) {
        for (TextDownTaskInfo info : infos) {
            remove(info);
        }
    }

    /**
     * 写入硬盘
     */
    public void writeCaches(ResponseBody body, File file, TextDownTaskInfo info) {
        // Resume offset and expected total both come from the task.
        writeCaches(body, file, info.getReadLength(), info.getCountLength());
    }

    /**
     * 从readLength处开始把响应内容写入文件
     */
    public static void writeCaches(ResponseBody responseBody, File file, long readLength, long countLength) {
        RandomAccessFile raf = null;

        FileChannel channelOut = null;
        InputStream inputStream = null;
        MappedByteBuffer mappedBuffer;
        try {

            try {
                // Parent folders are made first because createNewFile throws IOException when the
                // parent directory is missing.
                if (!file.getParentFile().exists()) {
                    Log.e("TextDown", "writeCaches文件夹不存在000000");
                    //获取其file对象的父路径并创建
                    File fileParent = file.getParentFile();
                    fileParent.mkdirs();// 能创建多级目录
                    Log.e("TextDown", "writeCaches文件夹不存在111111");
                }
                Log.e("TextDown", "writeCaches2222222");
                if (!file.exists()) {
                    Log.e("TextDown", "writeCaches文件不存在333333");
                    //获取其file对象的父路径并创建
                    File fileParent = file.getParentFile();
                    fileParent.mkdirs();// 能创建多级目录
                    Log.e("TextDown", "writeCaches文件不存在444444");
                    file.createNewFile();//如果父路径不存在，则直接创建文件会抛出异常java.io.IOException: No such file or directory
                }
                Log.e("TextDown", "writeCaches文件444444");

                long allLength;
                // allLength is the file offset the mapping ends at. With countLength 0 and a
                // 5000-byte body it is 5000; with countLength set, readLength 1000 and a 4000-byte
                // body it is 5000, so the region starts at 1000 and spans 4000 bytes.
                if (0 == countLength) {
                    allLength = responseBody.contentLength();
                } else {
                    allLength = responseBody.contentLength() + readLength;
                }
                inputStream = responseBody.byteStream();
                // "rwd" mode writes every update to the file's content synchronously to storage.
                raf = new RandomAccessFile(file, "rwd");
                channelOut = raf.getChannel();

                byte[] buffer = new byte[4096];
                int len;
                // OkHttp reports -1 when the length is unknown, so there is no region size to map;
                // the body is streamed from readLength instead, and the return still runs the
                // finally block.
                if (responseBody.contentLength() < 0) {
                    raf.seek(readLength);
                    while ((len = inputStream.read(buffer)) != -1) {
                        raf.write(buffer, 0, len);
                    }
                    return;
                }
                // Mapping READ_WRITE past the current end grows the file, and bytes land in order
                // from readLength onward.
                mappedBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE, readLength, allLength - readLength);
                while ((len = inputStream.read(buffer)) != -1) {
                    mappedBuffer.put(buffer, 0, len);
                }
            } catch (IOException e) {
                Log.e("TextDown", "下载课件文件写入失败----" + e.getMessage());
                // The method declares no checked exceptions, so HttpTimeException must be
                // unchecked; inside the Rx map it ends the stream with an error.
                throw new HttpTimeException(e.getMessage());
            }
        } finally {
            // Closed in the order stream, channel, file; if one close fails the rest are skipped
            // and this exception replaces any earlier one.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (channelOut != null) {
                    channelOut.close();
                }

                if (raf != null) {
                    raf.close();
                }

            } catch (IOException e) {
                Log.e("TextDown", "下载课件文件写入失败--" + e.getMessage());
                throw new HttpTimeException(e.getMessage());
            }
        }
    }


    /**
     * 任务完成
     */
    public void onTaskFinish(TextDownTaskInfo info) {
        Log.e("TextDown", "下载课件完成--" + info.toString());
        TextDownBean textBean = new TextDownBean(info);
        TextDownBeanDao textDownBeanDao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        // Completed downloads are kept in the greenDAO table, matched by downUrl and downType.
        List<TextDownBean> textDownBeen = textDownBeanDao.queryBuilder()
                .where(TextDownBeanDao.Properties.DownUrl.eq(info.getDownUrl())
                        , TextDownBeanDao.Properties.DownType.eq(info.getDownType())
                ).list();

        // When checkList passes, the first match gets downState 1 and is updated; otherwise the
        // bean built from info is inserted, so a repeat download reuses the existing row.
        if (ToolUtils.checkList(textDownBeen)) {
            TextDownBean textDownBean = textDownBeen.get(0);
            textDownBean.setDownState(1);
            textDownBeanDao.update(textDownBean);
        } else {
            textDownBeanDao.insert(textBean);
        }
        //下载成功就删除下载记录
        taskDao.deleteDowninfo(info);
        // Dropped from memory after the database delete so startDown() cannot pick it again.
        taskInfos.remove(info);
        // Only the finished task's subscriber is dropped here.
        downloadSubscribers.remove(info.getFilepath());
        //返回通知
        TextDownEvent downEvent = new TextDownEvent();
        downEvent.setInfos(taskDao.queryDowningbyClassIdAndDowntype(info.getDownType()));
        downEvent.setCurrentfinishInfo(info);
        // Event type 0 carries the finished task and the remaining rows of its type; startDown()
        // then begins the next task.
        downEvent.setEventtype(0);
        EventBus.getDefault().post(downEvent);
        startDown();
    }


    /**
     * 开始下载
     */
    public void onClickStart(TextDownTaskInfo info) {
        boolean isdowning = false;
        // When another task is running, info is only set to waiting; the update and the event
        // happen inside the loop, once for each running task found.
        for (TextDownTaskInfo downTaskInfo : taskInfos) {
            if (downTaskInfo.getStateInte() == 1) {
                info.setStateInte(0);
                taskDao.update(info);
                //回调事件，返回全部当前班级的事件集合
                TextDownEvent downEvent = new TextDownEvent();
                downEvent.setInfos(taskDao.queryDowningbyClassIdAndDowntype(info.getDownType()));
                downEvent.setEventtype(1);
                EventBus.getDefault().post(downEvent);
                isdowning = true;
            }
        }
        // With nothing running, info starts at once through startDown(info), ahead of any earlier
        // waiting tasks.
        if (!isdowning) {
            info.setStateInte(0);
            taskDao.update(info);
            //回调事件，返回全部当前班级的事件集合
            TextDownEvent downEvent = new TextDownEvent();
            downEvent.setInfos(taskDao.queryDowningbyClassIdAndDowntype(info.getDownType()));
            downEvent.setEventtype(1);
            EventBus.getDefault().post(downEvent);
            startDown(info);
        }
    }

    /**
     * 删除操作
     */
    public void onClickDelete(List<TextDownTaskInfo> infos) {
        if (null != infos && infos.size() > 0) {
            for (TextDownTaskInfo info : infos) {
                // Only running tasks have their subscription disposed, and their map entry is left
                // in place; every task given has its database record deleted.
                taskInfos.remove(info);
                if (info.getStateInte() == 1) {
                    DownloadSubscriber<TextDownTaskInfo> apc = downloadSubscribers.get(info.getFilepath());
                    if (apc != null) {
                        apc.getDownloaddisposeable().dispose();
                    }
                }
                taskDao.deleteDowninfo(info);
            }
        }
        // The queue resumes only when tasks remain; event type 3 carries the list exactly as
        // passed, even when it is null or empty.
        if (taskInfos.size() > 0) {
            startDown();
        }
        TextDownEvent downEvent = new TextDownEvent();
        downEvent.setInfos(infos);
        downEvent.setEventtype(3);
        EventBus.getDefault().post(downEvent);
    }


    /**
     * 全部开始
     */
    public void clickStartALL() {
        // Every task not running becomes waiting, including stopped, paused and failed ones;
        // startDown() then restarts a running task if there is one, else starts the first waiting
        // one.
        for (TextDownTaskInfo info : taskInfos) {
            //如果下载中，跳过
            if (info.getStateInte() == 1) {
                continue;
            }
            info.setStateInte(0);
            taskDao.update(info);
        }
        startDown();
        TextDownEvent downEvent = new TextDownEvent();
        // Event type 4 carries the whole in-memory list, not only the changed tasks.
        downEvent.setInfos(taskInfos);
        downEvent.setEventtype(4);
        EventBus.getDefault().post(downEvent);
    }


    /**
     * 全部开始
     */
    public void clickStartALL(int downType) {
        // Tasks of other types keep their state; startDown(downType) then restarts or starts only
        // within this type.
        for (TextDownTaskInfo info : taskInfos) {
            //如果下载中或类型不符，跳过
            if (info.getStateInte() == 1 || info.getDownType() != downType) {
                continue;
            }
            info.setStateInte(0);
            taskDao.update(info);
        }
        startDown(downType);
        TextDownEvent downEvent = new TextDownEvent();
        downEvent.setInfos(taskInfos);
        downEvent.setEventtype(4);
        EventBus.getDefault().post(downEvent);
    }

    /**
     * 全部暂停
     */
    public void clickPauseALL(int downType) {
        for (TextDownTaskInfo info : taskInfos) {
            // Only running tasks of the type are paused; waiting ones stay at 0 and a later
            // startDown() can still pick them.
            if (info.getStateInte() == 1 && info.getDownType() == downType) {
                DownloadSubscriber<TextDownTaskInfo> apc = downloadSubscribers.get(info.getFilepath());
                if (apc != null) {
                    apc.getDownloaddisposeable().dispose();
                    downloadSubscribers.remove(info.getFilepath());
                }
                info.setStateInte(2);
                taskDao.update(info);
            }
        }
        TextDownEvent downEvent = new TextDownEvent();
        downEvent.setInfos(taskInfos);
        downEvent.setEventtype(5);
        EventBus.getDefault().post(downEvent);
    }

    /**
     * 全部暂停
     */
    public void clickPauseALL() {
        for (TextDownTaskInfo info : taskInfos) {
            if (info.getStateInte() == 1) {
                DownloadSubscriber<TextDownTaskInfo> apc = downloadSubscribers.get(info.getFilepath());
                if (apc != null) {
                    apc.getDownloaddisposeable().dispose();
                    downloadSubscribers.remove(info.getFilepath());
                }
            }
            // Unlike the typed version, every task is set to paused and saved whatever its state;
            // only running ones have their subscriptions disposed.
            info.setStateInte(2);
            taskDao.update(info);
        }
        TextDownEvent downEvent = new TextDownEvent();
        downEvent.setInfos(taskInfos);
        downEvent.setEventtype(5);
        EventBus.getDefault().post(downEvent);
    }

    /**
     * 设置回调函数
     */
    public void setDownloadUilisterner(CourseWareDownManager.DownloadUiListener downloadUiListener) {
        this.downloadUiListener = downloadUiListener;
    }

    /**
     * 获取回调函数
     */
    public CourseWareDownManager.DownloadUiListener getDownloadUilister() {
        return downloadUiListener;
    }

    /**
     * 移除监听器
     */
    public void removeAllListerner() {
        // Listeners are cleared, then startDown() restarts a running task with a fresh
        // subscription, or starts the first waiting one.
        for (TextDownTaskInfo info : taskInfos) {
            info.setListener(null);
        }
        startDown();
    }

    /**
     * 下载回调接口
     */
    public interface DownloadUiListener {
        /**
         * 下载页面点击了暂停
         */
        void onClickPause(List<TextDownTaskInfo> infos);

        /**
         * 下载页面点击了开始
         */
        void onClickStart(List<TextDownTaskInfo> infos);

        /**
         * 删除了部分的数据提示
         */
        void onclickDelete(List<TextDownTaskInfo> infos);

        /**
         * 开始了全部的
         */
        void onclickStartALL(List<TextDownTaskInfo> infos);

        /**
         * 暂停了全部
         */
        void onclickPauseAll(List<TextDownTaskInfo> infos);

        /**
         * 完成了单个的
         */
        void onFinishLoad(List<TextDownTaskInfo> events, TextDownTaskInfo textDownTaskInfo);
    }
}
