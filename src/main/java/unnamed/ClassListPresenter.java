/*
 * Presenter for a class timetable screen. It sends requests for the class list, pinned classes,
 * unread messages, the sale-fission check and banners to the model or to static helpers, and turns
 * their callbacks into calls on the view. Model results come back through the DataCallback methods
 * and are told apart by an int bigType, while banner results arrive through the AdCallback
 * methods. Two flags record whether cached classes or a cached banner are already on screen, so a
 * later empty or failed network load can keep them. Callbacks touch the view only after checking
 * it for null, so responses that arrive after removeView leave the UI alone.
 */
package unnamed;

import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

public class ClassListPresenter implements AdCallback, DataCallback {

    private AiClassContract.AiClassView view;
    /**
     * Created in the constructor; the presenter passes itself to it as the DataCallback, so model
     * results come back to noDataCallBack, noNetCallBack and successCallBack.
     */
    private AiClassContract.AiClassModel model;
    // 根据缓存情况改变ui控制
    private boolean adLoaded;
    /**
     * Set from the model's cache lookup in getDataByCache and cleared by resetCacheState. While
     * true, an empty or failed class-list load only resets the refresh state instead of replacing
     * the cached list with an empty or no-network page.
     */
    private boolean fromCache;
    // 销售裂变所需的班级数据
    private ClassListBean delBean;

    public ClassListPresenter(AiClassContract.AiClassView view) {
        this.view = view;
        this.model = new AiClassModelImpl();
    }

    // 获取课表（缓存）
    public void getDataByCache(boolean isShowLoading) {
        if (view != null) {
            if (isShowLoading) {
                view.showWait();
            }
            // Nothing runs and fromCache keeps its old value when the view is detached. The wait
            // indicator shown above is hidden by hideWait in the class-list branches of the data
            // callbacks.
            fromCache = model.getClassesByCache(this);
        }
    }

    // 重置缓存状态
    public void resetCacheState() {
        fromCache = false;
    }

    // 获取课表（网络）
    public void getDataByNet() {
        model.getClassesByNet(this);
    }

    // 获取banner（网络）
    public void getAdByNet() {
        // Results arrive in successAdCallBack, noDataAdCallBack or noNetAdCallBack. The fourth
        // argument is 2 for VIP users and 1 for everyone else.
        ReuseCoreApi.getBanner(AppInfoHelper.getAppType(),
                0,
                AiClassFrameHelper.getInstance().getClassListAdPosition(),
                UserInfoHelper.isVip() ? 2 : 1,
                this);
    }

    // 获取是否显示销售裂变
    public void getSaleFissionDelay(ClassListBean bean) {
        if (view != null) {
            view.showLoading();
        }
        model.getSaleFissionDelayByNet(bean.getClassStudentId(), this);
        // Each call replaces the previous bean, so getDelBean returns the class from the most
        // recent sale-fission request.
        delBean = bean;
    }

    // 获取销售裂变所需参数
    public ClassListBean getDelBean() {
        return delBean;
    }

    // 获取未读消息
    public void getMessageNum() {
        model.getMessageNum(this);
    }

    // 获取跳转课程视频所需参数
    public void getVideoParams(ClassListBean bean) {
        if (view != null) {
            view.showLoading();
        }
        // On success the data is cast to CourseExtraInfoBean and passed to jumpVideo together with
        // the original bean. Both failure paths hide the loading view and show the retry toast,
        // and the toast appears even when the view has been detached.
        AiClassFrameHelper.getCourseExtraInfo(bean.getTodayCourseId(), bean.getClassStudentId(), bean.getClassTypeId(), new MVPModelCallbacks() {
            @Override
            public void onSuccess(Object data) {
                if (view != null) {
                    view.hideLoading();
                    view.jumpVideo(bean, (CourseExtraInfoBean) data);
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (view != null) {
                    view.hideLoading();
                }
                SingleToastHelper.showCenterMessage("数据获取失败，请点击重试");
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    view.hideLoading();
                }
                SingleToastHelper.showCenterMessage("数据获取失败，请点击重试");
            }
        });
    }

    // 获取模考回放所需参数
    public void getMockPlayParams(ClassListBean bean) {

        if (view != null) {
            view.showLoading();
        }

        // The response is cast to MockExamBean and passed to jumpMockVideo. In both failure
        // handlers, BaseObserver's own handling runs first through super, and then the loading
        // view is hidden and the retry toast is shown.
        ServiceGenerator.getService(AiClassApiService.class).getMockplay(bean.getTodayCourseId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object data) {
                        handleMockExam((MockExamBean) data);
                    }

                    protected void handleMockExam(MockExamBean data) {
                        if (view != null) {
                            view.hideLoading();
                            view.jumpMockVideo(bean, data);
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (view != null) {
                            view.hideLoading();
                        }
                        SingleToastHelper.showCenterMessage("数据获取失败，请点击重试");
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view != null) {
                            view.hideLoading();
                        }
                        SingleToastHelper.showCenterMessage("数据获取失败，请点击重试");
                    }
                });

    }

    // 获取置顶课程（网络）
    public void getClassTopByNet() {
        model.getClassTopList(this);
    }

    // 获取banner（缓存）
    public void getAdByCache() {
        // Stays true when a cached banner was found. noNetAdCallBack then keeps that banner rather
        // than showing the default image.
        adLoaded = AiClassApi.getBannerByCache(0, AiClassFrameHelper.getInstance().getClassListAdPosition(), this);
    }

    @Override
    public void noDataCallBack(int bigType, boolean isRefresh) {
        if (view != null) {
            view.hideWait();
            if (!fromCache) {
                view.nullClasses();
            } else {
                view.resetRefresh();
            }
        }
    }

    @Override
    public void noNetCallBack(int bigType, boolean isRefresh) {
        if (view != null) {
            // Only two bigType values are handled; a no-network result with any other bigType
            // changes nothing. In the sale-fission branch the dialog is opened with false.
            if (bigType == 16715793) {
                // 课程数据
                view.hideWait();
                if (!fromCache) {
                    view.noNetClasses();
                } else {
                    view.resetRefresh();
                }
            } else if (bigType == 16715796) {
                // 销售裂变信息
                view.hideLoading();
                view.showSaleDelayDialog(false);
            }
        }
    }

    @Override
    public void successCallBack(Object data, int bigType, boolean isRefresh) {
        // Any bigType not matched below is ignored.
        if (bigType == 16715793) {
            // 获取课程数据
            if (view != null) {
                view.hideWait();
                view.resetClasses((List<ClassListBean>) data);
                view.resetRefresh();
            }
        } else if (bigType == 16715797) {
            // 获取置顶课程数据
            if (view != null) {
                view.resetClassesTop();
            }
        } else if (bigType == 16715796) {
            // 获取销售裂变信息
            boolean isShow = Boolean.valueOf((String) data);
            if (view != null) {
                view.hideLoading();
                view.showSaleDelayDialog(isShow);
            }
        } else if (bigType == 16715794) {
            // 获取消息中心数据
            if (view != null) {
                view.resetTitleRightRed((Boolean) data);
            }
        }
    }

    // 移除view
    public void removeView() {
        // Requests already sent still finish, but their callbacks skip the view updates because of
        // the null checks.
        view = null;
    }

    @Override
    public void noDataAdCallBack(long requestId) {
        if (view == null) return;
        adLoaded = false;
        // When the network returns no banner, the cached banner for this request id and ad
        // position is deleted, so it will not be shown on the next cache load.
        AiClassApi.delBannerCache(requestId, AiClassFrameHelper.getInstance().getClassListAdPosition());
        view.nullBanner();
    }

    @Override
    public void noNetAdCallBack(long requestId) {
        if (view == null) return;
        // adLoaded comes from getAdByCache and is cleared by noDataAdCallBack.
        if (!adLoaded) {
            // 缓存无数据，显示默认图
            view.nullBanner();
        }
    }

    @Override
    public void successAdCallBack(long requestId, List<BannerEntity> adBeans) {
        if (view == null) return;
        // An empty or null list shows the default image, like the no-data case, but the banner
        // cache is not deleted here.
        if (adBeans == null || adBeans.size() == 0) {
            view.nullBanner();
        } else {
            view.resetBanner(adBeans);
        }
    }

    // 删除过期课表条目
    public void delPastClass(final long classId) {
        view.showLoading();
        // The view gets the classId in every case. A null message marks success; the network text
        // marks failure.
        model.delPastClass(classId, new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String data) {
                if (view == null) return;
                view.hideLoading();
                view.delClass(classId, null);
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (view == null) return;
                view.hideLoading();
                view.delClass(classId, "网络不给力，请检查网络设置");
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) return;
                view.hideLoading();
                view.delClass(classId, "网络不给力，请检查网络设置");
            }
        });
    }
}
