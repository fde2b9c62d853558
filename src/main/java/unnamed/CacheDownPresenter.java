/*
 * Loads the offline cache list from a CacheRepository into a CacheDownloadView, and deletes
 * selected cache entries. delCache gathers the files behind each entry by cache type and removes
 * the text records and videos at once. It then deletes the class files on an io thread and reloads
 * the list on the main thread when that finishes.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.CacheDownloadView;
import com.evdanix.duiadown.DownManager;
import com.evdanix.offline.frame.ClassDownedBean;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.DownLoadVideo;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CacheDownPresenter {
    private CacheDownloadView view;
    private CacheRepository repository;

    public CacheDownPresenter(CacheDownloadView view) {
        this.view = view;
        // The repository is fixed to DownCacheManager here, and all three methods go through it.
        repository = new DownCacheManager();
    }

    public void getCacheDownData() {
        List<CacheDownBean> data = repository.getCacheDownData();
        view.setDataToList(data);
    }

    /**
     * The repository merges the finished task into the given list, and the merged result replaces
     * the view's data.
     */
    public void onFinishDownLoad(TextDownTaskInfo downTaskInfo, List<CacheDownBean> list) {
        List<CacheDownBean> data = repository.cWareTBookOnFinish(downTaskInfo, list);
        view.setDataToList(data);
    }

    public void delCache(List<CacheDownBean> mData) {
        final List<ClassDownedBean> fileBeans = new ArrayList<>();
        final List<DownLoadVideo> videoList = new ArrayList<>();
        // Null beans are skipped. Type 1 collects class files by item ID, type 2 collects cached
        // videos by course ID, and type 0 collects nothing.
        for (CacheDownBean bean : mData) {
            if (bean != null) {
                if (bean.getCacheType() == 1) {
                    if (!TextUtils.isEmpty(bean.getItemID())) {
                        List<ClassDownedBean> downData = repository.getClassDownData(bean.getItemID());
                        fileBeans.addAll(downData);
                    }
                } else if (bean.getCacheType() == 2) {
                    List<DownLoadVideo> cacheVideo = VideoTransferHelper.getInstance().getCacheVideo(bean.getCourseId(), -1);
                    if (ToolUtils.checkList(cacheVideo)) {
                        videoList.addAll(cacheVideo);
                    }
                } else if (bean.getCacheType() == 0) {
                }
            }
        }
        // delTextData receives the whole input list, including entries of every type, before any
        // file deletion starts.
        repository.delTextData(mData);
        if (!videoList.isEmpty()) {
            VideoTransferHelper.getInstance().delDownloadedVideo(videoList);
        }
        // observeOn moves each DownManager delete and the completion action onto an io thread.
        // That is why the refresh is posted to the main looper. An empty fileBeans list completes
        // at once and still triggers the refresh.
        Observable.fromIterable(fileBeans)
                .observeOn(Schedulers.io())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getCacheDownData();
                            }
                        });
                    }
                })
                .subscribe(new Consumer<ClassDownedBean>() {
                    @Override
                    public void accept(ClassDownedBean classDownedBean) throws Exception {
                        DownManager.getInstance().delete(classDownedBean.getFileName());
                    }
                });
    }
}
