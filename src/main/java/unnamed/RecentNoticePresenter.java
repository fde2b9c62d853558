/*
 * Presenter for the recent-notice screen. It loads the grouped recent list through
 * RecentNoticeRepository and fetches today's open classes straight from OpenClassApi. It also
 * changes reservations through OpenClassHelper and shows the copy dialog from cached or fetched
 * text. The reservation and dialog paths null-check view. The two list loaders do not.
 */
package unnamed;

import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;

public class RecentNoticePresenter {
    private RecentNoticeContract.RecentNoticeView view;
    private RecentNoticeContract.RecentNoticeModel model;

    public RecentNoticePresenter(RecentNoticeContract.RecentNoticeView view) {
        this.view = view;
        model = new RecentNoticeRepository();
    }

    /**
     * view must be non-null here, because it is used without a check.
     */
    public void getRecentNoticeByNet() {
        view.showWait();
        model.getRecentNoticeByNet(new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object result) {
                // hideWait is called only on success. The result may be null when there is no SKU
                // id or no classes.
                view.hideWait();
                view.resetRecentNotice((List) result);
            }

            @Override
            public void onException(BaseModel baseModel) {
                // Server exceptions and transport errors both end in the empty-list state.
                view.nullRecentNotice();
            }

            @Override
            public void onError(Throwable e) {
                view.nullRecentNotice();
            }
        });
    }

    /**
     * 获取当天公开课
     */
    public void getTodayOpenClassByNet() {
        // The long SKU id is narrowed to int for the request field.
        int skuId = (int) (SkuInfoHelper.getSkuId(AppHelper.context()));

        // With no SKU id the method returns without a request and without any view call.
        if (skuId == 0) {
            return;
        }

        // The same observer serves both the logged-in and anonymous requests below.
        BaseObserver midd = new BaseObserver<List<OpenClassesEntity>>() {
            @Override
            protected void onSuccess(List<OpenClassesEntity> openClasses) {
                handleList(openClasses);
            }

            protected void handleList(List<OpenClassesEntity> openClasses) {
                // A null or empty list leaves the view unchanged, so nothing is cleared.
                if (openClasses == null || openClasses.size() <= 0) {
                    return;
                }
                if (view != null) {
                    view.resetTodayNotice(openClasses);
                }
            }

            @Override
            protected void onException(BaseModel baseModel) {
                // Errors go only to the base observer's handling. The view is not told.
                super.onException(baseModel);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        // Logged-in users send their id, cast to int. Both branches use playType 1.
        if (UserInfoHelper.isLogin()) {
            //登录
            ServiceGenerator.getService(OpenClassApi.class).getTodayOpenClasses(skuId
                    , 1, (int) UserInfoHelper.getUserId())
                    .compose(RxSchedulers.<List<OpenClassesEntity>>compose())
                    .subscribe(midd);
        } else {
            //未登录
            ServiceGenerator.getService(OpenClassApi.class).getTodayOpenClasses(skuId, 1)
                    .compose(RxSchedulers.<List<OpenClassesEntity>>compose())
                    .subscribe(midd);
        }
    }

    public void changeOpenNum(final OpenClassesEntity entity, final int type) {
        if (view != null) {
            view.showShareLoading();
        }
        // The entity's skuId is set locally. The request built by OpenClassHelper sends only id,
        // type and user id.
        entity.setSkuId(SkuInfoHelper.getSkuId(AppHelper.context()));
        // OpenClassHelper reports every failure through noNetCallBack, so noDataCallBack below is
        // not reached from that path.
        OpenClassHelper.changeOpenClassNum(entity.getId(), type, new DataCallback<String>() {
            /**
             * 这个是预约还是取消预约
             */
            String actionName = (type == 0 ? "预约" : "取消预约");

            @Override
            public void noDataCallBack(int source, boolean isEmpty) {
                if (view != null) {
                    view.hideShareLoading();
                    SingleToastHelper.showCenterMessage(actionName + "失败");
                }
            }

            @Override
            public void noNetCallBack(int source, boolean isEmpty) {
                if (view != null) {
                    view.hideShareLoading();
                    SingleToastHelper.showCenterMessage(actionName + "失败");
                }
            }

            @Override
            public void successCallBack(String result, int source, boolean isEmpty) {
                if (view != null) {
                    view.hideShareLoading();
                    // Optimistic count, replaced by the server value when it parses. Example: a
                    // local count of 5 with type 1 gives 4. A result of "7" gives 7 instead.
                    int subscribeNum = entity.getSubscribeNum() + (type == 0 ? 1 : -1);
                    try {
                        subscribeNum = Integer.valueOf(result);
                    } catch (Exception e) {
                        Log.e("LG", "公开课预约接口返回的预约人数类型转换异常" + result);
                    }
                    entity.setSubscribeNum(subscribeNum);
                    int state = (type == 0 ? 1 : 0);//预约状态： 0=没预约，1=已预约
                    entity.setState(state);
                    // Unlike the detail view, this view receives only the count.
                    view.resetOpenCourseNum(subscribeNum);
                    SingleToastHelper.showCenterMessage(actionName + "成功");
                }
            }
        });
    }

    public void getExamQuery() {
        // Cached copy from ReuseCoreApi is used when present. Otherwise it is fetched, and a
        // failure opens the dialog with null.
        if (ToolUtils.checkList(ReuseCoreApi.livePlayRedCopywritings)) {
            if (view != null) {
                view.showLivingRedDialog(ReuseCoreApi.livePlayRedCopywritings);
            }
        } else {
            if (view != null) {
                view.showShareLoading();
            }
            ReuseCoreApi.getExamQuery(new MVPModelCallbacks<ArrayList<String>>() {
                @Override
                public void onSuccess(ArrayList<String> strings) {
                    if (view != null) {
                        view.hideShareLoading();
                        view.showLivingRedDialog(strings);
                    }
                }

                @Override
                public void onException(BaseModel baseModel) {
                    if (view != null) {
                        view.hideShareLoading();
                        view.showLivingRedDialog(null);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        view.hideShareLoading();
                        view.showLivingRedDialog(null);
                    }
                }
            });
        }
    }

}
