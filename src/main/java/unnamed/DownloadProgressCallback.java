/*
 * Subclasses must handle start, progress as total and current, completion and a result; pause,
 * stop and error default to no-ops.
 */
package unnamed;

/**
 * <p>下载回调</p>
 */
public abstract class DownloadProgressCallback<T> {

    /** 开始下载 */
    public abstract void onStart();

    /** 下载中 */
    public abstract void updateProgress(long total, long current);

    public abstract void onComplete();

    public abstract void onNext(T result);

    public void onPuase(){}

    public void onStop(){}

    public void onError(Throwable e){}
}
