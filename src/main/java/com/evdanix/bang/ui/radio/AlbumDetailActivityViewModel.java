/*
 * Backs the album detail screen. setCompilationData stores the selected CompilationBean and fills
 * the header fields from it. After that, loadDataBypage requests pages of ten tracks for that
 * album's id and appends one row view model per track to viewModels. The page field holds the next
 * page number, advances after each successful result, and is what onLoadMoreCommand passes back
 * in. The loading dialog is shown and dismissed only while page is 1. Later pages report progress
 * through loadMoreComplete, enableLoadMore and hasNoMoreData instead. startVoicePlay opens the
 * player for a tapped track.
 */
package com.evdanix.bang.ui.radio;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.data.BangRepository;
import com.evdanix.bang.entity.resentity.ResRadioAlbumDetailBean;
import com.evdanix.bang.ui.home.bean.CompilationBean;
import com.evdanix.bang.ui.radio.itemViewModel.AlbumDetailItemViewModel;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.LunTanAppUtils;
import com.evdanix.bang.utils.TimeUtils;
import com.evdanix.bangcore.base.AppManager;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.bangcore.http.NetworkUtils;
import com.evdanix.bangcore.http.ResultSubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import unnamed.NoArgCallback;
import unnamed.ConditionalAction;
import unnamed.ViewModelRxUtils;

public class AlbumDetailActivityViewModel extends BaseViewModel<BangRepository> {
    /**
     * Each row view model is bound to the BR.viewModel variable of the item_album_detail layout.
     */
    public ItemBinding<AlbumDetailItemViewModel> mItemBinding = ItemBinding.of(BR.viewModel, R.layout.item_album_detail);
    public ObservableList<AlbumDetailItemViewModel> viewModels = new ObservableArrayList<>();

    public ObservableField<String> title = new ObservableField<>();
    public ObservableField<String> desc = new ObservableField<>();
    public ObservableField<String> time = new ObservableField<>();
    public ObservableField<String> listenNum = new ObservableField<>();
    public ObservableField<String> cover = new ObservableField<>();
    /**
     * 加载到第几页
     */
    private int page = 1;
    /**
     * Reset to false when a request starts. Set to true when a request fails or a full page of ten
     * arrives, so the load-more footer can fire again.
     */
    public ObservableField<Boolean> loadMoreComplete = new ObservableField<>(false);
    /**
     * Turned off only when the first page returns fewer than ten items, so a short album never
     * offers load-more.
     */
    public ObservableField<Boolean> enableLoadMore = new ObservableField<>(true);
    /**
     * Set once any page returns fewer than ten items; nothing in this class sets it back to false.
     */
    public ObservableField<Boolean> hasNoMoreData = new ObservableField<>(false);

    public ConditionalAction onLoadMoreCommand = new ConditionalAction(new NoArgCallback() {
        @Override
        public void call() {
            // Passes the current page field, which onResult has already advanced past the last
            // page received.
            loadDataBypage(page);
        }
    });

    /**
     * Must be set through setCompilationData before loadDataBypage runs, because the request reads
     * its id.
     */
    public CompilationBean compilationBean;

    public AlbumDetailActivityViewModel(@NonNull Application application) {
        super(application);
    }

    public AlbumDetailActivityViewModel(@NonNull Application application, BangRepository model) {
        super(application, model);
    }

    /**
     * 开始播放
     */
    public void startVoicePlay(ResRadioAlbumDetailBean resRadioAlbumDetailBean) {
        // Both the URL set here and the one passed to the player are the bean's file path prefixed
        // with AppUtils.getImageUrl().
        LunTanAppUtils.setVoicePlayUrl(AppUtils.getImageUrl() + resRadioAlbumDetailBean.getFileUrl());
        // Launches from whatever activity AppManager reports as current, passing the track's topic
        // id rather than its own id.
        LunTanAppUtils.startVoicePlayActivityWithTopicId(AppManager.getAppManager().currentActivity(),
                AppUtils.getImageUrl() + resRadioAlbumDetailBean.getTopicImg(),
                AppUtils.getImageUrl() + resRadioAlbumDetailBean.getFileUrl(),
                resRadioAlbumDetailBean.getTitle(),
                resRadioAlbumDetailBean.getListenNum(),
                resRadioAlbumDetailBean.getTopicId()
        );
    }

    /**
     * 通过page加载数据
     */
    public void loadDataBypage(int page) {
        // When offline, the error state is shown and the method returns before any flag changes or
        // request is made.
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            showErrorDialog();
            return;
        }
        loadMoreComplete.set(false);
        // The page size of 10 here must match the datas.size() < 10 check below. The dialog checks
        // read the page field, not this argument.
        model.getRadioAlbumTopicList(compilationBean.getId(), page, 10)
                .compose(ViewModelRxUtils.schedulersTransformer())
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Only the first page blocks with a dialog; later pages rely on the
                        // load-more footer.
                        if (AlbumDetailActivityViewModel.this.page == 1) {
                            showDialog();
                        }
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (AlbumDetailActivityViewModel.this.page == 1) {
                            dismissDialog();
                        }
                        // The page field is not advanced on error, so the next load-more asks for
                        // the same page again.
                        loadMoreComplete.set(true);
                    }
                })
                .subscribe(new ResultSubscriber<List<ResRadioAlbumDetailBean>>() {
                    @Override
                    public void onResult(List<ResRadioAlbumDetailBean> datas) {
                        if (AlbumDetailActivityViewModel.this.page == 1) {
                            dismissDialog();
                            // The empty state appears only for an empty first page; an empty later
                            // page just ends paging through the short-page check.
                            if (datas.isEmpty()) {
                                emptyDialog();
                            }
                        }
                        for (ResRadioAlbumDetailBean radioBean : datas) {
                            viewModels.add(new AlbumDetailItemViewModel(AlbumDetailActivityViewModel.this, radioBean));
                        }
                        // Example: 7 items is fewer than 10, so this is the last page, and on page
                        // 1 load-more is disabled entirely. With 10 items the load is marked
                        // complete so the next scroll requests page + 1.
                        if (datas.size() < 10) {
                            if (AlbumDetailActivityViewModel.this.page == 1) {
                                enableLoadMore.set(false);
                            }
                            hasNoMoreData.set(true);
                        } else {
                            loadMoreComplete.set(true);
                        }
                        // Runs after every successful result, including a short final page.
                        AlbumDetailActivityViewModel.this.page++;
                    }

                    @Override
                    public void onFailed(int code, String msg, List<ResRadioAlbumDetailBean> data) {
                        super.onFailed(code, msg, data);
                        if (AlbumDetailActivityViewModel.this.page == 1) {
                            dismissDialog();
                        }
                        // As on a stream error, the page is not advanced, so a retry repeats the
                        // same page.
                        loadMoreComplete.set(true);
                    }
                });
    }

    /**
     * The bean is stored first because later calls to loadDataBypage read its id.
     */
    public void setCompilationData(CompilationBean bean) {
        this.compilationBean = bean;
        title.set(compilationBean.getTitle());
        desc.set(compilationBean.getDescription());
        // The update time is formatted as month-day and followed by a fixed suffix.
        time.set(TimeUtils.getFormatTime(compilationBean.getUpdateTime(),"MM-dd") + "更新");
        listenNum.set(compilationBean.getListenNumStr() + "人听过");
        // The cover URL is the bean's relative image path prefixed with AppUtils.getImageUrl().
        cover.set(AppUtils.getImageUrl() + compilationBean.getListImgUrl());
    }
}
