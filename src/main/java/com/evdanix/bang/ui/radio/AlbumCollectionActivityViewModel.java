/*
 * Loads album collections from the repository in pages and exposes them as item view models for a
 * data-bound list. A single page counter is shared by the initial load, refresh and load-more.
 * Refresh resets it to 1, and each successful result advances it. Observable flags report when a
 * refresh or load-more finished and when a short page marked the end of the data.
 */
package com.evdanix.bang.ui.radio;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.data.BangRepository;
import com.evdanix.bang.ui.home.bean.CompilationBean;
import com.evdanix.bang.ui.radio.itemViewModel.AlbumCollectionItemViewModel;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.bangcore.http.ApiObserver;
import com.evdanix.bangcore.http.NetworkUtils;
import com.evdanix.frame.SkuInfoHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import unnamed.NoArgCallback;
import unnamed.ConditionalAction;
import unnamed.ViewModelRxUtils;

public class AlbumCollectionActivityViewModel extends BaseViewModel<BangRepository> {

    /**
     * Each item is bound to the BR.viewModel variable of the item_albumcollection layout.
     */
    public ItemBinding<AlbumCollectionItemViewModel> mItemBinding = ItemBinding.of(BR.viewModel, R.layout.item_albumcollection);
    /**
     * The 1-based page the next request will fetch.
     */
    int page = 1;
    public ObservableList<AlbumCollectionItemViewModel> mViewModels = new ObservableArrayList<>();
    public ObservableField<Boolean> loadmoreComplete = new ObservableField<>(false);
    public ObservableField<Boolean> refreshComplete = new ObservableField<>(false);
    public ObservableField<Boolean> enableLoadmore = new ObservableField<>(true);
    public ObservableField<Boolean> hasNoMoreData = new ObservableField<>(false);

    public AlbumCollectionActivityViewModel(Application application) {
        super(application);
    }

    public AlbumCollectionActivityViewModel(Application application, BangRepository repository) {
        super(application, repository);
    }

    /**
     * Refresh resets the page and every flag before loading. It passes isInit false, so no loading
     * dialog is shown.
     */
    public ConditionalAction onRefreshCommand = new ConditionalAction<>(new NoArgCallback() {
        @Override
        public void call() {
            page = 1;
            enableLoadmore.set(true);
            hasNoMoreData.set(false);
            refreshComplete.set(false);
            loadDataByPage(false);
        }
    });

    /**
     * Load-more requests whatever page is current. It does not check hasNoMoreData itself.
     */
    public ConditionalAction onLoadMoreCommand = new ConditionalAction<>(new NoArgCallback() {
        @Override
        public void call() {
            loadDataByPage(false);
        }
    });

    public void loadDataByPage(final boolean isInit) {
        // Offline requests show the error dialog and return without touching page, so a later
        // retry asks for the same page.
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            showErrorDialog();
            return;
        }
        // The page size 10 here must match the short-page check in onResult. The other arguments
        // are the SKU group id, the page, and 3.
        model.getRecommendCompilationList(SkuInfoHelper.getSkuGroupId(getApplication()), page, 10, 3)
                .compose(ViewModelRxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        if (isInit) {
                            showDialog();
                        }
                        // Clearing loadmoreComplete on every subscription lets the next result set
                        // it to true again as a fresh signal.
                        loadmoreComplete.set(false);
                    }
                }).doAfterTerminate(new Action() {
            @Override
            public void run() throws Exception {
                // Runs after both success and error, so the dialog does not stay up when the
                // request fails.
                dismissDialog();
            }
        }).compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .subscribe(new ApiObserver<List<CompilationBean>>() {
                    @Override
                    public void onResult(List<CompilationBean> data) {
                        // The first page replaces the list instead of appending to it.
                        if (page == 1) {
                            mViewModels.clear();
                            if (isInit) {
                                dismissDialog();
                            }
                        }
                        for (CompilationBean collectionItemEntity : data) {
                            AlbumCollectionItemViewModel itemViewModel = new AlbumCollectionItemViewModel(AlbumCollectionActivityViewModel.this, collectionItemEntity);
                            mViewModels.add(itemViewModel);
                        }
                        // Example: a page of 4 items sets hasNoMoreData. A full page of 10 leaves
                        // it unset, so the next load-more can return 0 items, which then sets it.
                        // Only refresh clears it.
                        if (data.size() < 10) {
                            hasNoMoreData.set(true);
                        }
                        if (page == 1) {
                            refreshComplete.set(true);
                        } else {
                            loadmoreComplete.set(true);
                        }
                        // page advances only on a result. Example: the initial load fetches page 1
                        // and leaves page at 2, so the next load-more fetches page 2, while a
                        // failed request keeps the same page.
                        page++;
                    }

                });
    }
}
