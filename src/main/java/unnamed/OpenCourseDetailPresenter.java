/*
 * Presenter for the open-course detail screen. It forwards user actions to OpenCourseDetailModel
 * or ReuseCoreApi and turns each asynchronous callback into view calls. The presenter itself is
 * the DataCallback for detail loading. Reservation changes, live-data lookup and copy fetching
 * each use their own anonymous callbacks. Every view call is guarded by a null check on view.
 */
package unnamed;

import com.evdanix.frame.UserInfoHelper;
import com.evdanix.opencourse.info.model.OpenCourseDetailModel;
import com.evdanix.opencourse.info.model.OpenCourseInfoEntity;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.ToolUtils;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

/**
 * The DataCallback methods at the bottom of the class receive only the result of
 * getOpenCourseInfoByNet.
 */
public class OpenCourseDetailPresenter implements DataCallback {
    private OpenCourseContract.OpenCourseView view;
    private OpenCourseContract.OpenCourseModel model;

    public OpenCourseDetailPresenter(OpenCourseContract.OpenCourseView view) {
        this.view = view;
        // The model is always created here, so callers choose only the view.
        model = new OpenCourseDetailModel();
    }

    public void getOpenCourseInfoByNet(long liveId) {
        if (view != null) {
            view.showWait();
        }
        long userId = UserInfoHelper.getUserId();
        // Passing this routes the outcome to successCallBack, noDataCallBack or noNetCallBack
        // below.
        model.getOpenCourseInfoByNet(liveId, userId, this);
    }

    /**
     * 通过直播id获取直播数据
     * @param liveId 直播id
     */
    public void getOpenDataByNet(final long liveId) {
        // The catch covers only exceptions thrown while the call itself is being made. The third
        // argument is passed as null.
        try {
            ReuseCoreApi.getLivingDateById(liveId
                    , new DataCallback() {
                        @Override
                        public void successCallBack(Object result, int source, boolean isEmpty) {
                            // The result must be an OpenClassesEntity. A null result is ignored
                            // without any view update.
                            final OpenClassesEntity curCourse = (OpenClassesEntity) result;
                            //将公开课数据源交给视图更新
                            if (view != null && curCourse != null) {
                                view.resetOpenCourseEntity(curCourse);
                            }
                        }

                        @Override
                        public void noDataCallBack(int source, boolean isEmpty) {

                        }

                        @Override
                        public void noNetCallBack(int source, boolean isEmpty) {

                        }
                    }
                    , null);
        } catch (Exception e) {
            Log.e("LG", "跳转公开课广告的参数转换异常" + liveId);
        }
    }

    /**
     * 改变当前对象的预约人数
     *
     * @param entity course entity
     * @param type   type: 0 = subscribe，其他 = unsubscribe
     */
    public void changeOpenNum(final OpenClassesEntity entity, final int type) {
        if (view != null) {
            view.showShareLoading();
        }
        // entity must be non-null, because its id is read right away. Loading is shown before the
        // request and hidden in every callback branch.
        model.changeOpenClassNum(entity.getId(), type, new DataCallback<String>() {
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

                    // Start from the local count plus or minus one, then prefer the server's
                    // number. Example: the local count is 10 and type is 0. A result of "12" gives
                    // 12, while "abc" cannot be parsed and leaves 11 after logging.
                    int subscribeNum = entity.getSubscribeNum() + (type == 0 ? 1 : -1);
                    try {
                        subscribeNum = Integer.valueOf(result);
                    } catch (Exception e) {
                        Log.e("LG", "公开课预约接口返回的预约人数类型转换异常" + result);
                    }
                    // The entity is changed only inside the view null check. With no view, the
                    // local count and state stay as they were.
                    entity.setSubscribeNum(subscribeNum);
                    int state = (type == 0 ? 1 : 0);//预约状态： 0=没预约，1=已预约
                    entity.setState(state);
                    view.resetOpenCourseNum(subscribeNum, 0, state);
                    SingleToastHelper.showCenterMessage(actionName + "成功");
                }
            }
        });
    }

    /**
     * Empty data and network failure lead to the same noNet view state.
     */
    @Override
    public void noDataCallBack(int source, boolean isEmpty) {
        if (view != null) {
            view.noNet();
        }
    }

    @Override
    public void noNetCallBack(int source, boolean isEmpty) {
        if (view != null) {
            view.noNet();
        }
    }

    /**
     * The result must be an OpenClassesEntity, or the cast throws.
     */
    @Override
    public void successCallBack(Object result, int source, boolean isEmpty) {
        if (view != null) {
            view.resetDetail((OpenCourseInfoEntity) result);
        }
    }

    public void getExamQuery() {
        // Copy already held in ReuseCoreApi is shown with no request. This presenter never stores
        // the fetched copy there.
        if (ToolUtils.checkList(ReuseCoreApi.livePlayRedCopywritings)) {
            if (view != null) {
                view.showLivingRedDialog(ReuseCoreApi.livePlayRedCopywritings);
            }
        } else {
            if (view != null) {
                view.showShareLoading();
            }
            // The loading indicator is hidden on every outcome before the dialog opens.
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
                        // On failure the dialog is still shown, but with null instead of a list.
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
