/*
 * Fetches the category labels for the current SKU group from the repository and publishes them
 * through mCategoryLabelBeanList, which the activity observes to build its tabs. It also exposes
 * searchTopic, an action that logs an analytics event and then opens topic search from the
 * activity passed to setActivity.
 */
package com.evdanix.bang.ui.newevent;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.evdanix.bang.data.BangRepository;
import com.evdanix.bang.ui.newevent.bean.NewEventCategoryLabelBean;
import com.evdanix.bang.utils.LunTanAppUtils;
import com.evdanix.bangcore.base.BaseViewModel;
import com.evdanix.bangcore.http.ResultObserver;
import com.evdanix.frame.SkuInfoHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.ConditionalAction;
import unnamed.ViewModelRxUtils;

public class NewsEventActivityViewModel extends BaseViewModel<BangRepository> {

    private Activity activity = null;
    private Application application = null;

    /**
     * Written with setValue in onResult. Each successful response replaces the previous value and
     * fires the activity's observer again.
     */
    public MutableLiveData<List<NewEventCategoryLabelBean>> mCategoryLabelBeanList = new MutableLiveData<>();

    public NewsEventActivityViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public NewsEventActivityViewModel(Application application, BangRepository repository) {
        super(application, repository);
        this.application = application;
    }

    public void getCategoryLabelList() {
        // The request is keyed by the SKU group id. bindToLifecycle stops delivery once the bound
        // lifecycle ends.
        model.getCategoryLabelList(SkuInfoHelper.getSkuGroupId(application))
                .compose(ViewModelRxUtils.schedulersTransformer())
                .compose(ViewModelRxUtils.bindToLifecycle(getLifecycleProvider()))
                .subscribe(new ResultObserver<List<NewEventCategoryLabelBean>>() {
                    @Override
                    public void onResult(List<NewEventCategoryLabelBean> categoryLabelBeans) {
                        mCategoryLabelBeanList.setValue(categoryLabelBeans);
                    }
                });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ConditionalAction searchTopic = new ConditionalAction<>(() -> {
        // The event id is the SKU group id followed by a fixed suffix, so each group is counted
        // under its own id. The search screen is then opened from the stored activity, which is
        // null unless setActivity was called.
        MobclickAgent.onEvent(application, SkuInfoHelper.getSkuGroupId(application) + "tiezisousuo");
        LunTanAppUtils.jumpToSearchTopicActivity(activity, -4, true);
    });

}
