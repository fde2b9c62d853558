/*
 * Loads the hot recommendation list with cursor paging. Each request asks for ten topics after
 * lastTopicId, scoped to the current SKU group id and user id, and the id of the last item
 * received becomes the next cursor. A cursor of 0 means start from the top, so that result
 * replaces mViewModels instead of appending. onRefreshCommand resets the cursor and the
 * end-of-list flags before loading, while onLoadMoreCommand loads with the cursor unchanged.
 * startVoicePlay opens the player for a tapped item.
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
import com.evdanix.bang.entity.resentity.PostRadioBean;
import com.evdanix.bang.ui.radio.itemViewModel.HotRecommendationActivityItemViewModel;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.LunTanAppUtils;
import com.evdanix.bangcore.base.AppManager;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.bangcore.http.NetworkUtils;
import com.evdanix.bangcore.http.ResultSubscriber;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import unnamed.NoArgCallback;
import unnamed.ConditionalAction;
import unnamed.AppContext2;
import unnamed.ViewModelRxUtils;

public class HotRecommendationActivityViewModel extends BaseViewModel<BangRepository> {
    /**
     * Each row view model is bound to the BR.viewModel variable of item_hotrecommendation.
     */
    public ItemBinding<HotRecommendationActivityItemViewModel> mItemBinding = ItemBinding.of(BR.viewModel, R.layout.item_hotrecommendation);
    /**
     * 用于控制加载更多是加载第几页数据
     */
    private long lastTopicId = 0;

    /**
     * Cleared only when a result arrives while the cursor is 0; otherwise rows are appended.
     */
    public ObservableList<HotRecommendationActivityItemViewModel> mViewModels = new ObservableArrayList<>();

    public ConditionalAction searchClick = new ConditionalAction(new NoArgCallback() {
        @Override
        public void call() {
            // Opens topic search from whichever activity AppManager reports as current.
            LunTanAppUtils.jumpToSearchTopicActivity(AppManager.getAppManager().currentActivity(), -11);
        }
    });

    public ConditionalAction onRefreshCommand = new ConditionalAction(new NoArgCallback() {
        @Override
        public void call() {
            // A cursor of 0 makes onResult clear the old rows and set refreshComplete. Re-enabling
            // the flags undoes an earlier end-of-list state. The load passes false, so no blocking
            // dialog appears.
            lastTopicId = 0L;
            enableLoadmore.set(true);
            hasNoMoreData.set(false);
            loadByPage(false);
        }
    });

    public ConditionalAction onLoadMoreCommand = new ConditionalAction(new NoArgCallback() {
        @Override
        public void call() {
            // Keeps the current cursor, so the request continues after the last item shown.
            loadByPage(false);
        }
    });

    public ObservableField<Boolean> loadmoreComplete = new ObservableField<>(false);
    /**
     * Becomes true only when a response arrives for a cursor of 0.
     */
    public ObservableField<Boolean> refreshComplete = new ObservableField<>(false);
    /**
     * Set to true only by onRefreshCommand; this class never sets it to false.
     */
    public ObservableField<Boolean> enableLoadmore = new ObservableField<>(true);
    /**
     * Set when a response has fewer than ten items and cleared only by onRefreshCommand.
     */
    public ObservableField<Boolean> hasNoMoreData = new ObservableField<>(false);

    public HotRecommendationActivityViewModel(@NonNull Application application) {
        super(application);
    }

    public HotRecommendationActivityViewModel(@NonNull Application application, BangRepository model) {
        super(application, model);
    }

    /**
     * 热门推荐页面 加载数据
     *
     * @param firstLoad 是否是首次加载
     */
    public void loadByPage(boolean firstLoad) {

        // When offline, the error state is shown and no request is made; the flags stay as they
        // were.
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            showErrorDialog();
            return;
        }

        // The SKU group and user id are read again on every load, so they reflect the current
        // values.
        long skuId = SkuInfoHelper.getSkuGroupId(AppContext2.getContext());
        long userId = UserInfoHelper.getUserId();

        // Arguments are user, SKU group, a fixed 1, the cursor, and page size 10. The size check
        // in onResult relies on the same 10.
        model.getTopicListSpecial(userId, skuId, 1, lastTopicId, 10)
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .compose(ViewModelRxUtils.schedulersTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Both completion flags go false at the start so the bound list sees a new
                        // load begin.
                        refreshComplete.set(false);
                        loadmoreComplete.set(false);
                        if (firstLoad) {
                            showDialog();
                        }
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doAfterTerminate runs after success or error, so a first-load dialog is
                        // closed either way.
                        if (firstLoad) {
                            dismissDialog();
                        }
                    }
                })
                .subscribe(new ResultSubscriber<List<PostRadioBean>>() {

                    @Override
                    public void onResult(List<PostRadioBean> datas) {

                        // Example: after a refresh the cursor is 0, so old rows are removed before
                        // the new ten are added. On a load-more the cursor is nonzero and rows
                        // append.
                        if (lastTopicId == 0) {
                            mViewModels.clear();
                            refreshComplete.set(true);
                        }

                        // An empty response keeps the old cursor, so a further load-more repeats
                        // the same request.
                        if (!datas.isEmpty()) {
                            lastTopicId = datas.get(datas.size() - 1).getId();
                        }

                        for (PostRadioBean radioBean : datas) {
                            mViewModels.add(new HotRecommendationActivityItemViewModel(HotRecommendationActivityViewModel.this, radioBean));
                        }

                        // Example: 6 items is fewer than 10, so no more data is flagged.
                        // loadmoreComplete is set regardless of size.
                        if (datas.size() < 10) {
                            hasNoMoreData.set(true);
                        }
                        loadmoreComplete.set(true);
                    }
                });
    }

    /**
     * 开始播放
     */
    public void startVoicePlay(PostRadioBean itemBean) {

        // Both URLs are relative paths prefixed with AppUtils.getImageUrl(), as in the album
        // screen.
        LunTanAppUtils.setVoicePlayUrl(AppUtils.getImageUrl() + itemBean.getFileUrl());
        LunTanAppUtils.startVoicePlayActivityWithTopicId(AppManager.getAppManager().currentActivity(),
                AppUtils.getImageUrl() + itemBean.getCoverUrl(),
                AppUtils.getImageUrl() + itemBean.getFileUrl(),
                itemBean.getTitle(),
                itemBean.getListenNum(),
                itemBean.getId()
        );

    }

}
