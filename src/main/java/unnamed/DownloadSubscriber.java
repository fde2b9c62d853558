package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.evdanix.textdown.download.courseware.CourseWareDownManager;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one courseware download: keeps the task's progress in the database, tells the task's listener on the
 * main thread, and hands the finished or failed task back to CourseWareDownManager.
 */
public class DownloadSubscriber<T extends TextDownTaskInfo> implements ProgressListener, Observer<Object> {

    private final T info;
    private Disposable disposable;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownloadSubscriber(T info) {
        this.info = info;
    }

    public Disposable getDownloaddisposeable() {
        return disposable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (info.getListener() != null) {
            info.getListener().onStart();
        }
    }

    @Override
    public void onNext(Object o) {
        if (info.getListener() != null) {
            info.getListener().onNext(o);
        }
    }

    @Override
    public void onError(Throwable e) {
        CourseWareDownManager.getInstance().onError(info);
    }

    @Override
    public void onComplete() {
        if (info.getListener() != null) {
            info.getListener().onComplete();
        }
        CourseWareDownManager.getInstance().onTaskFinish(info);
    }

    /**
     * A resumed download reads only the remaining bytes, so what was saved before is added to what is read now.
     */
    @Override
    public void update(long read, long total, boolean done) {
        if (info.getCountLength() > total) {
            read = read + (info.getCountLength() - total);
        } else {
            info.setCountLength(total);
        }
        info.setReadLength(read);
        DownloadDatabase.getInstance().update(info);
        final long readLength = read;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (info.getListener() != null) {
                    info.getListener().updateProgress(readLength, info.getCountLength());
                }
            }
        });
    }
}
