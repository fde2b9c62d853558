/*
 * Drives one courseware download at a time through a shared singleton that keeps the current task
 * and its observer. addDown first makes sure the task has a URL in column2, fetching one through
 * ReuseCoreApi and calling itself again when it arrives. It then builds a Retrofit client whose
 * interceptor reports progress to a DownloadTaskObserver, requests the bytes from the task's start
 * offset and writes them to the task file on an io thread. pause and delete cancel through the
 * observer's Disposable, while changeStatus and clickAction change the stored status, falling back
 * to the first unfinished database task when no task is held.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.evdanix.duiadown.DownDataManager;
import com.evdanix.duiadown.DownSettings;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.dao.DownTaskEntityDao;
import com.evdanix.textdown.download.courseware.CourseWareDownManager;
import com.evdanix.textdown.exception.RetryWithDelay;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.entity.AudioUrlInfoEntity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import static com.evdanix.tool_core.utils.ToolUtils.checkList;
import static com.evdanix.tool_core.utils.ToolUtils.checkString;

/**
 * 课件下载类
 *
 */
public class DownloadManager {
    /**
     * Lazily created by getInstance; the task and observer fields below are shared by every caller
     * of the singleton.
     */
    private static DownloadManager instance;
    /**
     * Last task passed to addDown, cleared only by delete; getDownTaskEntity prefers it over a
     * database lookup.
     */
    private DownTaskEntity task;
    /**
     * Observer of the running request; pause and delete dispose its subscription and set it to
     * null, so a second pause finds nothing to cancel.
     */
    private DownloadTaskObserver observer;

    private DownloadManager() {

    }

    public static DownloadManager getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (null == instance) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     *  添加任务
     * @param t 任务实体
     */
    public void addDown(final DownTaskEntity t) {
        //传递正在下载的课件任务实体
        task = t;
        // An empty column2 means there is no download URL yet: the URL is fetched first and this
        // call returns, leaving the actual request to the recursive call.
        if(!checkString(task.getColumn2())) {
            //下载地址为空，重新获取下载地址
            ReuseCoreApi.getAudioUrl((int) t.getCourseId(),
                    new MVPModelCallbacks<AudioUrlInfoEntity>() {
                        @Override
                        public void onSuccess(AudioUrlInfoEntity model) {
                            if(model != null && checkString(model.getAudioUrl())) {
                                t.setColumn2(model.getAudioUrl());
                                Log.e("LG","下载地址:" + model.getAudioUrl());
                                // Re-enters addDown with column2 now filled, so this time the
                                // download branch runs.
                                addDown(t);
                            } else {
                                //获取地址失败，标记为下载错误
                                t.setStatus(500);
                                DownDataManager.updateTask(t);
                            }
                        }

                        @Override
                        public void onException(BaseModel baseModel) {
                            // Each failure path of the URL lookup stores status 500, the same
                            // value onError uses, which clickAction later turns back into 100 with
                            // an empty URL.
                            t.setStatus(500);
                            DownDataManager.updateTask(t);
                        }

                        @Override
                        public void onError(Throwable e) {
                            t.setStatus(500);
                            DownDataManager.updateTask(t);
                        }
                    });

            return;
        }

        // A new observer per request receives both the interceptor's progress callbacks and the
        // stream events.
        observer = new DownloadTaskObserver(task);
        /** 处理下载进度监听*/
        ProgressInterceptor interceptor = new ProgressInterceptor(observer);

        /*手动创建个OkHttpClient并设置超时时间和进度拦截器*/
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set here; read and write timeouts keep the OkHttp defaults.
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.addInterceptor(interceptor);

        // The base URL is derived from the task's own download URL, and the full URL is also
        // handed to download below, so each task builds its own client.
        Retrofit retrofit = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(DownloadUrlUtils.getBasUrl(task.getColumn2()))
                .build();

        DownloadApi downloadServer = retrofit.create(DownloadApi.class);

        // The Range header resumes from the stored offset: with start 1024 it reads "bytes=1024-",
        // asking the server for everything from byte 1024 to the end.
        downloadServer.download("bytes=" + task.getStart() + "-", task.getColumn2())
                .subscribeOn(Schedulers.io())//请求网络 在调度者的io线程
                .unsubscribeOn(Schedulers.io())//请求网络 在调度者的io线程
                .retryWhen(new RetryWithDelay())//遇到错误时重试
                .map(new Function<ResponseBody, Object>() {
                    @Override
                    public Object apply(ResponseBody responseBody) throws Exception {
                        //处理由 retrofit 返回的数据,写入到本地
                        CourseWareDownManager.writeCaches(responseBody,
                                new File(task.getFilePath()), task.getStart(), task.getEnd());
                        // This map step runs on the io thread, so the file is written before the
                        // main-thread observer gets onNext; the returned task only carries the
                        // success through the stream.
                        return task;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//回调在主线程  观察者
                .subscribe(observer);//订阅到的观察者


    }

    /**
     * 删除任务
     *
     */
    public void delete(DownTaskEntity t){
        // Nothing is cleared when no subscription exists; otherwise the request is cancelled and
        // both the observer and the held task are dropped.
        if (observer != null && observer.getDownloaddisposeable() != null) {
            observer.getDownloaddisposeable().dispose();
            observer = null;
            task = null;
        }
    }

    /**
     * 修改任务状态
     *
     */
    public void changeStatus(final DownTaskEntity t, int status) {

        // Status 300 goes through pause, which disposes the request as well as saving 300; any
        // other status is only stored on the current or first unfinished task, leaving a running
        // request alone.
        if (status == 300) {//手动暂停
            pause(true);
        } else if(getDownTaskEntity() != null) {
            final DownTaskEntity taskEntity = getDownTaskEntity();
            taskEntity.setStatus(status);
            DownDataManager.updateTask(taskEntity);
        }

    }

    /**
     * 处理状态改变（暂停，添加，下载）
     */
    public void clickAction(Context context, final DownTaskEntity task) {
        // Acts on the held task or the first unfinished database task rather than the task
        // argument; when neither exists getDownTaskEntity has already shown a failure toast.
        if(getDownTaskEntity() != null) {
        final DownTaskEntity currentTask = getDownTaskEntity();

        // The stored status picks the action: 400 does nothing, 100 and 200 pause, 300 resumes
        // depending on the network, and 500 retries from a cleared URL.
        switch (currentTask.getStatus()) {
            case 400:
                break;
            case 100:
            case 200:
                pause(true);
                break;
            case 300:
                // 2G/3G/4G 网络下上方提示
                if (NetworkUtils.isMobileData(AppHelper.context())) {

                    // noneStatus becomes 1 when the user accepts the enabling dialog below;
                    // noneTaskType is 1 after a continue click and 2 after cancel, and only 1
                    // skips the confirmation dialog.
                    if(NetConfig.noneStatus == 1) {
                        if(NetConfig.noneTaskType == 1) {
                            SingleToastHelper.showShort("2G/3G/4G网络下缓存可能产生超额流量费");
                            currentTask.setStatus(100);
                            DownDataManager.updateTask(currentTask);
                        } else {
                            // 提示框点击继续
                            new AlertDialog.Builder(context).setMessage("2G/3G/4G网络下缓存可能产生超额流量费，是否继续")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancel leaves the task paused but records 2, so the
                                            // next click shows the dialog again.
                                            NetConfig.noneTaskType = 2;
                                        }
                                    }).setPositiveButton("继续缓存", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    NetConfig.noneTaskType = 1;
                                    currentTask.setStatus(100);
                                    DownDataManager.updateTask(currentTask);
                                }
                            }).create().show();
                        }
                    } else {
                        //弹框同意,开启移动网络缓存
                        new AlertDialog.Builder(context).setMessage("使用2G/3G/4G网络缓存可能产生超额流量费，确定要开启吗？开启后，可在设置界面重新关闭。")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setPositiveButton("开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Accepting turns on mobile caching in NetConfig, persists it
                                // under NET_ALLOW, and resumes by storing status 100.
                                NetConfig.noneTaskType = 1;
                                NetConfig.noneStatus = 1;
                                currentTask.setStatus(100);
                                DownDataManager.updateTask(currentTask);
                                DownSettings.getInstance().putBooleanData(AppHelper.context(), "NET_ALLOW", true);
                            }
                        }).create().show();
                    }

                } else if (NetworkUtils.isWifiConnected(AppHelper.context())) {
                    // On Wi-Fi the task resumes by storing status 100 without any prompt.
                    currentTask.setStatus(100);
                    DownDataManager.updateTask(currentTask);
                } else if(!NetworkUtils.isConnected()){
                    //无网络连接
                    SingleToastHelper.showShort("暂无网络连接！");
                }
                break;
            case 500:
                // Clearing the URL makes the next addDown fetch a fresh one before downloading.
                currentTask.setColumn2("");
                currentTask.setStatus(100);
                DownDataManager.updateTask(currentTask);
                break;
            default:
                break;
        }

        }
    }

    /**
     * 暂停下载任务
     */
    public void pause(boolean isUserStop){

        // Disposing cancels the stream so its later events no longer reach the observer; the held
        // task is kept so a later click can resume it.
        if (observer != null && observer.getDownloaddisposeable() != null) {
            observer.getDownloaddisposeable().dispose();
            observer = null;
        }
        // Only a user stop stores 300; pause(false) just cancels and leaves the stored status
        // unchanged.
        if(isUserStop) {
            if(getDownTaskEntity() != null) {
                DownTaskEntity taskEntity = getDownTaskEntity();
                taskEntity.setStatus(300);
                DownDataManager.updateTask(taskEntity);
            }
        }
    }

    /**
     *
     * @return 根据下载地址获取已下载完成的音频文件路径
     */
    public String getAudioFilePathByCCId(String audioId) {

        // Returns the file path of the first finished task (status 400) whose DownUrl equals the
        // given id, or null for an empty id or no match.
        if(checkString(audioId)) {

            DownTaskEntityDao downTaskEntityDao =
                    DaoManager.getInstance().getDaoSession().getDownTaskEntityDao();

            List<DownTaskEntity> tList = downTaskEntityDao.queryBuilder().
                    where(DownTaskEntityDao.Properties.DownUrl.eq(audioId),
                            DownTaskEntityDao.Properties.Status.eq(400)).list();

            if(checkList(tList)) {
                return tList.get(0).getFilePath();
            }
        }

        return null;
    }

    /**
     * Prefers the held task; otherwise takes the first database task with DownType 30 whose status
     * is not 400, and when there is none shows a failure toast and returns null.
     */
    private DownTaskEntity getDownTaskEntity() {

        if(task != null) {
            return task;
        }

        DownTaskEntityDao downTaskEntityDao =
                DaoManager.getInstance().getDaoSession().getDownTaskEntityDao();
        List<DownTaskEntity> tList = downTaskEntityDao.queryBuilder().
                where(DownTaskEntityDao.Properties.DownType.eq(30),
                        DownTaskEntityDao.Properties.Status.notEq(400)).list();

        if (checkList(tList)) {
            return tList.get(0);
        } else {
            // 传进来的课程课件下载实体为空，且数据库也不存在未完成的任务
            SingleToastHelper.showCenterMessage("下载失败");
            return null;
        }
    }

    /**
     * 初始化（空实现）
     */
    public void init() {

    }

}
