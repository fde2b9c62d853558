/*
 * Backs the video list screen by fetching the SKU's videos, filtering them to type 0, and wrapping
 * each one in a VideoItemViewModel bound to the item layout. Pull-to-refresh and the first load
 * share loadDataByPage: a refresh toggles the refreshComplete flag, and a first load shows and
 * hides a dialog. When offline, the error dialog appears and nothing is requested.
 */
package com.evdanix.bang.ui.learn;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.evdanix.bang.BR;
import com.evdanix.bang.R;
import com.evdanix.bang.data.BangRepository;
import com.evdanix.bang.ui.learn.bean.StudyVideoBean;
import com.evdanix.bang.ui.learn.itemviewmodel.VideoItemViewModel;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.bangcore.http.BaseResponse;
import com.evdanix.bangcore.http.NetworkUtil;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.SkuInfoHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;
import unnamed.NoArgCallback;
import unnamed.ConditionalAction;
import unnamed.ViewModelRxUtils;

public class VideoListActivityViewModel extends BaseViewModel<BangRepository> {
    /**
     * Binds each VideoItemViewModel to the viewModel variable of the item_list_video layout.
     */
    public ItemBinding<VideoItemViewModel> itemBinding = ItemBinding.of(BR.viewModel, R.layout.item_list_video);
    /**
     * The list is rebuilt from scratch on each successful response.
     */
    public ObservableList<VideoItemViewModel> mViewModels = new ObservableArrayList<>();
    public ObservableField<Boolean> loadmoreComplete = new ObservableField<>(false);
    /**
     * Reset to false when a pull-to-refresh starts and set to true after it ends; the layout binds
     * to this flag.
     */
    public ObservableField<Boolean> refreshComplete = new ObservableField<>(false);
    public ObservableField<Boolean> enableLoadmore = new ObservableField<>(false);
    public ObservableField<Boolean> hasNoMoreData = new ObservableField<>(false);
    public VideoListActivityViewModel(Application application) {
        super(application);
    }

    public VideoListActivityViewModel(Application application, BangRepository respository) {
        super(application,respository);
    }

    public ConditionalAction onRefreshCommand =  new ConditionalAction(new NoArgCallback() {
        @Override
        public void call() {
            //下拉刷新
            refreshComplete.set(false);
            // Reloads in refresh mode, which skips the blocking dialog.
            loadDataByPage(true);
        }
    });
    public ConditionalAction onLoadMoreCommand = new ConditionalAction(new NoArgCallback() {
        @Override
        public void call() {
        }
    });

    public void loadDataByPage(boolean isrefresh){
        // An offline load shows the error dialog and stops, so no request is made and the current
        // list stays as it is.
        if(!NetworkUtil.isNetworkAvailable(getApplication())){
            showErrorDialog();
            return;
        }
        int skuId = (int) SkuInfoHelper.getSkuId(getApplication());
        int appType = AppInfoHelper.getAppType();
        Observable<BaseResponse<List<StudyVideoBean>>> observable = model.getStudyVideoList(appType,skuId)
                .compose(ViewModelRxUtils.schedulersTransformer())
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Only a non-refresh load shows a dialog; a refresh relies on the
                        // pull-to-refresh indicator.
                        if (!isrefresh){
                            showDialog();
                        }
                    }
                }
                ).doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs after success or error. A refresh reports completion through the
                        // flag, and a non-refresh load closes its dialog.
                        if (isrefresh){
                            refreshComplete.set(true);
                        }else {
                            dismissDialog();
                        }

                    }
                });
        observable.subscribe(new Consumer<BaseResponse<List<StudyVideoBean>>>() {
            @Override
            public void accept(BaseResponse<List<StudyVideoBean>> listBaseResponse) throws Exception {
                List<StudyVideoBean> resInfo ;
                // The dialog is closed as soon as data arrives, before the list is rebuilt;
                // doAfterTerminate closes it again.
                if (!isrefresh){
                    dismissDialog();
                }
                // The list is cleared before isOk is checked, so a response that is not ok leaves
                // the screen empty without showing the empty dialog.
                mViewModels.clear();
                if (listBaseResponse.isOk()) {
                    // The empty dialog appears only when the server returns zero items. A
                    // non-empty list whose items all have a non-zero type produces an empty screen
                    // without it. For example, types 0 and 2 give a single row.
                    if (listBaseResponse.getResInfo().size()==0){
                        //无数据 空页面
                        emptyDialog();
                    }else {
                        resInfo = listBaseResponse.getResInfo();
                        for (StudyVideoBean resBean : resInfo) {
                            //只展示类型为0的视频
                            if (resBean.getType()== 0) {
                                mViewModels.add(new VideoItemViewModel(VideoListActivityViewModel.this, resBean));
                            }
                        }
                    }


                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                // Any failure, including one thrown while the list is rebuilt, ends in the error
                // dialog.
                throwable.printStackTrace();
                showErrorDialog();

            }
        });
    }

    /**
     * Forwards the history refresh to every row currently shown; the activity calls this on each
     * resume.
     */
    public void updateHistory() {
        for (VideoItemViewModel vm : mViewModels) {
            vm.updateHistory();
        }
    }
}
