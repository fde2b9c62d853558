/*
 * Records a download's outcome and progress on its DownTaskEntity and saves it through
 * DownDataManager after every change. The stream ends in onComplete with status 400 or onError
 * with status 500 and a cleared URL, while the interceptor calls update with byte positions.
 */
package unnamed;

import com.evdanix.duiadown.DownDataManager;
import com.evdanix.textdown.DownTaskEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 观察者
 */
public class DownloadTaskObserver<T> implements ProgressListener, Observer<T> {

    private DownTaskEntity task;
    private Disposable disposable;// 基类接口 可以对订阅者进行取消

    public DownloadTaskObserver(DownTaskEntity task) {
        this.task = task;
    }

    public Disposable getDownloaddisposeable() {
        return disposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept so pause and delete can cancel this request.
        disposable = d;
    }

    @Override
    public void onNext(T t) {}

    @Override
    public void onError(Throwable e) {
        //清空下载地址，这样下次可以重新获取地址下载
        task.setColumn2("");
        task.setStatus(500);
        DownDataManager.updateTask(task);
    }

    @Override
    public void onComplete() {
        task.setStatus(400);
        DownDataManager.updateTask(task);
    }
    /**
     * 返回当前的下载进度 回调方法
     *
     * @param start     当前下载的位置
     * @param end       下载文件的总大小
     * @param done      是否下载完成
     */
    @Override
    public void update(long start, long end, boolean done) {

        // When the stored total exceeds the reported one, the offset is shifted: stored end 1000,
        // reported end 600 and start 100 give a saved start of 500. Otherwise the reported total
        // becomes the new end.
        if (task.getEnd() > end) {//本地已缓存过的数据长度大于即将下载的总文件大小
            start = start + (task.getEnd() - end);//本地已缓存过的数据长度 + 当前下载的位置
        } else {//网络请求的文件总大小大于本地缓存的文件长度
            task.setEnd(end);
        }

        task.setStart(start);
        DownDataManager.updateTask(task);

    }
}
