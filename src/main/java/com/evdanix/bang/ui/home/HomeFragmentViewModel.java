/*
 * Turns home screen clicks into events for the fragment and loads the Q&A filter label. Each click
 * action pushes a new Object into its own PublishSubject, which the fragment subscribes to through
 * the matching Status getter. A PublishSubject keeps no past values, so clicks made before
 * subscription are lost. getAnswerQuestionLabel picks one label for the current SKU group and
 * routes it to one of two SingleLiveEvents.
 */
package com.evdanix.bang.ui.home;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;

import com.evdanix.bang.data.BangRepository;
import com.evdanix.bang.ui.home.bean.LabelHomeSearchBean;
import com.evdanix.bang.utils.AppJumpUtils;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.bangcore.bus.event.SingleLiveEvent;
import com.evdanix.bangcore.http.ApiObserver;
import com.evdanix.frame.SkuInfoHelper;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import unnamed.AppContext2;
import unnamed.ConditionalAction;
import unnamed.ViewModelRxUtils;

public class HomeFragmentViewModel extends BaseViewModel<BangRepository> {

    private Application application = null;

    private PublishSubject<Object> leftDrawer = PublishSubject.create();
    private PublishSubject<Object> weChart = PublishSubject.create();
    private PublishSubject<Object> liveMessage = PublishSubject.create();

    public SingleLiveEvent<LabelHomeSearchBean> labelHomeSearchBeanSingle = new SingleLiveEvent<>();
    /**
     * Fed only when getAnswerQuestionLabel runs with issku true; labelHomeSearchBeanSingle
     * receives the false case.
     */
    public SingleLiveEvent<LabelHomeSearchBean> labelSKUSingle = new SingleLiveEvent<>();

    public HomeFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    public HomeFragmentViewModel(@NonNull Application application, BangRepository model) {
        super(application, model);
        // Only this constructor stores application in the field; the other leaves it null.
        this.application = application;
    }

    public ConditionalAction leftDrawerClick = new ConditionalAction<>(() -> {
        leftDrawer.onNext(new Object());
    });

    public ConditionalAction weChartClick = new ConditionalAction<>(() -> {
        weChart.onNext(new Object());
    });

    public ConditionalAction liveMessageClick = new ConditionalAction<>(() -> {
        liveMessage.onNext(new Object());
    });

    public void toLogin(View view) {
        // Opens the login screen with a fixed page name and tag string.
        AppJumpUtils.startDuiaLoginActivity(getApplication(),"home_page", "r_syzcwz_homeregister",null);
    }

    public PublishSubject<Object> leftDrawerStatus() {
        return leftDrawer;
    }

    public PublishSubject<Object> weChartStatus() {
        return weChart;
    }

    public PublishSubject<Object> liveMessageStatus() {
        return liveMessage;
    }

    public void getAnswerQuestionLabel(boolean issku) {
        // Requests the labels for the SKU group of the app context, bound to the view model's
        // lifecycle provider.
        model.getTopicListHomeMainFiltrateLabel(SkuInfoHelper.getSkuGroupId(AppContext2.getContext()))
                .compose(ViewModelRxUtils.schedulersTransformer())
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .subscribe(new ApiObserver<List<LabelHomeSearchBean>>() {
                    @Override
                    public void onResult(List<LabelHomeSearchBean> labelHomeSearchBeen) {
                        // A null or empty result emits nothing, so neither observer is told.
                        if (labelHomeSearchBeen == null || labelHomeSearchBeen.size() == 0) {
                            return;
                        }
                        for (LabelHomeSearchBean labelHomeSearchBean : labelHomeSearchBeen) {
                            // The first label shown as "求助" or "讨论" wins, e.g. labels "精华", "讨论",
                            // "求助" deliver "讨论" and the loop stops.
                            if (labelHomeSearchBean.getShowLabel().equals("求助") || labelHomeSearchBean.getShowLabel().equals("讨论")) {
                                if (issku) {
                                    labelSKUSingle.setValue(labelHomeSearchBean);
                                } else {
                                    labelHomeSearchBeanSingle.setValue(labelHomeSearchBean);
                                }
                                break;
                            }
                        }
                    }

                });
    }
}
