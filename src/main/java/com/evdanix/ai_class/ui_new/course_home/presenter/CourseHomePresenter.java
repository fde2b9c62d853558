package com.evdanix.ai_class.ui_new.course_home.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.ai_class.entity.ClassServiceAndStatusBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.FeedbackBean;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.TeacherDialogueBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.ui_new.course_home.bean.InsuranceBean;
import com.evdanix.ai_class.ui_new.course_home.bean.TcpBean;
import com.evdanix.ai_class.ui_new.course_home.contract.CourseHomeContract;
import com.evdanix.ai_class.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.MyServiceUtilsNew;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.AiClassApi;
import unnamed.AiClassApiService;
import unnamed.DaoManager;

/**
 * The class home's data: the class handed in by the caller, its short info (dates), the after-sale services
 * and their states, the mock exam and famous-teacher dialogue cards, banners and agreements, each loaded from
 * the class service; and which of the home's one-time dialogs (tags) were already shown for this class.
 */
public class CourseHomePresenter {

    /** Record kinds of the downloaded handouts in the text download table: the mock's and the dialogue's. */
    private static final int DOWN_TYPE_MOCK = 2;
    private static final int DOWN_TYPE_DIALOGUE = 6;

    private CourseHomeContract.IView view;
    private final ClassListBean classListBean;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private ClassShortInfo classShortInfo = new ClassShortInfo();
    private ClassServiceAndStatusBean serviceApiBean;
    private List<AbsServiceNew> myServices;
    private MockExamBean mockExamBean;
    private boolean mockMore;
    private TeacherDialogueBean teacherDialogueBean;
    private List<BannerEntity> bannerEntities;
    private List<TcpBean> tcpBeans = new ArrayList<>();
    private boolean bbsOpen;
    private boolean wxHasBind;
    private int filtIndex;
    private final TextDownBean[] textDownBeans = new TextDownBean[DOWN_TYPE_DIALOGUE + 1];

    public CourseHomePresenter(CourseHomeContract.IView view, ClassListBean classListBean) {
        this.view = view;
        this.classListBean = classListBean;
        this.myServices = MyServiceUtilsNew.getDefaultService(classListBean.getType() == 6);
    }

    private static AiClassApiService api() {
        return ServiceGenerator.getAIService(AiClassApiService.class);
    }

    /** Subscribes to a class-service call; onSuccess runs on the main thread while the screen is alive. */
    private <T> void load(Observable<BaseModel<T>> call, final MVPModelCallbacks<T> callbacks) {
        call.compose(RxSchedulers.<T>compose()).subscribe(new BaseObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            protected void onSuccess(T t) {
                if (view != null) callbacks.onSuccess(t);
            }

            @Override
            protected void onException(BaseModel<T> model) {
                if (view != null) callbacks.onException(model);
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) callbacks.onError(e);
            }
        });
    }

    private abstract static class OnSuccess<T> implements MVPModelCallbacks<T> {
        @Override
        public void onException(BaseModel model) {
        }

        @Override
        public void onError(Throwable throwable) {
        }
    }

    /*---------the class---------*/

    public ClassListBean getClassListBean() {
        return classListBean;
    }

    public int getClassId() {
        return classListBean.getClassId();
    }

    public int getClassStudentId() {
        return classListBean.getClassStudentId();
    }

    public int getCourseSkuId() {
        return (int) classListBean.getSkuId();
    }

    public int getClassType() {
        return classListBean.getType();
    }

    public String getCourseName() {
        return classListBean.getClassTypeTitle();
    }

    public String getCourseNum() {
        return classListBean.getClassNo();
    }

    /** The end of the live lessons once the short info is known, else nothing. */
    public String getCourseTip() {
        if (classShortInfo == null || classShortInfo.getClassEnd() <= 0) {
            return "";
        }
        return "直播课至" + DateUtils.getVipclassEndDate(classShortInfo.getClassEnd()) + "结课";
    }

    public ClassShortInfo getClassShortInfo() {
        return classShortInfo;
    }

    /** The start of the class's service period, which the ended class's past-classes dialog names. */
    public long getWarrantyStart() {
        return classListBean.getClassStartTime();
    }

    public long getWarrantyEnd() {
        return classShortInfo.getClassStopTime();
    }

    /** The opening agreement counts as open once the student signed it (it has a signing time). */
    public boolean hasOpenTcp() {
        return classListBean.getClassOpenNoticeTime() > 0;
    }

    public List<TcpBean> getTcpBeans() {
        return tcpBeans;
    }

    public void getClassDateInfo() {
        load(api().getClassShortInfo(getClassId(), getClassStudentId(), classListBean.getClassScheduleId()), new OnSuccess<ClassShortInfo>() {
            @Override
            public void onSuccess(ClassShortInfo info) {
                if (info == null) return;
                classShortInfo = info;
                view.resetTitleTip();
                List<TcpBean> beans = new ArrayList<>();
                if (hasOpenTcp()) {
                    beans.add(new TcpBean("课程开课协议", "", "签署时间" + DateUtils.getTimeFormatDate(classListBean.getClassOpenNoticeTime(), "yyyy.MM.dd"), 4));
                }
                if (classListBean.getInsuranceId() > 0) { // the class's insurance, its state asked for on a tap
                    beans.add(new TcpBean("课程保险", "", "", 6));
                }
                if (info.getEmploymentAgreementTemplateId() > 0) {
                    beans.add(new TcpBean("就业协议", "", "", 5));
                }
                tcpBeans = beans;
                view.resetTcp();
            }
        });
    }

    /*---------services---------*/

    public List<AbsServiceNew> getMyServices() {
        return myServices;
    }

    public ClassServiceAndStatusBean getServiceApiBean() {
        return serviceApiBean;
    }

    public void getMyServiceByNet() {
        load(api().getClassServiceStatus(getClassStudentId(), getClassId()), new OnSuccess<ClassServiceAndStatusBean>() {
            @Override
            public void onSuccess(ClassServiceAndStatusBean bean) {
                if (bean == null) return;
                serviceApiBean = bean;
                myServices = MyServiceUtilsNew.getServicesFromApi(bean, classListBean);
                view.resetService();
                if (judgeSwitchTip()) view.showSwitchClassIcon();
                // A change of an application's state is told once: 1 submitted, 2 passed, 3 refused.
                int change = bean.getClassStudentChangeStatus();
                if (stateChanged("change", change)) {
                    if (change == 1) view.showSwitchClassDialog();
                    else if (change == 3) view.showSwitchClassFailDialog();
                }
                int dropout = bean.getClassDropOutStatus();
                if (stateChanged("dropout", dropout)) {
                    if (dropout == 1) view.showDropoutDialog();
                    else if (dropout == 3) view.showDropoutFailDialog();
                }
                int rebuild = bean.getClassRebuildStatus();
                if (stateChanged("rebuild", rebuild)) {
                    if (rebuild == 1) view.showRestudyDialog();
                    else if (rebuild == 2 && bean.getClassRebuildOrderId() > 0) view.showRestudyToPayDialog();
                    else if (rebuild == 3) view.showRestudyFailDialog();
                }
            }
        });
    }

    /** True the first time a service's state is seen with this value for the class. */
    private boolean stateChanged(String service, int state) {
        String key = "state_" + service + "_" + getClassStudentId();
        if (prefs().getInt(key, 0) == state) return false;
        prefs().edit().putInt(key, state).apply();
        return state != 0;
    }

    /** The class switch is offered (a corner mark on its tile) while it is open and nothing was applied for. */
    public boolean judgeSwitchTip() {
        return serviceApiBean != null && serviceApiBean.getChange() == 1 && serviceApiBean.getClassStudentChangeStatus() == 0;
    }

    public void closeClass() {
        load(api().closeClass(getClassStudentId(), UserInfoHelper.getUserId()), new OnSuccess<String>() {
            @Override
            public void onSuccess(String s) {
                AiClassFrameHelper.getInstance().setNeedrefreshCHService(true);
                view.finishActivity();
            }
        });
    }

    public void getNewInsurance() {
        load(api().getNewInsurance(getClassStudentId(), getClassId()), new MVPModelCallbacks<InsuranceBean>() {
            @Override
            public void onSuccess(InsuranceBean bean) {
                view.jumpInsurance(bean);
            }

            @Override
            public void onException(BaseModel model) {
                view.jumpInsurance(null);
            }

            @Override
            public void onError(Throwable throwable) {
                view.jumpInsurance(null);
            }
        });
    }

    public void getExamQuery() {
        load(api().getLuckyList(getClassId(), UserInfoHelper.getUserId()), new MVPModelCallbacks<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                view.showLivingRedDialog(list == null ? new ArrayList<String>() : new ArrayList<>(list));
            }

            @Override
            public void onException(BaseModel model) {
                view.showLivingRedDialog(new ArrayList<String>());
            }

            @Override
            public void onError(Throwable throwable) {
                view.showLivingRedDialog(new ArrayList<String>());
            }
        });
    }

    /*---------community, banners---------*/

    public void getClassBBSInfo() {
        load(api().getClassBBSInfo(getClassId()), new OnSuccess<Integer>() {
            @Override
            public void onSuccess(Integer open) {
                bbsOpen = open != null && open == 1;
            }
        });
    }

    public boolean ableJumpDY() {
        return bbsOpen;
    }

    public List<BannerEntity> getBannerEntities() {
        return bannerEntities;
    }

    public void getAdByNet() {
        load(api().getBannerList(AppInfoHelper.getAppType(), getCourseSkuId(), AiClassFrameHelper.getInstance().getClassListAdPosition()),
                new OnSuccess<List<BannerEntity>>() {
                    @Override
                    public void onSuccess(List<BannerEntity> list) {
                        if (ToolUtils.checkList(list)) {
                            bannerEntities = list;
                            view.resetBanner();
                        }
                    }
                });
    }

    /*---------mock exam, famous-teacher dialogue---------*/

    public MockExamBean getMockExamBean() {
        return mockExamBean;
    }

    public boolean isMockMore() {
        return mockMore;
    }

    public void getMock() {
        load(api().getMockExaminationList(getClassId(), getCourseSkuId()), new OnSuccess<List<MockExamBean>>() {
            @Override
            public void onSuccess(List<MockExamBean> list) {
                mockExamBean = ToolUtils.checkList(list) ? list.get(0) : null;
                mockMore = list != null && list.size() > 1;
                initCourseware(DOWN_TYPE_MOCK);
                view.resetMock();
            }
        });
    }

    public TeacherDialogueBean getTeacherDialogueBean() {
        return teacherDialogueBean;
    }

    public void getFamousDialogue() {
        load(api().getFamousDialogueList(getClassId(), getCourseSkuId(), UserInfoHelper.getUserId()), new OnSuccess<List<TeacherDialogueBean>>() {
            @Override
            public void onSuccess(List<TeacherDialogueBean> list) {
                teacherDialogueBean = ToolUtils.checkList(list) ? list.get(0) : null;
                initCourseware(DOWN_TYPE_DIALOGUE);
                view.resetTeacherDialogue();
            }
        });
    }

    /** Subscribes to the dialogue's lesson, or takes the subscription back. */
    public void changeSubNum() {
        if (teacherDialogueBean == null) return;
        final TeacherDialogueBean bean = teacherDialogueBean;
        // 0 asks to subscribe, 1 to cancel, as the dialogue list (TeacherDialogueController) sends it
        final int status = bean.getSubscribeStatus() == 0 ? 0 : 1;
        load(api().saveUserSubscribe(bean.getId(), status, UserInfoHelper.getUserId(), "DFT"), new OnSuccess<String>() {
            @Override
            public void onSuccess(String s) {
                bean.setSubscribeStatus(status == 0 ? 1 : 0);
                bean.setSubscribCount(Math.max(0, bean.getSubscribCount() + (status == 0 ? 1 : -1)));
                view.resetSub();
            }
        });
    }

    /** The downloaded handout of the mock (2) or the dialogue (6), if one was downloaded. */
    public TextDownBean getTextDownBean(int downType) {
        return downType >= 0 && downType < textDownBeans.length ? textDownBeans[downType] : null;
    }

    /** Looks up the handout's download record of the card's lesson and tells the view. */
    public void initCourseware(int downType) {
        long courseId;
        if (downType == DOWN_TYPE_MOCK && mockExamBean != null) {
            courseId = mockExamBean.getId();
        } else if (downType == DOWN_TYPE_DIALOGUE && teacherDialogueBean != null) {
            courseId = teacherDialogueBean.getId();
        } else {
            return;
        }
        List<TextDownBean> list = DaoManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.ClassId.eq(getClassId()),
                        TextDownBeanDao.Properties.CourseId.eq(courseId),
                        TextDownBeanDao.Properties.DownType.eq(downType))
                .list();
        textDownBeans[downType] = ToolUtils.checkList(list) ? list.get(0) : null;
        view.resetPdf(downType);
    }

    /*---------the home's dialogs---------*/

    private SharedPreferences prefs() {
        return AppHelper.context().getSharedPreferences("ai_course_home", Context.MODE_PRIVATE);
    }

    private String tagKey(String tag) {
        return "dialog_" + tag + "_" + getClassStudentId();
    }

    /** A dialog with this tag was shown (or is not to be shown) for this class. */
    public void setDialogTag(String tag) {
        prefs().edit().putBoolean(tagKey(tag), true).apply();
    }

    public void removeDialogTag(String tag) {
        prefs().edit().remove(tagKey(tag)).apply();
    }

    public boolean ableShowDialog(String tag) {
        return !prefs().getBoolean(tagKey(tag), false);
    }

    /** No WeChat dialog is needed once both of its tags are set. */
    public boolean isNoNeedWxDialogByNet() {
        return !ableShowDialog("privilege_un") && !ableShowDialog("privilege_ed");
    }

    public boolean isWxHasBind() {
        return wxHasBind;
    }

    /** The official-account pictures; a bound user sees the bound panel and the privilege entry, others the bind panel. */
    public void getProUpParam() {
        AiClassApi.getProUpParam(new OnSuccess<ProUpParamBean>() {
            @Override
            public void onSuccess(ProUpParamBean bean) {
                if (view == null || bean == null) return;
                wxHasBind = ToolUtils.checkString(bean.getOpenProPu());
                if (wxHasBind) {
                    view.showWxBindEntrance();
                    view.showWxBindDialog();
                } else {
                    view.showWxUnbindDialog();
                }
            }
        });
    }

    public void getServiceFeedback() {
        AiClassApi.getServiceFeedback(new OnSuccess<FeedbackBean>() {
            @Override
            public void onSuccess(FeedbackBean bean) {
                if (view != null && bean != null) view.showServiceFeedbackDialog(bean);
            }
        });
    }

    /** The class's newest notice, once: an unseen one is shown, otherwise the other dialogs follow. */
    public void getMsgByNet() {
        load(api().getClassNotice(getClassId(), UserInfoHelper.getUserId()), new MVPModelCallbacks<NoticeBean>() {
            @Override
            public void onSuccess(NoticeBean bean) {
                if (bean != null && bean.getId() != prefs().getInt("notice_" + getClassStudentId(), 0)) {
                    view.showNewNoticeDialog(bean);
                } else {
                    view.getOtherDialogData();
                }
            }

            @Override
            public void onException(BaseModel model) {
                view.getOtherDialogData();
            }

            @Override
            public void onError(Throwable throwable) {
                view.getOtherDialogData();
            }
        });
    }

    /** The notice was shown: it is remembered here and marked read on the server. */
    public void saveNotice(int userId, int noticeId, int classId) {
        prefs().edit().putInt("notice_" + getClassStudentId(), noticeId).apply();
        load(api().saveNoticeRead(userId, noticeId, classId), new OnSuccess<String>() {
            @Override
            public void onSuccess(String s) {
            }
        });
    }

    /** The notice dialog was closed: the other dialogs may follow. */
    public void resetNoticeState() {
        if (view != null) view.getOtherDialogData();
    }

    /*---------what the student must do before studying (opening tip, roll card, agreement, insurance)---------*/

    /** Asks the class service which step the student still has to take; 0 is none. */
    public void getFiltStatusByNet(final boolean showDialog) {
        load(api().getClassFiltStatus(getClassStudentId(), UserInfoHelper.getUserId()), new OnSuccess<Integer>() {
            @Override
            public void onSuccess(Integer index) {
                filtIndex = index == null ? 0 : index;
                if (showDialog || filtIndex == 0) view.handleFirstDialog(filtIndex);
            }
        });
    }

    /** A step is still due, so the home's items wait for it. */
    public boolean handleFiltDialog() {
        return filtIndex > 0;
    }

    public void getRollFillByNet() {
        AiClassApi.getStudentName(new OnSuccess<Object>() {
            @Override
            public void onSuccess(Object info) {
                if (view != null && info == null) view.handleFirstDialog(2);
            }
        });
    }

    public void destroy() {
        view = null;
        disposables.clear();
    }
}
