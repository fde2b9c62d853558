/*
 * Fetches a course's lessons and groups them by chapter for the expandable list in
 * LessonDetailActivity. loadData unwraps the response and emits each lesson on its own. It then
 * splits the stream by chapter id and sends every lesson through generateData, which finds or
 * creates the LessonGroupbean for that chapter in a local list and adds the lesson as its
 * sub-item. Groups enter the list in the order their chapter first appears. When the stream ends,
 * the list is published once through mUIChangeData.dataload.
 */
package com.evdanix.bang.ui.radio;

import android.app.Application;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.evdanix.bang.R;
import com.evdanix.bang.data.BangRepository;
import com.evdanix.bang.entity.bean.LessonGroupbean;
import com.evdanix.bang.entity.resentity.ResLessonDetailBean;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.bangcore.bus.event.SingleLiveEvent;
import com.evdanix.bangcore.http.BaseResponse;
import com.evdanix.bangcore.http.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observables.GroupedObservable;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtils;
import unnamed.ViewModelRxUtils;
import com.blankj.utilcode.util.ToastUtils;

public class LessonDetailActivityViewModel extends BaseViewModel<BangRepository> {
    public UIChangeData mUIChangeData = new UIChangeData();

    public LessonDetailActivityViewModel(@NonNull Application application) {
        super(application);
    }

    public LessonDetailActivityViewModel(@NonNull Application application, BangRepository model) {
        super(application, model);
    }

    /**
     * The id is forwarded as the first argument of getselectCourseDetail, with a fixed second
     * argument of 0.
     */
    public void loadData(int skuId) {
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            showErrorDialog();
            return;
        }
        // Shared by the subscriber and the terminal callbacks. It is filled as lessons arrive and
        // published in doAfterTerminate.
        final List<MultiItemEntity> multiItemEntities = new ArrayList<>();

        model.getselectCourseDetail(skuId, 0).compose(ViewModelRxUtils.schedulersTransformer())
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showDialog();
                    }
                })
                .map(new Function<BaseResponse<List<ResLessonDetailBean>>, List<ResLessonDetailBean>>() {
                    @Override
                    public List<ResLessonDetailBean> apply(BaseResponse<List<ResLessonDetailBean>> listBaseResponse) throws Exception {
                        // Unwraps the list from the response; flatMap then emits each lesson
                        // separately.
                        return listBaseResponse.getResInfo();
                    }
                })
                .flatMap(new Function<List<ResLessonDetailBean>, ObservableSource<ResLessonDetailBean>>() {
                    @Override
                    public ObservableSource<ResLessonDetailBean> apply(List<ResLessonDetailBean> resLessonBeans) throws Exception {
                        return Observable.fromIterable(resLessonBeans);
                    }
                })
                .groupBy(new Function<ResLessonDetailBean, Integer>() {
                    @Override
                    public Integer apply(ResLessonDetailBean resLessonDetailBean) throws Exception {
                        return resLessonDetailBean.getChapterId();
                    }
                }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                // doOnComplete runs only on normal completion, so an error never shows the empty
                // state.
                if (multiItemEntities.isEmpty()) {
                    emptyDialog();
                }
            }
        }).doAfterTerminate(new Action() {
            @Override
            public void run() throws Exception {
                // doAfterTerminate runs after completion or error, so the activity receives the
                // list in both cases, even if it is empty or partial.
                mUIChangeData.dataload.setValue(multiItemEntities);
                // An empty list keeps the empty state shown in doOnComplete; the posted dismiss
                // would replace it with the content.
                if (!multiItemEntities.isEmpty()) {
                    dismissDialog();
                }
            }
        })
                .subscribe(new Consumer<GroupedObservable<Integer, ResLessonDetailBean>>() {
                               @Override
                               public void accept(final GroupedObservable<Integer, ResLessonDetailBean> resLessonDetailBeanGroupedObservable) throws Exception {
                                   LogUtils.d("好难", "好难" + resLessonDetailBeanGroupedObservable.getKey());
                                   // Runs once per chapter group, closing the dialog as soon as
                                   // the first group arrives.
                                   dismissDialog();
                                   // Subscribing to each group as soon as it is emitted lets its
                                   // lessons reach generateData as they arrive.
                                   resLessonDetailBeanGroupedObservable.subscribe(new Consumer<ResLessonDetailBean>() {
                                       @Override
                                       public void accept(ResLessonDetailBean resLessonDetailBean) throws Exception {
                                           generateData(multiItemEntities, resLessonDetailBean);
                                           LogUtils.d(resLessonDetailBean);

                                       }
                                   });

                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On error the dialog closes and a network error toast is shown.
                                dismissDialog();
                                ToastUtils.showShort(getApplication().getString(R.string.new_net_error));
                            }
                        });
    }


    /**
     * Find-or-create the chapter group, then attach the lesson as its sub-item.
     */
    private void generateData(List<MultiItemEntity> multiItemEntities, ResLessonDetailBean resLessonDetailBean) {
        checkIdExist(multiItemEntities,resLessonDetailBean).addSubItem(resLessonDetailBean);
    }
    /**
     * Scans the list linearly and matches only LessonGroupbean entries whose id equals the
     * lesson's chapter id.
     */
    private LessonGroupbean checkIdExist(List<MultiItemEntity> multiItemEntities,ResLessonDetailBean resLessonDetailBean){

        for (MultiItemEntity multiItemEntity : multiItemEntities){
            if (multiItemEntity instanceof LessonGroupbean){
                if (((LessonGroupbean) multiItemEntity).id == resLessonDetailBean.getChapterId()){
                    return (LessonGroupbean) multiItemEntity;
                }
            }
        }
        // Example: the first lesson seen for chapter 5 creates group 5 carrying that lesson's
        // title and chapter title. Later chapter-5 lessons reuse the same group.
        LessonGroupbean newLesson = new LessonGroupbean(resLessonDetailBean.getTitle(),resLessonDetailBean.getChapterTitle(),resLessonDetailBean.getChapterId());
        multiItemEntities.add(newLesson);
        return newLesson;

    }
    public class UIChangeData {
        /**
         * Single-delivery event carrying the finished list to LessonDetailActivity.
         */
        public SingleLiveEvent<List<MultiItemEntity>> dataload = new SingleLiveEvent<>();
    }

}
