/*
 * Shows one class's home screen as a single vertical RecyclerView backed by allData, a mixed list.
 * It holds, in order: the "learn" header, an optional banner list, the FunctionBean, optional
 * teacher dialogue and mock cards, the 服务 title with its service list, and optionally the 协议 title
 * with its tcp list. CourseHomePresenter loads the data and answers through the
 * CourseHomeContract.IView methods, which edit allData through changeRecyclerView and notify
 * CourseHomeAdapter; list taps come back through OnItemClick, and service actions arrive as
 * EventBus events. Four title anchors follow the scroll position, and when tapped they collapse
 * the AppBarLayout and scroll to their section with the help of an adapter placeholder. The shared
 * isAbleShowDialog flag makes the notice dialog and the two bind/unbind panels wait for one
 * another, retrying once a second.
 */
package com.evdanix.ai_class.ui_new.course_home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.ClassExpireDateDialog;
import com.evdanix.ai_class.dialog.ComplaintDialog;
import com.evdanix.ai_class.dialog.CoursePastDownDialog;
import com.evdanix.ai_class.dialog.NoticeDialog;
import com.evdanix.ai_class.dialog.OneBtTitleDialog;
import com.evdanix.ai_class.dialog.OtherAppTipDialog;
import com.evdanix.ai_class.dialog.OtherCoursePastLGDialog;
import com.evdanix.ai_class.dialog.RebuildCourseDialog;
import com.evdanix.ai_class.dialog.TwoBtContentDialog;
import com.evdanix.tool_core.dialog.TwoBtTitleDialog;
import com.evdanix.ai_class.entity.FeedbackBean;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.MockExamRecordBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.entity.TeacherDialogueBean;
import com.evdanix.ai_class.event.MyServiceEvent;
import com.evdanix.ai_class.event.ServicePastEvent;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.TeacherInfoBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.hepler.ClassListDataHelper;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.ai_class.hepler.CourseWareRecordHelper;
import com.evdanix.ai_class.hepler.MiniProjectShowHelper;
import com.evdanix.ai_class.hepler.SharePreHelper;
import com.evdanix.ai_class.hepler.SobotHelper;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.aiclass.other.DownloadCallback;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui.queryresult.QueryResultWebActivity;
import com.evdanix.ai_class.ui.textdown.ui.TextbookActivity;
import com.evdanix.ai_class.ui_new.course.view.appointment.AppointmentActivity;
import com.evdanix.ai_class.ui_new.course.view.course.CourseActivity;
import com.evdanix.ai_class.ui_new.course.view.work.WorkActivity;
import com.evdanix.ai_class.ui_new.course_home.adapter.CourseHomeAdapter;
import com.evdanix.ai_class.ui_new.course_home.bean.FunctionBean;
import com.evdanix.ai_class.ui_new.course_home.bean.InsuranceBean;
import com.evdanix.ai_class.ui_new.course_home.bean.MockAndPdfBean;
import com.evdanix.ai_class.ui_new.course_home.bean.TcpBean;
import com.evdanix.ai_class.ui_new.course_home.bean.TitleBean;
import com.evdanix.ai_class.ui_new.course_home.contract.CourseHomeContract;
import com.evdanix.ai_class.ui_new.course_home.other.CourseHomeLeftView;
import com.evdanix.ai_class.ui_new.course_home.other.OtherClassLayoutManager;
import com.evdanix.ai_class.ui_new.course_home.other.SafeLinearLayoutManager;
import com.evdanix.ai_class.ui_new.course_home.presenter.CourseHomePresenter;
import com.evdanix.ai_class.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.ExclusivePrivilegeNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.SwitchClassNew;
import com.evdanix.ai_class.ui_new.teacher_dialogue.TeacherDialogueListActivity;
import com.evdanix.frame.AppInfoHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.library.duia_utils.ScreenUtil;
import com.evdanix.mock.view.OpenTextActivity;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.qbank_transfer.QbankConstants;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownEvent;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.ActivityJumpHelper;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.helper.UmengEvents;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.FileEncoder;
import com.evdanix.tool_core.utils.NetworkUtils;
import unnamed.PicUrlHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.florent37.expectanim.ExpectAnim;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mars.xlog.Log;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.NewWapLoginUrlUtil;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.webview.PayWebActivity;

import unnamed.AiClassApi;
import unnamed.AnimHelper;
import unnamed.CoursewareDownloader;
import unnamed.DaoManager;
import unnamed.ShareView;
import unnamed.TextDownManager;

/**
 * Plays three roles: the presenter's view, the share-loading view, and the item-click receiver
 * that initDataBeforeView hands to the adapter. All three work on the same allData list and the
 * same presenter, so a change made through one role is seen by the others.
 */
public class CourseHomeActivity extends DActivity implements ShareView, OnItemClickListener, CourseHomeContract.IView {

    /**
     * Title bar views. The two back icons, iv_title_left_bg, the tip views and the class name are
     * driven by the app bar offset through initExpectAnim, colorAnim and titleNameAnim. Each
     * anchor TextView has a cursor view beside it, and changePosition shows that cursor only for
     * the highlighted anchor.
     */
    private ImageView iv_title_back_black;
    private ImageView iv_title_back_white;
    private View iv_title_bg;
    private CourseHomeLeftView iv_title_left_bg;
    private View iv_title_tip;
    private TextView tv_title_name;
    private TextView tv_title_num;
    private TextView tv_title_tip;
    private TextView tv_title_anchor_1;
    private TextView tv_title_anchor_2;
    private TextView tv_title_anchor_3;
    private TextView tv_title_anchor_4;
    private View v_anchor_cursor_1;
    private View v_anchor_cursor_2;
    private View v_anchor_cursor_3;
    private View v_anchor_cursor_4;
    private RecyclerView rlv_course_home;
    private View iv_wx_bdc;
    /**
     * Slide animators for iv_wx_bdc, built once by resetWxBdcApp. tranLeft brings the entry back
     * in and tranRight pushes it out by tranX.
     */
    private ObjectAnimator tranLeft;
    private ObjectAnimator tranRight;
    private RelativeLayout rl_other_layout;
    private View v_other_shadow;
    /**
     * Created anew on each tap of type 13. onBackPressed checks it first so that back closes this
     * panel before anything else.
     */
    private OtherClassLayoutManager otherClassLayoutManager;
    /**
     * DAO for TextDownBean rows, taken from the DaoManager session. It is used to persist the
     * finished download state and is handed to CoursewareDownloader for new downloads.
     */
    private TextDownBeanDao mockDao;
    /**
     * True while no notice dialog and no bind/unbind panel is on screen. showWxUnbindDialog,
     * showWxBindDialog and HandlerNoticeDialog show only while it is true and otherwise retry a
     * second later. Showing one of them sets it to false, and closing sets it back. It is volatile
     * because it is read and written from delayed callbacks.
     */
    private volatile boolean isAbleShowDialog;
    private NoticeDialog dialog;

    /**
     * Backing list for CourseHomeAdapter; every insert, remove or replace here is followed by an
     * adapter notify call. Position 0 always holds the "learn" string. The tcp list, when present,
     * is always the last element, because later inserts go to position 1 or into the middle.
     * changeRecyclerView, the scroll listener and anchor 4 all depend on these two facts.
     */
    private volatile List<Object> allData;
    private CourseHomePresenter presenter;
    private CourseHomeAdapter adapter;
    private CoordinatorLayout cl_course_home;
    private View cl_course_home_root;
    private View cl_course_home_title;
    private AppBarLayout abl_course_home;
    /**
     * Percent-driven animations built in initExpectAnim and advanced by the app bar offset
     * listener. expectAnim is moved by titleNameAnim rather than directly.
     */
    private ExpectAnim leftAnim;
    private ExpectAnim tvAnim;
    private ExpectAnim expectAnim;
    private SafeLinearLayoutManager linearLayoutManager;
    /**
     * Measured height of cl_course_home_root in pixels, set by resetVPHeight. It stays 0 until
     * that measurement succeeds, and the panel code then falls back to the screen height minus the
     * status bar height.
     */
    private int thisHeight;
    /**
     * Created on the first showShareLoading and reused after that; hideShareLoading only dismisses
     * it.
     */
    private ProgressDialog progressDialog;

    /**
     * isTranAnimFinish stops a new slide of iv_wx_bdc from starting while one is running.
     * mock_Refresh starts true so the first onResume loads the mock card; the mock answer tap (31)
     * and the mock list tap (35) set it again so the card reloads on return. td_Refresh is only
     * ever assigned false in this class, so onResume requests the teacher dialogue on every
     * resume. service_Refresh makes the first onResume load the services, and dropout, switchClass
     * and restudy set it again.
     */
    private boolean isTranAnimFinish = true;
    private boolean mock_Refresh = true;
    private boolean td_Refresh = false;
    private boolean service_Refresh = true;

    private View v_replace_vx_dialog;
    private View cl_unbind;
    private View v_replace_unbind_close;
    private View v_replace_unbind_bt;
    private SimpleDraweeView sdv_unbind_face;

    private SimpleDraweeView sdv_bind_face;
    private View cl_wx_bind;
    private View v_replace_bind_close;
    private View v_replace_bind_first;
    private View v_replace_bind_second;
    private View v_replace_bind_three;
    /**
     * Lets showWxUnbindDialog open the unbind panel once. handleWxUnBindDialog clears it after
     * growing the panel; initDataAfterView and the service event for the panel set it again.
     */
    private boolean firstShowUnBindWx;
    /**
     * Id of the notice last passed to showNewNoticeDialog. The detail click and saveNotice both
     * read it.
     */
    private int noticeId;
    /**
     * Records that an ExclusivePrivilegeNew item was placed at the head of the service list.
     * resetService uses it to put that item back after the list is reloaded from the presenter.
     */
    private boolean isShowExclusivePrivilegeService;

    // 当前高亮的锚点
    private int idx;

    /**
     * 跳转公众号绑定后，下次需移除 privilege_ed 标识
     **/
    private boolean isRemoveDialogTag;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_course_home;
    }

    /**
     * Runs before any view is bound. It reads the class, creates the presenter and builds the
     * first allData, so the adapter exists before initView attaches it. The list starts as: 0
     * "learn", 1 FunctionBean, 2 the 服务 title, 3 the presenter's service list. When
     * presenter.hasOpenTcp() is true it also gets 4, the 协议 title, and 5, a one-item tcp list.
     */
    @Override
    public void initDataBeforeView() {
        // 补录状态判断
        if (ClassListFiltHelper.getInstance().getIsRollFill() <= 0) {
            ClassListFiltHelper.getInstance().getRollFillByNet(null,null);
        }

        ClassListBean classListBean;
        // The class can arrive in two ways: as "classBean" inside a "scheme" bundle extra, or as a
        // direct parcelable extra. The bundle wins whenever it is present.
        Bundle bundle = getIntent().getBundleExtra("scheme");
        if (bundle != null) {
            classListBean = bundle.getParcelable("classBean");
        } else {
            classListBean = getIntent().getParcelableExtra("classBean");
        }
        // When no class is passed, an empty ClassListBean is substituted so the presenter and list
        // setup below still run. finish() does not end this method; it only schedules the activity
        // to close.
        if (classListBean == null) {
            Log.e("LG", "跳转班级主页的页面没有传递班级信息");
            classListBean = new ClassListBean();
            finish();
        }

        presenter = new CourseHomePresenter(this, classListBean);
        mockDao = DaoManager.getInstance().getDaoSession().getTextDownBeanDao();
        // Loaded from preferences keyed by the class student id. onResume and handleFirstDialog
        // call getMsgByNet only when this is false.
        isFirstDialog = SharePreHelper.getClassDialogStep(presenter.getClassStudentId());
        // Colour ints for the title animations: blackC to whiteC for the title bar backgrounds and
        // status bar, goldenC to blackC for the class name text.
        blackC = ContextCompat.getColor(CourseHomeActivity.this, R.color.cl_13110f);
        whiteC = ContextCompat.getColor(CourseHomeActivity.this, R.color.cl_f6f6f6);
        goldenC = ContextCompat.getColor(CourseHomeActivity.this, R.color.cl_edd5a0);
        allData = new ArrayList<>();
        allData.add("learn");
        allData.add(new FunctionBean());
        allData.add(new TitleBean("服务"));
        allData.add(presenter.getMyServices());
        if (presenter.hasOpenTcp()) {
            allData.add(new TitleBean("协议"));
            List<TcpBean> beans = new ArrayList<>();
            // The single tcp card carries type 4, which OnItemClick sends to the course activation
            // page. Its date line is the class open notice time formatted as yyyy.MM.dd after the
            // 签署时间 prefix.
            beans.add(new TcpBean("课程开课协议", "", "签署时间"+DateUtils.getTimeFormatDate(classListBean.getClassOpenNoticeTime(),"yyyy.MM.dd"),4));
            allData.add(beans);
        }

        adapter = new CourseHomeAdapter(this, allData, this);
        // Slide distance of iv_wx_bdc: 50 dp converted by ToolUtils.dip2px, which is 150 px at a
        // density of 3.
        tranX = ToolUtils.dip2px(50f);
        // 这里要重置一下课程数据
        AiClassFrameHelper.getInstance().resetTkSkuInfo(classListBean.getSkuId());

    }

    /**
     * Makes handleFirstDialog(0) call getMsgByNet at most once per activity instance.
     */
    private boolean onlyOnce;

    /**
     * Binds every view field from the layout. initView, initListener, the animators and the panel
     * code all use these fields afterwards.
     */
    @Override
    public void findView(View view, Bundle savedInstanceState) {
        cl_course_home = FBIA(R.id.cl_course_home);
        abl_course_home = FBIA(R.id.abl_course_home);
        cl_course_home_root = FBIA(R.id.cl_course_home_root);
        cl_course_home_title = FBIA(R.id.cl_course_home_title);
        iv_title_back_white = FBIA(R.id.iv_title_back_white);
        iv_title_back_black = FBIA(R.id.iv_title_back_black);
        iv_title_bg = FBIA(R.id.iv_title_bg);
        iv_title_left_bg = FBIA(R.id.iv_title_left_bg);
        iv_title_tip = FBIA(R.id.iv_title_tip);
        tv_title_name = FBIA(R.id.tv_title_name_fl);
        tv_title_num = FBIA(R.id.tv_title_num);
        tv_title_tip = FBIA(R.id.tv_title_tip);
        tv_title_anchor_1 = FBIA(R.id.tv_title_anchor_1);
        tv_title_anchor_2 = FBIA(R.id.tv_title_anchor_2);
        tv_title_anchor_3 = FBIA(R.id.tv_title_anchor_3);
        tv_title_anchor_4 = FBIA(R.id.tv_title_anchor_4);
        v_anchor_cursor_1 = FBIA(R.id.v_anchor_cursor_1);
        v_anchor_cursor_2 = FBIA(R.id.v_anchor_cursor_2);
        v_anchor_cursor_3 = FBIA(R.id.v_anchor_cursor_3);
        v_anchor_cursor_4 = FBIA(R.id.v_anchor_cursor_4);
        rlv_course_home = FBIA(R.id.rlv_course_home);
        iv_wx_bdc = FBIA(R.id.iv_wx_bdc);
        rl_other_layout = FBIA(R.id.rl_other_layout);

        v_other_shadow = FBIA(R.id.v_other_shadow);

        v_replace_vx_dialog = FBIA(R.id.v_replace_vx_dialog);
        cl_unbind = FBIA(R.id.cl_unbind);
        v_replace_unbind_close = FBIA(R.id.v_replace_unbind_close);
        v_replace_unbind_bt = FBIA(R.id.v_replace_unbind_bt);
        sdv_unbind_face = FBIA(R.id.sdv_unbind_face);
        sdv_bind_face = FBIA(R.id.sdv_bind_face);
        cl_wx_bind = FBIA(R.id.cl_wx_bind);
        v_replace_bind_close = FBIA(R.id.v_replace_bind_close);
        v_replace_bind_first = FBIA(R.id.v_replace_bind_first);
        v_replace_bind_second = FBIA(R.id.v_replace_bind_second);
        v_replace_bind_three = FBIA(R.id.v_replace_bind_three);
    }

    /**
     * Attaches the list and fills the title from the presenter. It also builds the title
     * animations and sets up iv_wx_bdc, then highlights anchor 1. The fourth anchor is shown only
     * when tcp data exists; changeRecyclerView("tcp") makes it visible if tcp data arrives later.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {

        linearLayoutManager = new SafeLinearLayoutManager(CourseHomeActivity.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        rlv_course_home.setLayoutManager(linearLayoutManager);
        // With no item animator, the many notify calls from changeRecyclerView redraw rows in
        // place instead of fading or moving them.
        rlv_course_home.setItemAnimator(null);
        rlv_course_home.setNestedScrollingEnabled(true);
        rlv_course_home.setAdapter(adapter);

        tv_title_name.setText(presenter.getCourseName());
        tv_title_num.setText(presenter.getCourseNum());
        tv_title_tip.setText(presenter.getCourseTip());
        // The tip icon stays hidden until resetTitleTip finds a guaType 2 class with a deadline.
        iv_title_tip.setVisibility(View.GONE);

        // Must precede any app bar offset callback, since that listener calls setPercent on
        // leftAnim, tvAnim and expectAnim.
        initExpectAnim();

        // iv_wx_bdc is shown only when the class sku has the BDC flag. viewX is still 0 at this
        // point, so the slide animators are built from 0 and tranX.
        resetWxBdcApp(AiClassFrameHelper.getInstance().isSkuHasBDC(presenter.getCourseSkuId()));

        changePosition(1);

        // 没有协议时隐藏协议锚点
        if (!presenter.hasOpenTcp()) {
            tv_title_anchor_4.setVisibility(View.GONE);
            v_anchor_cursor_4.setVisibility(View.GONE);
        } else {
            tv_title_anchor_4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the first loads: sku sync, class BBS info, the ad banner (only when the sku has the
     * BJGG flag) and class date info. The filter status is fetched here with false only when no
     * intercept is pending; a pending intercept is handled in onResume with true.
     */
    @Override
    public void initDataAfterView() {
        firstShowUnBindWx = true;
        isAbleShowDialog = true;
        AiClassFrameHelper.getInstance()
                .syncSkuInfo(presenter.getCourseSkuId());
        presenter.getClassBBSInfo();
        if (AiClassFrameHelper.getInstance().isSkuHasBJGG(presenter.getCourseSkuId()))
        presenter.getAdByNet();
        presenter.getClassDateInfo();

        if (!ClassListFiltHelper.getInstance().isNeedInterceptByNet(presenter.getClassStudentId())) {
            presenter.getFiltStatusByNet(false);
        }

    }

    private float tranX;

    /**
     * Registers three things. A scroll listener keeps the anchors in step with the list and slides
     * iv_wx_bdc. An app bar offset listener drives the title animations. Click bindings route
     * every tappable view to onClick.
     */
    @Override
    public void initListener() {

        rlv_course_home.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstpostion = manager.findFirstVisibleItemPosition();

                // 手动滑动时按第一个可见项切换锚点
                if (!mIsMove) {
                    int lastPosition = manager.findLastCompletelyVisibleItemPosition();
                    // 未滑动到最底部时隐藏占位
                    if (adapter.getPlaceViewStatus() != CourseHomeAdapter.PlaceViewStatus.GONE && lastPosition < allData.size() - 1) {
                        adapter.setPlaceView(CourseHomeAdapter.PlaceViewStatus.GONE);
                    }

                    // Maps the first visible row to an anchor. Position 0 gives 1. The 服务 title
                    // gives 3, and any other title gives 4. A non-empty list gives 3 for services,
                    // 1 for banners and 4 otherwise (the tcp list). Any other row (function,
                    // teacher dialogue, mock) gives 2. Example: with a banner present and the
                    // FunctionBean at position 2 first on screen, anchor 2 lights up.
                    int idx = firstpostion;
                    if (firstpostion < allData.size() && firstpostion >= 0) {
                        if (firstpostion == 0) {
                            idx = 1;
                        } else if (allData.get(firstpostion) instanceof TitleBean) {
                            if (((TitleBean) allData.get(firstpostion)).getTitle().equals("服务")) {
                                idx = 3;
                            } else {
                                idx = 4;
                            }
                        } else if (allData.get(firstpostion) instanceof List) {
                            if (ToolUtils.checkList((List) allData.get(firstpostion))) {
                                if (((List) allData.get(firstpostion)).get(0) instanceof AbsServiceNew) {
                                    idx = 3;
                                } else if (((List) allData.get(firstpostion)).get(0) instanceof BannerEntity) {
                                    idx = 1;
                                } else {
                                    idx = 4;
                                }
                            }
                        } else {
                            idx = 2;
                        }
                    }
                    changePosition(idx);
                }

                // The slide runs only while the entry is enabled and on screen. viewX is taken
                // from the view's x on the first such scroll and is later reused by resetWxBdcApp.
                if (isWxBdcShow && iv_wx_bdc.isShown()) {
                    if (viewX == 0) {
                        viewX = iv_wx_bdc.getX();
                    }

                    // Moves of one pixel or less are ignored, and so are moves during a running
                    // slide. Scrolling up (dy < 0) slides the entry back in at full alpha.
                    // Scrolling down slides it out, and tranRight leaves it at 0.8 alpha.
                    if (isTranAnimFinish && Math.abs(dy) > 1) {
                        if (dy < 0) {
                            if (!isTranViewShow) {
                                iv_wx_bdc.setAlpha(1f);
                                tranLeft.start();
                            }
                        } else if (dy > 0) {
                            if (isTranViewShow) {
                                tranRight.start();
                            }
                        }
                    }
                }
            }
        });

        // verticalOffset is 0 with the app bar fully expanded and grows more negative as the bar
        // collapses. The three blocks turn it into fractions over different distances: 25 dp for
        // the class number, 70 dp for the tip and left background, and 124 dp for the colours and
        // the class name.
        abl_course_home.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                {
                    // Example at density 3: 25 dp is 75 px, so an offset of -30 gives 0.4, and the
                    // class number is 40 percent of the way to invisible. A non-positive offset
                    // always takes the first branch, and this block does not cap the fraction.
                    int zjMaxOffset = ToolUtils.dip2px(25f);
                    float actionV;
                    if (verticalOffset <= zjMaxOffset) {
                        actionV = Math.abs(verticalOffset * 1f / zjMaxOffset);
                        leftAnim.setPercent(actionV);
                    } else {
                        leftAnim.setPercent(1);
                    }
                }

                {
                    // Example at density 3: 70 dp is 210 px, so an offset of -105 gives 0.5 for
                    // the tip views and the left background.
                    int zjMaxOffset = ToolUtils.dip2px(70f);
                    float actionV;
                    if (verticalOffset <= zjMaxOffset) {
                        actionV = Math.abs(verticalOffset * 1f / zjMaxOffset);
                        tvAnim.setPercent(actionV);
                    } else {
                        tvAnim.setPercent(1);
                    }
                }

                {
                    // Only this block caps the fraction at 1. Example at density 3: 124 dp is 372
                    // px, so an offset of -186 gives 0.5, and the title colours sit halfway
                    // between blackC and whiteC. When the app bar is fully expanded again, any
                    // placeholder that still has height is removed.
                    int zjMaxOffset = ToolUtils.dip2px(24f + 100f);
                    float actionV = Math.abs(verticalOffset * 1f / zjMaxOffset);
                    if (actionV > 1) {
                        actionV = 1;
                    }
                    if (actionV == 0 && adapter.getPlaceView() != null && adapter.getPlaceView().getHeight() > 0) {
                        adapter.setPlaceView(CourseHomeAdapter.PlaceViewStatus.GONE);
                    }

                    colorAnim(actionV);
                    titleNameAnim(actionV);
                }
            }
        });
        // BindingClickHelper routes each view here to this activity's onClick. tv_title_tip and
        // iv_title_tip are bound later, in resetTitleTip, and only for classes with a deadline to
        // show.
        BindingClickHelper.setOnClickListener(iv_title_back_white, this);
        BindingClickHelper.setOnClickListener(iv_title_back_black, this);
        BindingClickHelper.setOnClickListener(tv_title_anchor_1, this);
        BindingClickHelper.setOnClickListener(tv_title_anchor_2, this);
        BindingClickHelper.setOnClickListener(tv_title_anchor_3, this);
        BindingClickHelper.setOnClickListener(tv_title_anchor_4, this);

        BindingClickHelper.setOnClickListener(iv_wx_bdc, this);

        BindingClickHelper.setOnClickListener(v_replace_unbind_close, this);
        BindingClickHelper.setOnClickListener(v_replace_unbind_bt, this);
        BindingClickHelper.setOnClickListener(v_replace_bind_close, this);
        BindingClickHelper.setOnClickListener(v_replace_bind_first, this);
        BindingClickHelper.setOnClickListener(v_replace_bind_second, this);
        BindingClickHelper.setOnClickListener(v_replace_bind_three, this);
        BindingClickHelper.setOnClickListener(v_replace_vx_dialog, this);
    }

    /**
     * mIsMove is set by anchor taps 2 to 4 and stays true until the delayed clear in
     * MoveToPosition; while it is true, onScrolled does not switch anchors. mIsPlace records
     * whether the adapter had no placeholder view yet when MoveToPosition started. smoothHandler
     * runs the second scroll pass and is emptied in onDestroy.
     */
    boolean mIsMove = false;
    boolean mIsPlace = false;
    Handler smoothHandler = new Handler();

    /**
     * Click dispatcher keyed by view id. The anchor branches share one pattern: pick a placeholder
     * status, cancel any anchor runnable still pending, collapse the app bar, and 150 ms later
     * highlight the anchor and scroll to its section.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back_black || v.getId() == R.id.iv_title_back_white) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_title_tip || v.getId() == R.id.iv_title_tip) {
            showDateInfoDialog();
        } else if (v.getId() == R.id.v_replace_bind_first) {
            // Runs the service whose alias is "change" directly from the bind panel, as if it were
            // tapped in the list. The +1 reaches the list that follows the 服务 title. When no such
            // service exists, the toast depends on the class type, and type 2 gets the restudy
            // hint.
            int index = getTypeIndex("service") + 1;
            List<AbsServiceNew> children = (List<AbsServiceNew>) allData.get(index);
            boolean isSuccess = false;
            for (AbsServiceNew item : children) {
                if ("change".equals(item.getAlias())) {
                    item.execute(this);
                    isSuccess = true;
                    break;
                }
            }
            if (!isSuccess) {
                String tip = "本班级无转班服务";
                if (presenter.getClassListBean().getType() == 2) {
                    tip = "本班级已结课，请申请重修";
                }
                SingleToastHelper.showCenterMessage(tip);
            }
        } else if (v.getId() == R.id.v_replace_bind_second) {
            AiClassFrameHelper.getInstance().jumpIntegralHomeAction();
        } else if (v.getId() == R.id.v_replace_bind_three) {
            AiClassFrameHelper.getInstance().jumpWxRemindAction();
        } else if (v.getId() == R.id.v_replace_bind_close) {
            handleWxBindDialog(false);
        } else if (v.getId() == R.id.v_replace_unbind_bt) {
            // Shrinks the unbind panel back toward the service row. When the animation ends, the
            // overlay is removed, dialogs are allowed again, jumpWxGZHBindAction is called and
            // both privilege tags are set. isRemoveDialogTag then makes the next
            // getOtherDialogData clear privilege_ed again.
            handleWxUnBindDialog(false, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    cl_unbind.setVisibility(View.GONE);
                    v_replace_vx_dialog.setVisibility(View.GONE);
                    isAbleShowDialog = true;
                    AiClassFrameHelper.getInstance().jumpWxGZHBindAction();
                    isRemoveDialogTag = true;
                    presenter.setDialogTag("privilege_un");
                    presenter.setDialogTag("privilege_ed");
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else if (v.getId() == R.id.v_replace_unbind_close) {
            // Closing without binding plays the same shrink and the same clean-up. It neither
            // calls the bind jump nor sets isRemoveDialogTag.
            handleWxUnBindDialog(false, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    cl_unbind.setVisibility(View.GONE);
                    v_replace_vx_dialog.setVisibility(View.GONE);
                    isAbleShowDialog = true;
                    presenter.setDialogTag("privilege_un");
                    presenter.setDialogTag("privilege_ed");
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else if (v.getId() == R.id.tv_title_anchor_1) {
            // Anchor 1 scrolls toward position 0 at once, with no placeholder, and does not set
            // mIsMove, so onScrolled may switch anchors during the move. The highlight follows 150
            // ms later.
            if (runnable != null) {
                rlv_course_home.removeCallbacks(runnable);
            }
            mPlaceStatus = CourseHomeAdapter.PlaceViewStatus.GONE;
            adapter.setPlaceView(mPlaceStatus);
            MoveToPosition((LinearLayoutManager) rlv_course_home.getLayoutManager(), rlv_course_home, 0, mPlaceStatus);
            runnable = new Runnable() {
                @Override
                public void run() {
                    changePosition(1);
                }
            };
            rlv_course_home.postDelayed(runnable, 150);
        } else if (v.getId() == R.id.tv_title_anchor_2) {
            // The ASSIST_NT and SERVICE_NT variants are chosen when anchor 4 is hidden, that is,
            // when no tcp section follows.
            mPlaceStatus = tv_title_anchor_4.getVisibility() == View.VISIBLE ? CourseHomeAdapter.PlaceViewStatus.ASSIST : CourseHomeAdapter.PlaceViewStatus.ASSIST_NT;
            mIsMove = true;
            adapter.setPlaceView(mPlaceStatus);
            if (runnable != null) {
                rlv_course_home.removeCallbacks(runnable);
            }
            // Runs before the delayed scroll, so the app bar has already collapsed when the list
            // starts moving.
            behaviorToTop();
            runnable = new Runnable() {
                @Override
                public void run() {
                    changePosition(2);
                    MoveToPosition((LinearLayoutManager) rlv_course_home.getLayoutManager(), rlv_course_home, getTypeIndex("function"), mPlaceStatus);
                }
            };
            rlv_course_home.postDelayed(runnable, 150);
        } else if (v.getId() == R.id.tv_title_anchor_3) {
            mPlaceStatus = tv_title_anchor_4.getVisibility() == View.VISIBLE ? CourseHomeAdapter.PlaceViewStatus.SERVICE : CourseHomeAdapter.PlaceViewStatus.SERVICE_NT;
            mIsMove = true;
            adapter.setPlaceView(mPlaceStatus);
            if (runnable != null) {
                rlv_course_home.removeCallbacks(runnable);
            }
            behaviorToTop();
            runnable = new Runnable() {
                @Override
                public void run() {
                    changePosition(3);
                    MoveToPosition((LinearLayoutManager) rlv_course_home.getLayoutManager(), rlv_course_home, getTypeIndex("service"), mPlaceStatus);
                }
            };
            rlv_course_home.postDelayed(runnable, 150);
        } else if (v.getId() == R.id.tv_title_anchor_4) {
            // The tcp section is always last, so anchor 4 targets the adapter's last position. If
            // reading the adapter count throws, the last index of allData is used instead.
            mPlaceStatus = CourseHomeAdapter.PlaceViewStatus.TCP;
            mIsMove = true;
            adapter.setPlaceView(mPlaceStatus);
            if (runnable != null) {
                rlv_course_home.removeCallbacks(runnable);
            }
            behaviorToTop();
            runnable = new Runnable() {
                @Override
                public void run() {
                    changePosition(4);
                    try {
                        MoveToPosition((LinearLayoutManager) rlv_course_home.getLayoutManager(), rlv_course_home,
                                adapter.getItemCount() - 1,
                                mPlaceStatus);
                    } catch (Exception e) {
                        MoveToPosition((LinearLayoutManager) rlv_course_home.getLayoutManager(), rlv_course_home,
                                allData.size() - 1,
                                mPlaceStatus);
                        e.printStackTrace();
                    }
                }
            };
            rlv_course_home.postDelayed(runnable, 150);
        } else if (v.getId() == R.id.iv_wx_bdc) {
            // Asks for confirmation before leaving for the mini program. If the WeChat client is
            // not installed, a one-button notice appears instead. Both dialogs call
            // PuwManager.disableDisplay when dismissed.
            TwoBtTitleDialog dialog = TwoBtTitleDialog.getInstance(true, false, Gravity.CENTER);
            dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PuwManager.getInstance().disableDisplay();
                }
            });
            dialog.setTitleTv("即将打开乐学背单词小程序").setActionLeftTv("取消").setActionRightTv("确定").setOnRightClickListener(new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View view) {
                    Platform wxweb = ShareSDK.getPlatform(Wechat.NAME);
                    if (!wxweb.isClientValid()) {
                        OneBtTitleDialog dialog = OneBtTitleDialog.getInstance(false, false, Gravity.CENTER);
                        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                PuwManager.getInstance().disableDisplay();
                            }
                        });
                        dialog.setTitleTv("抱歉！您未安装微信" + System.getProperty("line.separator") + "无法打开小程序").setActionTv(getString(R.string.str_duia_d_dialog_sure)).show(getSupportFragmentManager(), null);
                    } else {
                        MiniProjectShowHelper.jumpBeiDanCiApp(CourseHomeActivity.this);
                    }

                }
            }).show(getSupportFragmentManager(), null);
        }
    }

    /**
     * The latest delayed anchor action. It is kept so that a quick second tap, or MoveToPosition,
     * can cancel it if it has not run yet.
     */
    private Runnable runnable;
    /**
     * Placeholder status of the last anchor tap, handed on to MoveToPosition.
     */
    private CourseHomeAdapter.PlaceViewStatus mPlaceStatus;

    /**
     * Refreshes whatever may have changed while another screen was on top. The height fix is
     * posted so that it runs after the current layout pass.
     */
    @Override
    public void onResume() {
        super.onResume();
        rlv_course_home.post(new Runnable() {
            @Override
            public void run() {
                resetVPHeight();
            }
        });
        if (!td_Refresh){
            presenter.getFamousDialogue();
        }
        // mock_Refresh is cleared right after the request, so the mock card reloads only on the
        // first resume and after a mock tap has set the flag again.
        if (mock_Refresh) {
            presenter.getMock();
            mock_Refresh = false;
        }
        // The service list reloads on the first resume, after a dropout, switch or restudy tap, or
        // when AiClassFrameHelper's refresh flag was set elsewhere. Both flags are cleared here so
        // the next resume does not reload again.
        if (service_Refresh || AiClassFrameHelper.getInstance().isNeedrefreshCHService()) {
            presenter.getMyServiceByNet();
            if (service_Refresh) {
                service_Refresh = false;
            }
            if (AiClassFrameHelper.getInstance().isNeedrefreshCHService()) {
                AiClassFrameHelper.getInstance().setNeedrefreshCHService(false);
            }
        }
        // A pending intercept for this class student comes first. Otherwise new messages are
        // fetched only when isFirstDialog is false.
        if (ClassListFiltHelper.getInstance().isNeedInterceptByNet(presenter.getClassStudentId())) {
            presenter.getFiltStatusByNet(true);
        } else if (!isFirstDialog) {
            presenter.getMsgByNet();
        }
    }

    /**
     * Releases the presenter and drops any second-pass scroll runnables still queued on
     * smoothHandler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
        if (smoothHandler != null) {
            smoothHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Collapses the app bar without a touch. It feeds the AppBarLayout behavior a non-touch nested
     * pre-scroll with dy 1000 coming from the list, and the behavior consumes it by collapsing as
     * far as it can. The consumed array is not read afterwards. If the layout params carry any
     * other behavior type, nothing happens.
     */
    public void behaviorToTop() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) abl_course_home.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarLayoutBehavior != null) {
                appBarLayoutBehavior.onNestedPreScroll(cl_course_home, abl_course_home, rlv_course_home, 0, 1000, new int[]{0, 0}, ViewCompat.TYPE_NON_TOUCH);
            }
        }
    }

    /**
     * Builds the three lines of the class date dialog. With allowGua 1 the class line gets the 本期
     * prefix and the service period ends at the deadline; otherwise the service period ends at
     * classStopTime. A classEnd of 0 or less leaves the class line empty.
     */
    private void showDateInfoDialog() {
        boolean isHD = presenter.getClassShortInfo().getAllowGua() == 1;
        String classTime = "";
        if (presenter.getClassShortInfo().getClassEnd() > 0) {
            classTime = (isHD ? "本期" : "") + "直播课至" + DateUtils.getVipclassEndDate(presenter.getClassShortInfo().getClassEnd()) + "结课";
        }
        String serviceTime = (isHD ? "重修服务期如满足延期条件，至" + DateUtils.getVipclassEndDate(presenter.getClassShortInfo().getDeadLine()) :
                "重修服务期至" + DateUtils.getVipclassEndDate(presenter.getClassShortInfo().getClassStopTime()));
        String classInfo = presenter.getClassShortInfo().getClassTypeTitle() + "-" + presenter.getClassShortInfo().getClassNo();
        ClassExpireDateDialog dateDialog = ClassExpireDateDialog.getInstance();
        dateDialog.setStr(classTime, serviceTime, classInfo);
        dateDialog.show(getSupportFragmentManager(), "");
    }


    /**
     * One-shot flags for the reminder tips in handleFirstDialog. OnItemClick clears them all, so
     * each tip can appear again after the next list tap.
     */
    private boolean firstD, secondD, threeD, fourD, fiveD;

    /**
     * Handles list taps, keyed by the dataType the adapter passes. The order matters. First the
     * reminder flags are reset. Next, a pending intercept stops the tap, and a type-6 class
     * reaches only a reduced set. Then service items (5) and tcp items (6) are handled, and every
     * other type goes through the switch.
     */
    @Override
    public void OnItemClick(int position, Object data, int dataType) {
        fiveD = false;
        fourD = false;
        threeD = false;
        secondD = false;
        firstD = false;
        // If the presenter wants its filter dialog and the server still says this class must be
        // intercepted, the tap is swallowed and the filter status is fetched again instead.
        if (presenter.handleFiltDialog() && ClassListFiltHelper.getInstance().isNeedInterceptByNet(presenter.getClassStudentId())) {
            presenter.getFiltStatusByNet(true);
            return;
        }

        // Class type 6 gets a reduced set: videos (22), the question bank (21) and the
        // other-course dialog (13). Any other tap shows the course down tip.
        boolean isNec = presenter.getClassListBean().getType() == 6;
        if (isNec){
            if (dataType == 22) {
                UmengEvents.tjClassVideoUmg(AiClassFrameHelper.getInstance().getSkuNameById(presenter.getCourseSkuId()));
                AiClassFrameHelper.getInstance().jumpToVideoList(presenter.getCourseSkuId());
            }else if (dataType == 21) {
                UmengEvents.tjClassTikuUmg(AiClassFrameHelper.getInstance().getSkuNameById(presenter.getCourseSkuId()));
                AiClassFrameHelper.getInstance().jumpToQbankHome(presenter.getCourseSkuId());
            }else if (dataType == 13) {
                showOtherCoursePastDialog();
            }else {
                showDownTipDialog();
            }
            return;
        }

        // Service rows carry their own AbsServiceNew, which decides for itself what a tap does.
        if (dataType == 5) {
            // 服务项
            ((AbsServiceNew) data).execute(this);
            return;
        }

        // tcp cards branch on their own type. Types 1 and 2 open agreement pages unless
        // agreementStatus is 3. Type 3 opens the scholarship page. Types 4 and 5 open web pages in
        // PayWebActivity. Type 6 asks the presenter for the new insurance data, which returns
        // through jumpInsurance.
        if (dataType == 6) {
            TcpBean tcpBean = (TcpBean) data;
            switch (tcpBean.getType()) {
                case 1:
                    // 保险协议
                    if (presenter.getClassListBean().getAgreementStatus() == 3) {
                        SingleToastHelper.showCenterMessage("保险协议已失效");
                    } else {
                        UrlHostHelper.jumpToInsuranceInfo(CourseHomeActivity.this,
                                presenter.getClassId() + "", presenter.getClassListBean().getOrderId() + "", presenter.getClassStudentId() + "");
                    }
                    break;
                case 2:
                    // 课程协议
                    if (presenter.getClassListBean().getAgreementStatus() == 3) {
                        SingleToastHelper.showCenterMessage("课程协议已失效");
                    } else {
                        UrlHostHelper.jumpToAgreementInfo(CourseHomeActivity.this,
                                presenter.getClassId() + "", presenter.getClassListBean().getOrderId() + "",
                                presenter.getClassStudentId() + "");
                    }
                    break;
                case 3:
                    // 奖学金
                    UrlHostHelper.jumpToScholarship (CourseHomeActivity.this,
                                        presenter.getClassListBean().getClassTypeId() + "", presenter.getClassStudentId() + "");
                    break;
                case 4:
                    // 课程激活
                    Intent couponActivate = new Intent(this, PayWebActivity.class);
                    couponActivate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The activation URL is the muc base plus the class student id, os=2 and the
                    // app type as query parameters.
                    couponActivate.putExtra("url", NewWapLoginUrlUtil.getBaseUrl("muc") + "courseactivation?classStudentId=" + presenter.getClassListBean().getClassStudentId() + "&os=2&appType=" + AppInfoHelper.getAppType());
                    startActivity(couponActivate);
                    break;
                case 5:
                    // 就业协议
                    Intent couponEmployment = new Intent(this, PayWebActivity.class);
                    couponEmployment.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Same form as the activation page, but keyed by the employment agreement
                    // template id from the class short info.
                    couponEmployment.putExtra("url", NewWapLoginUrlUtil.getBaseUrl("muc") + "jobagreement?templateId=" + presenter.getClassShortInfo().getEmploymentAgreementTemplateId() + "&os=2&appType=" + AppInfoHelper.getAppType());
                    startActivity(couponEmployment);
                    break;
                case 6:
                    // 新版保险
                    presenter.getNewInsurance();
                    break;
                default:
                    break;

            }
            return;
        }

        switch (dataType) {
            case 11: {
                // 课程
                if (presenter.getClassListBean().getClassCourseType() == 10) {
                    SingleToastHelper.showCenterMessage("该班级为习题班  未配置主线课程");
                    return;
                }
                Intent course;
                if (InterviewTagHelper.getInterviewTag(presenter.getClassListBean()) == 1) {
                    course = new Intent(CourseHomeActivity.this, AppointmentActivity.class);
                } else {
                    course = new Intent(CourseHomeActivity.this, CourseActivity.class);
                }
                course.putExtra("classBean", presenter.getClassListBean());
                startActivity(course);
                break;
            }
            case 12:
                // 教务服务
                if (!NetWorkUtils.hasNetWorkConection(this)) {
                    SingleToastHelper.showCenterMessage(getString(R.string.ai_str_duia_d_net_error_tip));
                    return;
                }
                if (presenter.getClassListBean().getHasService() == 1) {
                    SobotHelper.serviceByNet(this, 15855875,
                            presenter.getCourseSkuId(), this, "" + presenter.getClassListBean().getClassScheduleId());
                } else {
                    SingleToastHelper.showCenterMessage("暂未开通教务服务");
                }
                break;
            // Builds a new panel for the class's other classes each time and keeps it so that
            // onBackPressed can close it.
            case 13:
                otherClassLayoutManager = new OtherClassLayoutManager(getSupportFragmentManager(),
                        v_other_shadow, rl_other_layout, presenter.getClassListBean(), 0);
                otherClassLayoutManager.show();
                break;
            // Homework opens WorkActivity with the same class bean the course screens receive.
            case 14: {
                Intent work = new Intent(CourseHomeActivity.this, WorkActivity.class);
                work.putExtra("classBean", presenter.getClassListBean());
                startActivity(work);
                break;
            }
            // Both jumps are keyed by the course sku id, after a tracking call that uses the sku
            // name.
            case 21:
                UmengEvents.tjClassTikuUmg(AiClassFrameHelper.getInstance().getSkuNameById(presenter.getCourseSkuId()));
                AiClassFrameHelper.getInstance().jumpToQbankHome(presenter.getCourseSkuId());
                break;
            case 22:
                UmengEvents.tjClassVideoUmg(AiClassFrameHelper.getInstance().getSkuNameById(presenter.getCourseSkuId()));
                AiClassFrameHelper.getInstance().jumpToVideoList(presenter.getCourseSkuId());
                break;
            case 23: {
                // 社区
                if (!presenter.ableJumpDY()) {
                    SingleToastHelper.showCenterMessage(getString(R.string.ai_class_communityIsNotOpen));
                    return;
                }
                UmengEvents.tjClassCommUmg(AiClassFrameHelper.getInstance().getSkuNameById(presenter.getCourseSkuId()));
                PackageManager packageManager = CourseHomeActivity.this.getPackageManager();
                // The community screen is reached through a scheme intent. It starts only when
                // some activity resolves that intent, so a missing target does nothing instead of
                // throwing ActivityNotFoundException.
                Intent intent2 = ActivityJumpHelper.getSchemeIntent(61573, null);
                intent2.addCategory("android.intent.category.DEFAULT");
                intent2.putExtra("classId", (long) presenter.getClassId());
                intent2.putExtra("classType", (long) presenter.getClassListBean().getCourseType());
                intent2.putExtra("sku", presenter.getCourseSkuId());
                if (!packageManager.queryIntentActivities(intent2, 0).isEmpty()) {
                    startActivity(intent2);
                }
                break;
            }
            case 24:
                // 教材
                if (ClassListDataHelper.showPayTermsStatusDialog(this, presenter.getClassListBean())) {
                    return;
                }
                if (presenter.getCourseSkuId() != 0) {
                    UmengEvents.tjClassTextbookUmg(AiClassFrameHelper.getInstance().getSkuNameById(presenter.getCourseSkuId()));
                    Intent textbook = new Intent(this, TextbookActivity.class);
                    textbook.putExtra("skuId", String.valueOf(presenter.getCourseSkuId()));
                    textbook.putExtra("classTypeId", String.valueOf(presenter.getClassListBean().getClassTypeId()));
                    textbook.putExtra("classId", presenter.getClassId());
                    textbook.putExtra("classNo", presenter.getClassListBean().getClassNo());
                    textbook.putExtra("coverUrl", presenter.getClassListBean().getClassTypeCoverAppUrl() + "");
                    textbook.putExtra("title", presenter.getClassListBean().getClassTypeTitle() + "");
                    textbook.putExtra("vipStatus", 1);
                    startActivity(textbook);
                }
                break;
            case 25: {
                // 广告
                BannerEntity bannerEntity = (BannerEntity) data;
                // The banner type is read inside try/catch. On failure it is logged, and type -1
                // is passed to handleClassAdJump.
                int type;
                try {
                    type = bannerEntity.getType();
                } catch (Exception e) {
                    e("banner的类型配置异常！");
                    type = -1;
                }
                AiClassFrameHelper.getInstance().handleClassAdJump(CourseHomeActivity.this,
                        type,
                        bannerEntity,
                        "课程首页",
                        false);
                UmengEvents.tjADUmg("课程首页", null);
                break;
            }
            case 31: {
                // 模考答题
                MockExamRecordBean mockExamRecordBean = presenter.getMockExamBean().getClassMockExamRecordBean();
                // The write status becomes -1 when the record has no user paper id, so the answer
                // page gets -1 in that case instead of the stored status.
                int status = mockExamRecordBean.getWriteStatus();
                if (!ToolUtils.checkString(mockExamRecordBean.getUserPaperId())) {
                    status = -1;
                }
                AiClassFrameHelper.toAnswerPage(QbankConstants.Companion.getQBANK_SOURCE_MKDS(),
                        status,
                        "" + presenter.getMockExamBean().getPaperId(),
                        mockExamRecordBean.getUserPaperId(),
                        mockExamRecordBean.getMockId(),
                        1,
                        presenter.getMockExamBean().getClassId(),
                        null,
                        "" + AiClassFrameHelper.getInstance().getMenuIdBySkuId(SkuInfoHelper.getSkuId(AppHelper.context())),
                        presenter.getMockExamBean().getReportTime(),
                        "",
                        0);
                // 模考在试卷提交后刷新界面
                mock_Refresh = true;
                break;
            }
            case 32: {
                // 模考直播
                MockExamBean bean1 = (MockExamBean) data;
                // A mock live opens only with the room data its type needs: type 1 needs a
                // ccRoomId and type 2 a genseeId. Any other combination does nothing and shows no
                // message. The stats call before each launch is skipped when the bean has no
                // record.
                if (bean1.getType() == 1 && ToolUtils.checkString(bean1.getCcRoomId())) {
                    if (bean1.getClassMockExamRecordBean() != null)
                        AiClassHelper.MockExamTongJi(bean1.getClassMockExamRecordBean().getMockId() + "", "3");
                    AiClassFrameHelper.playMockLiving(
                            bean1.getClassStartTime(),
                            bean1.getClassEndTime(),
                            bean1.getClassId(),
                            bean1.getId(),
                            bean1.getType(),
                            bean1.getCcRoomId(),
                            bean1.getPlayPass(),
                            bean1.getGenseeId(),
                            bean1.getName(),
                            bean1.getAuthorityUserId(),
                            bean1.getTeacherName(),
                            bean1.getLiveRoomSignature(),
                            1,
                            false,
                            bean1.getRedpackNotice(),
                            presenter.getClassListBean().getSkuId());
                } else if (bean1.getType() == 2 && ToolUtils.checkString(bean1.getGenseeId())) {
                    if (bean1.getClassMockExamRecordBean() != null)
                        AiClassHelper.MockExamTongJi(bean1.getClassMockExamRecordBean().getMockId() + "", "3");
                    AiClassFrameHelper.playMockLiving(
                            bean1.getClassStartTime(),
                            bean1.getClassEndTime(),
                            bean1.getClassId(),
                            bean1.getId(),
                            bean1.getType(),
                            bean1.getCcRoomId(),
                            bean1.getPlayPass(),
                            bean1.getGenseeId(),
                            bean1.getName(),
                            bean1.getAuthorityUserId(),
                            bean1.getTeacherName(),
                            bean1.getLiveRoomSignature(),
                            1,
                            false,
                            bean1.getRedpackNotice(),
                            presenter.getClassListBean().getSkuId());
                }
                break;
            }
            case 33: {
                // 模考回放
                MockExamBean bean2 = (MockExamBean) data;
                // The replay starts even when no record exists; only the stats call depends on
                // one.
                if (bean2.getClassMockExamRecordBean() != null)
                    AiClassHelper.MockExamTongJi(bean2.getClassMockExamRecordBean().getMockId() + "", "4");
                AiClassFrameHelper.playMockRecord(
                        bean2.getClassStartTime(),
                        bean2.getClassEndTime(),
                        bean2.getClassId(),
                        bean2.getId(),
                        bean2.getType(),
                        bean2.getCcRoomId(),
                        bean2.getVideoId(),
                        bean2.getCcLiveId(),
                        bean2.getPlayPass(),
                        bean2.getGenseeId(),
                        bean2.getName(),
                        bean2.getAuthorityUserId(),
                        bean2.getTeacherName(),
                        bean2.getLiveRoomSignature(),
                        false,
                        presenter.getClassListBean().getSkuId());
                break;
            }
            case 34: {
                // 模考讲义阅读或下载
                MockExamBean mockExamBean = presenter.getMockExamBean();
                // Mock handout: the stored download of type 2 is compared with the current ppt
                // URL. If the URL matches and downState is 1, the file opens. If it matches with
                // any other state, a 下载中 toast appears. A different URL means the handout changed:
                // the old record is deleted and a dialog offers a new download. With no stored
                // download, a download starts at once.
                TextDownBean downBean = presenter.getTextDownBean(2);
                if (downBean != null) {
                    if (downBean.getDownUrl().equals(ToolUtils.getFileUrl(mockExamBean.getPptUrl()))) {
                        if (downBean.getDownState() == 1) {
                            Intent intent2 = new Intent(this, OpenTextActivity.class);
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent2.putExtra("filePath", downBean.getFilepath());
                            startActivity(intent2);
                        } else
                            SingleToastHelper.showShort("下载中");
                    } else {
                        CourseWareRecordHelper.getInstance().delRecord(downBean.getFilepath(), mockExamBean.getClassId(), mockExamBean.getId(), mockExamBean.getName(), mockExamBean.getName());
                        OneBtTitleDialog dialog = OneBtTitleDialog.getInstance(false, false, Gravity.CENTER);
                        dialog.setActionTv("知道了").setTitleTv("老师更新了课件内容，需要重新缓存").setOnClickListener(new BaseListeners.ClickCallback() {
                            @Override
                            public void onClick(View view) {
                                startDownLoadPdf(mockExamBean);
                            }
                        }).show(getSupportFragmentManager(), null);
                    }
                } else {
                    startDownLoadPdf(mockExamBean);
                }
                break;
            }
            case 35: {
                // Set before leaving so the mock card reloads in onResume.
                mock_Refresh = true;
                Intent mockIntent = ActivityJumpHelper.getSchemeIntent(61576, null);
                mockIntent.putExtra("classId", presenter.getClassId());
                mockIntent.putExtra("skuId", presenter.getCourseSkuId());
                startActivity(mockIntent);
                break;
            }
            // Type 36 carries its toast text as the data object.
            case 36:
                SingleToastHelper.showCenterMessage((String) data);
                break;
            // Types 37 and 86 both start the exam query through the presenter.
            case 37:
                presenter.getExamQuery();
                break;
            // Opens the teacher dialogue list for this class and sku.
            case 81: {
                // 名师对话列表
                Intent intent = new Intent(this, TeacherDialogueListActivity.class);
                intent.putExtra("classId", presenter.getClassId());
                intent.putExtra("skuId", presenter.getCourseSkuId());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case 82: {
                // PDF阅读或下载
                TextDownBean downBeanPdf = presenter.getTextDownBean(6);
                if (downBeanPdf != null) {
                    if (downBeanPdf.getDownUrl().equals(ToolUtils.getFileUrl(presenter.getTeacherDialogueBean().getPptUrl()))) {
                        if (downBeanPdf.getDownState() == 1) {
                            Intent intentPdf = ActivityJumpHelper.getSchemeIntent(61569, null);
                            intentPdf.putExtra("fileName", downBeanPdf.getCourseName());
                            intentPdf.putExtra("filePath", downBeanPdf.getFilepath());
                            startActivity(intentPdf);
                        } else
                            SingleToastHelper.showShort("下载中");
                    } else {
                        CourseWareRecordHelper.getInstance().delRecord(downBeanPdf.getFilepath(), presenter.getTeacherDialogueBean().getClassId(), presenter.getTeacherDialogueBean().getId(), presenter.getTeacherDialogueBean().getName(), presenter.getTeacherDialogueBean().getName());
                        OneBtTitleDialog.getInstance(false, false, Gravity.CENTER).setActionTv("知道了").setTitleTv("老师更新了课件内容，需要重新缓存").setOnClickListener(new BaseListeners.ClickCallback() {
                            @Override
                            public void onClick(View view) {
                                CoursewareDownloader.start2Down(CourseHomeActivity.this,
                                        mockDao,
                                        presenter.getClassListBean().getClassId(),
                                        presenter.getTeacherDialogueBean().getId(),
                                        presenter.getTeacherDialogueBean().getName(),
                                        presenter.getTeacherDialogueBean().getPptUrl(),
                                        new DownloadCallback() {
                                            @Override
                                            public void onSuccess() {
                                                presenter.initCourseware(6);
                                            }
                                        });
                            }
                        }).show(getSupportFragmentManager(), null);
                    }

                } else
                    CoursewareDownloader.start2Down(CourseHomeActivity.this,
                            mockDao,
                            presenter.getClassListBean().getClassId(),
                            presenter.getTeacherDialogueBean().getId(),
                            presenter.getTeacherDialogueBean().getName(),
                            presenter.getTeacherDialogueBean().getPptUrl(),
                            new DownloadCallback() {
                                @Override
                                public void onSuccess() {
                                    presenter.initCourseware(6);
                                }

                            });
                break;
            }
            // Asks the presenter to change the subscription count; the presenter later answers
            // through resetSub.
            case 83:
                presenter.changeSubNum();
                break;
            case 84: {
                // 名师对话直播
                TeacherDialogueBean bean = (TeacherDialogueBean) data;
                // A teacher dialogue live opens only when its type has the matching room id;
                // otherwise a 打开直播失败 toast appears. Compared with the mock live call, the only
                // argument difference is true in place of false.
                if ((bean.getType() == 1 && ToolUtils.checkString(bean.getCcRoomId())) || (bean.getType() == 2 && ToolUtils.checkString(bean.getGenseeId()))) {
                    AiClassHelper.MockExamTongJi("" + bean.getId(), "3");
                    AiClassFrameHelper.playMockLiving(
                            bean.getClassStartTime(),
                            bean.getClassEndTime(),
                            bean.getClassId(),
                            bean.getId(),
                            bean.getType(),
                            bean.getCcRoomId(),
                            bean.getPlayPass(),
                            bean.getGenseeId(),
                            bean.getName(),
                            bean.getAuthorityUserId(),
                            bean.getTeacherName(),
                            bean.getLiveRoomSignature(),
                            1,
                            true,
                            bean.getRedpackNotice(),
                            presenter.getClassListBean().getSkuId());
                } else {
                    SingleToastHelper.showShort("打开直播失败！");
                }
                break;
            }
            case 85: {
                // 名师对话回放
                TeacherDialogueBean bean1 = (TeacherDialogueBean) data;
                // The replay always starts, after a stats call with the bean id. playMockRecord
                // gets true where the mock replay passes false.
                AiClassHelper.MockExamTongJi("" + bean1.getId(), "4");
                AiClassFrameHelper.playMockRecord(
                        bean1.getClassStartTime(),
                        bean1.getClassEndTime(),
                        bean1.getClassId(),
                        bean1.getId(),
                        bean1.getType(),
                        bean1.getCcRoomId(),
                        bean1.getVideoId(),
                        bean1.getCcLiveId(),
                        bean1.getPlayPass(),
                        bean1.getGenseeId(),
                        bean1.getName(),
                        bean1.getAuthorityUserId(),
                        bean1.getTeacherName(),
                        bean1.getLiveRoomSignature(),
                        true,
                        presenter.getClassListBean().getSkuId());
                break;
            }
            case 86:
                presenter.getExamQuery();
                break;
            default:
                break;
        }

    }

    /**
     * Queues the mock handout with the class title, class number, cover, type id, an empty extra
     * map and the shared TextDownManager. On success the presenter re-reads the type 2 courseware
     * state.
     */
    private void startDownLoadPdf(MockExamBean bean) {
        new CoursewareDownloader(this).pre2Down(bean, mockDao,
                presenter.getClassListBean().getClassTypeTitle(),
                presenter.getClassListBean().getClassNo(),
                presenter.getClassListBean().getClassTypeCoverAppUrl(),
                presenter.getClassListBean().getClassTypeId(),
                bean.getClassId(),
                new HashMap<>(),
                TextDownManager.getInstance(),
                new DownloadCallback() {
                    @Override
                    public void onSuccess() {
                        presenter.initCourseware(2);
                    }
                });
    }

    // 课件下载完成后更新状态并刷新对应卡片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextDownEvent event) {
        // Handles only event type 0 with finish info. The bean for its downType is marked done
        // only when TextDownManager reports no running download for that file path. After saving
        // state 1 and passing the file to FileEncoder.encode, type 2 refreshes the mock card. Type
        // 6 sets the teacher dialogue PDF state to 2 and refreshes its card.
        if (event != null && event.getEventtype() == 0 && event.getCurrentfinishInfo() != null) {
            int downType = event.getCurrentfinishInfo().getDownType();
            TextDownBean textDownBean = presenter.getTextDownBean(downType);
            if (textDownBean != null && TextDownManager.getInstance().queryDowningByFilepath(textDownBean.getFilepath()) == null) {
                textDownBean.setDownState(1);
                mockDao.update(textDownBean);
                FileEncoder.encode(textDownBean.getFilepath());
                if (downType == 2) {
                    changeRecyclerView(2, "mock");
                } else if (downType == 6) {
                    presenter.getTeacherDialogueBean().setStatePdf(2);
                    changeRecyclerView(2, "teacherDialogue");
                }
            }
        }
    }

    /**
     * Moves the highlight from the current anchor to anchor idx, 1 to 4. The old anchor goes back
     * to cl_806242, 15 sp, normal weight, with its cursor hidden; the new one gets cl_13110f, 18
     * sp, bold, with its cursor shown. Repeating the current index does nothing, and since
     * this.idx starts at 0 the first call only highlights. A value outside 1 to 4 clears the old
     * highlight and is stored as is.
     */
    public void changePosition(int idx) {
        if (this.idx != idx) {
            // 恢复原锚点样式
            if (this.idx == 1) {
                tv_title_anchor_1.setTextColor(ContextCompat.getColor(this, R.color.cl_806242));
                tv_title_anchor_1.setTextSize(15f);
                tv_title_anchor_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                v_anchor_cursor_1.setVisibility(View.GONE);
            } else if (this.idx == 2) {
                tv_title_anchor_2.setTextColor(ContextCompat.getColor(this, R.color.cl_806242));
                tv_title_anchor_2.setTextSize(15f);
                tv_title_anchor_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                v_anchor_cursor_2.setVisibility(View.GONE);
            } else if (this.idx == 3) {
                tv_title_anchor_3.setTextColor(ContextCompat.getColor(this, R.color.cl_806242));
                tv_title_anchor_3.setTextSize(15f);
                tv_title_anchor_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                v_anchor_cursor_3.setVisibility(View.GONE);
            } else if (this.idx == 4) {
                tv_title_anchor_4.setTextColor(ContextCompat.getColor(this, R.color.cl_806242));
                tv_title_anchor_4.setTextSize(15f);
                tv_title_anchor_4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                v_anchor_cursor_4.setVisibility(View.GONE);
            }
            // 高亮新锚点
            if (idx == 1) {
                tv_title_anchor_1.setTextColor(ContextCompat.getColor(this, R.color.cl_13110f));
                tv_title_anchor_1.setTextSize(18f);
                v_anchor_cursor_1.setVisibility(View.VISIBLE);
                tv_title_anchor_1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (idx == 2) {
                tv_title_anchor_2.setTextColor(ContextCompat.getColor(this, R.color.cl_13110f));
                tv_title_anchor_2.setTextSize(18f);
                v_anchor_cursor_2.setVisibility(View.VISIBLE);
                tv_title_anchor_2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (idx == 3) {
                tv_title_anchor_3.setTextColor(ContextCompat.getColor(this, R.color.cl_13110f));
                tv_title_anchor_3.setTextSize(18f);
                v_anchor_cursor_3.setVisibility(View.VISIBLE);
                tv_title_anchor_3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (idx == 4) {
                tv_title_anchor_4.setTextColor(ContextCompat.getColor(this, R.color.cl_13110f));
                tv_title_anchor_4.setTextSize(18f);
                v_anchor_cursor_4.setVisibility(View.VISIBLE);
                tv_title_anchor_4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            this.idx = idx;
        }
    }


    @Override
    public void jumpInsurance(InsuranceBean bean) {
        // A null bean shows the network toast. An uninsured bean opens ServiceStatusActivity with
        // a waiting message for dataProcessStatus 0 (10 workdays) or 1 (24 hours); other values do
        // nothing.
        if (bean != null) {
            Intent intent = new Intent(this, ServiceStatusActivity.class);
            if (bean.getInsureStatus() == 0) {//未投保
                if (bean.getDataProcessStatus() == 0) {//未完成，预计10工作日完成
                    intent.putExtra("content", "保险数据生成中，预计10个工作日完成");
                    intent.putExtra("classListBean", presenter.getClassListBean());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (bean.getDataProcessStatus() == 1) {//未完成，预计24小时完成
                    intent.putExtra("content", "保险数据生成中，预计24小时完成");
                    intent.putExtra("classListBean", presenter.getClassListBean());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else {
                // Insured beans: insureType 2 goes to jumpToUpInsurance. Otherwise showStatus 0
                // opens InsureOffActivity. insureType 1 then checks in order: an unsigned state
                // shows the sign tip, then the two waiting messages apply, then app type 1 opens
                // the insurance page by scheme with the ids and claim status. Any other app type
                // gets OtherAppTipDialog.
                if (bean.getInsureType() == 2) {
                    UrlHostHelper.jumpToUpInsurance(CourseHomeActivity.this,
                            presenter.getClassId() + "", presenter.getClassListBean().getOrderId() + "",
                            presenter.getClassStudentId() + "", presenter.getCourseSkuId() + "", presenter.getClassListBean().getHasService());
                } else {
                    if (bean.getShowStatus() == 0) {//关闭入口
                        Intent intent1 = new Intent(CourseHomeActivity.this, InsureOffActivity.class);
                        startActivity(intent1);
                    } else if (bean.getInsureType() == 1) {
                        if (bean.getSignStatus() == 0) {//未签署
                            //签署弹框
                            ClassListFiltHelper.getInstance()
                                    .showBaoXianTip(this, presenter.getClassId(),
                                            presenter.getClassListBean().getOrderId(),
                                            presenter.getClassStudentId(), getSupportFragmentManager());
                        } else if (bean.getDataProcessStatus() == 0) {//未完成，预计10工作日完成
                            intent.putExtra("content", "保险数据生成中，预计10个工作日完成");
                            intent.putExtra("classListBean", presenter.getClassListBean());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if (bean.getDataProcessStatus() == 1) {//未完成，预计24小时完成
                            intent.putExtra("content", "保险数据生成中，预计24小时完成");
                            intent.putExtra("classListBean", presenter.getClassListBean());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if (AppInfoHelper.getAppType() == 1) {
                            Intent intent2 = ActivityJumpHelper.getSchemeIntent(61552, null);
                            intent2.putExtra("classType", presenter.getClassType());
                            intent2.putExtra("insureId", bean.getInsureId());
                            intent2.putExtra("periodId", bean.getPeriodId());
                            intent2.putExtra("skuId", presenter.getCourseSkuId());
                            intent2.putExtra("classStudentId", presenter.getClassStudentId());
                            intent2.putExtra("classId", presenter.getClassId());
                            intent2.putExtra("claimStatus", bean.getClaimStatus());
                            intent2.putExtra("classListBean", presenter.getClassListBean());
                            startActivity(intent2);
                        } else {
                            OtherAppTipDialog dialog = OtherAppTipDialog.getInstance(true, true, Gravity.CENTER);
                            dialog.show(getSupportFragmentManager(), "");
                        }
                    }
                }
            }
        } else {
            SingleToastHelper.showCenterMessage("网络不给力，请检查网络设置");
        }
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> luckysInfo) {
        // Shows the dialog only when the list has entries; otherwise a network error toast
        // appears. PuwManager.banOnDisplay is called once the dialog is shown, and disableDisplay
        // when it is dismissed.
        if (ToolUtils.checkList(luckysInfo)) {
            CourseLivingRedDialog courseLivingRedDialog = CourseLivingRedDialog.getInstance(true, false, Gravity.CENTER).setData(luckysInfo);
            courseLivingRedDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PuwManager.getInstance().disableDisplay();
                }
            });
            courseLivingRedDialog.show(getSupportFragmentManager(), "");
            PuwManager.getInstance().banOnDisplay();
        } else {
            SingleToastHelper.showCenterMessage(getString(R.string.net_error_tip));
        }
    }


    /**
     * Linear search for the first row of a section. teacherDialogue, function and mock match by
     * class; service and tcp match the TitleBean whose title is 服务 or 协议. It returns -1 when
     * nothing matches or the key is unknown. Callers add 1 to the service index to reach the list
     * after the title; the 服务 title is added at start, and no code here removes it.
     */
    private int getTypeIndex(String type) {
        int index = -1;
        for (int i = 0; i < allData.size(); i++) {
            if (type.equals("teacherDialogue") && allData.get(i) instanceof TeacherDialogueBean) {
                index = i;
                break;
            } else if (type.equals("function") && allData.get(i) instanceof FunctionBean) {
                index = i;
                break;
            } else if (type.equals("mock") && allData.get(i) instanceof MockAndPdfBean) {
                index = i;
                break;
            } else if (type.equals("service") && allData.get(i) instanceof TitleBean && "服务".equals(((TitleBean) allData.get(i)).getTitle())) {
                index = i;
                break;
            }
            else if (type.equals("tcp") && allData.get(i) instanceof TitleBean && "协议".equals(((TitleBean) allData.get(i)).getTitle())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 关闭班级
     */
    private void closeClass() {
        // Only the right button calls presenter.closeClass(); both buttons dismiss the dialog. The
        // result of the close comes back through the presenter, for example via finishActivity.
        TwoBtContentDialog contentDialog = TwoBtContentDialog.getInstance(true, false, Gravity.CENTER);
        contentDialog.setActionLeftTv("取消")
                .setActionRightTv("确认关闭")
                .setContentTv("关班后学习权限永久关闭")
                .setActionRightColor(R.color.cl_e1bb69)
                .setOnLeftClickListener(new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        contentDialog.dismiss();
                    }
                }).setOnRightClickListener(new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                presenter.closeClass();
                contentDialog.dismiss();
            }
        }).show(getSupportFragmentManager(), null);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    private void toNotice() {
        // Needs a connection. The notice list gets the class type id, the class id and the sku id
        // as strings.
        if (!NetworkUtils.isConnected()) {
            SingleToastHelper.showCenterMessage("网络连接异常，请检查您的网络");
            return;
        }
        UrlHostHelper.jumpToNoticeList(
                this
                , String.valueOf(presenter.getClassListBean().getClassTypeId())
                , String.valueOf(presenter.getClassId())
                , String.valueOf(presenter.getCourseSkuId()));
    }

    private void toQueryResult() {
        // Builds a login-free web URL for page key "58" with the sku, the payment app type and
        // extType 1. It opens in QueryResultWebActivity with the same sku and extType.
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setSku(presenter.getCourseSkuId() + "");
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        wapLoginFree.setExtType(1);
        String targetUrl = WapJumpUtils.getWapUrl("58", wapLoginFree);
        Intent intent = new Intent(this, QueryResultWebActivity.class);
        intent.putExtra("url", targetUrl);
        intent.putExtra("skuId", presenter.getCourseSkuId());
        intent.putExtra("extType", 1);
        startActivity(intent);
    }

    private void toCheck() {
        Intent checkWorkIntent = ActivityJumpHelper.getSchemeIntent(61571, null);
        startActivity(checkWorkIntent);
    }

    private void toComplaint() {
        if (NetWorkUtils.hasNetWorkConection(this)) {
            UrlHostHelper.jumpToComplaint(this, presenter.getClassId() + "");
        } else {
            SingleToastHelper.showShort("网络连接异常，请检查您的网络");
        }
    }

    /**
     * Handles service actions posted on the EventBus. Type 6 classes get only the down tip, and
     * nothing runs without a network. Each action code maps to one handler, and unknown codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyServiceEvent event) {
        boolean isNec = presenter.getClassListBean().getType() == 6;
        if (isNec) {
            showDownTipDialog();
            return;
        }
        if (!NetWorkUtils.hasNetWorkConection(this)) {
            SingleToastHelper.showCenterMessage(getString(R.string.ai_str_duia_d_net_error_tip));
            return;
        }
        switch (event.action) {
            case 6684688:
                dropout();
                break;
            case 6684704:
                restudy();
                break;
            case 6684705:
                showRestudyToPayDialog();
                break;
            case 6684720:
                switchClass();
                break;
            case 6684736:
                closeClass();
                break;
            case 6684752:
                toNotice();
                break;
            case 6684784:
                toComplaint();
                break;
            case 6684816:
                toCheck();
                break;
            case 6684928:
                toQueryResult();
                break;
            case 6684944:
                AiClassFrameHelper.getInstance().jumpIntegralHomeAction();
                break;
            case 6684960:
                // A bound account opens the bind panel. Otherwise firstShowUnBindWx is set again
                // so the unbind panel may open once more.
                if (presenter.isWxHasBind()) {
                    showWxBindDialog();
                } else {
                    firstShowUnBindWx = true;
                    showWxUnbindDialog();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServicePastEvent(ServicePastEvent event) {
        showDownTipDialog();
    }


    private void showOtherCoursePastDialog(){
        // The warranty range is formatted as yy.MM.dd, joined by a hyphen and wrapped in
        // full-width brackets.
        OtherCoursePastLGDialog.getInstance(presenter.getClassId(),
                presenter.getClassListBean().getClassStudentId(),
                presenter.getClassListBean().getClassTypeId(),
                "（"+DateUtils.getFormatDate(presenter.getWarrantyStart(),"yy.MM.dd")+"-"+DateUtils.getFormatDate(presenter.getWarrantyEnd(),"yy.MM.dd")+"）").show(getSupportFragmentManager(),"");
    }



    private void showDownTipDialog() {
        CoursePastDownDialog.getInstance(presenter.getClassId()).show(getSupportFragmentManager(), "");
    }

    /**
     * 背单词小程序入口的滑动状态
     */
    private boolean isWxBdcShow = false;
    /**
     * isTranViewShow tells whether iv_wx_bdc is slid in. viewX is the view's x captured on the
     * first qualifying scroll, and 0 until then.
     */
    private boolean isTranViewShow;
    private float viewX;
    private int blackC, whiteC, goldenC;

    /**
     * Shows or hides iv_wx_bdc. When it is shown after viewX is known, the view is put back at
     * viewX with full alpha. The two slide animators are created only once, so they keep the viewX
     * of that first call. Example: with viewX 0 and tranX 150 px, tranRight runs 0 to 150 and
     * tranLeft 150 to 0.
     */
    private void resetWxBdcApp(boolean isShow) {
        isWxBdcShow = isShow;
        if (isWxBdcShow && viewX != 0) {
            iv_wx_bdc.setAlpha(1);
            iv_wx_bdc.setX(viewX);
            isTranViewShow = true;
        }

        if (isWxBdcShow) {
            isTranViewShow = true;
            iv_wx_bdc.setVisibility(View.VISIBLE);
            if (tranLeft == null) {
                tranLeft = ObjectAnimator.ofFloat(iv_wx_bdc,
                        "translationX", tranX + viewX, viewX);
                tranLeft.setDuration(300);
                // Each listener holds isTranAnimFinish false while its animator runs, which keeps
                // onScrolled from starting the other slide midway; the end callbacks record which
                // side the entry is on.
                tranLeft.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isTranAnimFinish = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isTranViewShow = true;
                        isTranAnimFinish = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            if (tranRight == null) {
                tranRight = ObjectAnimator.ofFloat(iv_wx_bdc,
                        "translationX", viewX, viewX + tranX);
                tranRight.setDuration(300);
                tranRight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isTranAnimFinish = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        iv_wx_bdc.setAlpha(0.8f);
                        isTranViewShow = false;
                        isTranAnimFinish = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        } else {
            iv_wx_bdc.setVisibility(View.GONE);
        }
    }

    @Override
    public void resetTcp() {
        // Called when tcp data arrives. An empty list leaves the tcp section as it is.
        if (ToolUtils.checkList(presenter.getTcpBeans())) {
            changeRecyclerView(1, "tcp");
        }
    }

    @Override
    public void resetService() {
        // Replaces the service list at its slot with the presenter's list. ExclusivePrivilegeNew
        // is re-added at the head when it was shown before, and the "change" service gets its
        // right icon when judgeSwitchTip is true. The cast to SwitchClassNew relies on the
        // "change" alias belonging to that class.
        if (ToolUtils.checkList(presenter.getMyServices())) {
            int index = getTypeIndex("service") + 1;
            allData.remove(index);
            List<AbsServiceNew> children = presenter.getMyServices();
            if(isShowExclusivePrivilegeService && !"exclusive_privilege".equals(children.get(0).getAlias())){
                children.add(0, new ExclusivePrivilegeNew());
            }
            boolean isSwitchShow = presenter.judgeSwitchTip();
            if (isSwitchShow) {
                for (AbsServiceNew item : children) {
                    if ("change".equals(item.getAlias())) {
                        ((SwitchClassNew) item).setRightIcon(isSwitchShow);
                        break;
                    }
                }
            }
            allData.add(index, children);
            changeRecyclerView(1, "service");
        }
    }

    @Override
    public void resetMock() {
        // A mock bean updates or inserts the mock card (mode 1); without one, the card is removed
        // (mode 3).
        if (presenter.getMockExamBean() != null) {
            changeRecyclerView(1, "mock");
        } else {
            changeRecyclerView(3, "mock");
        }
    }

    @Override
    public void resetTeacherDialogue() {
        // Same pattern for the teacher dialogue card.
        td_Refresh = false;
        if (presenter.getTeacherDialogueBean() != null) {
            changeRecyclerView(1, "teacherDialogue");
        } else {
            changeRecyclerView(3, "teacherDialogue");
        }
    }


    private void handleWxUnBindDialog(boolean isInit, Animator.AnimatorListener callBack) {
        // Brings the service row on screen first. If it is not laid out, or if its top plus 92 dp
        // falls below thisHeight, the app bar is collapsed and the list jumps to that row. isInit
        // with firstShowUnBindWx opens the panel; any other call closes it and runs callBack at
        // the end.
        int index = getTypeIndex("service") + 1;
        CourseHomeAdapter.ViewHolder holder = (CourseHomeAdapter.ViewHolder) rlv_course_home.findViewHolderForAdapterPosition(index);
        int[] vl = new int[2];
        if (holder == null || holder.itemView == null) {
            behaviorToTop();
            rlv_course_home.scrollToPosition(index);
        } else {
            holder.itemView.getLocationOnScreen(vl);// y坐标，底部按钮的，所以不加自己的
            if (vl[1] + ToolUtils.dip2px(92) > thisHeight) {
                behaviorToTop();
                rlv_course_home.scrollToPosition(index);
            }
        }
        // Opening also places ExclusivePrivilegeNew at the head of the service list once, then the
        // service row is refreshed.
        if (isInit && !"exclusive_privilege".equals(((List<AbsServiceNew>) allData.get(index)).get(0).getAlias())) {
            isShowExclusivePrivilegeService = true;
            ((List<AbsServiceNew>) allData.get(index)).add(0, new ExclusivePrivilegeNew());
        }
        changeRecyclerView(1, "service");

        int baseHeight = ToolUtils.getScreenHeight() - ToolUtils.getStatusBarHeight(this);
        if (thisHeight > 0) {
            baseHeight = thisHeight;
        }

        // Without a laid-out row, the anchor y falls back to 92 dp above the bottom of baseHeight;
        // with a row, it is the row's top on screen.
        int allMarginTop = baseHeight - ToolUtils.dip2px(92);
        int viewMarginTop = allMarginTop;
        if (holder != null && holder.itemView != null) {
            holder.itemView.getLocationOnScreen(vl);
            viewMarginTop = vl[1];// y坐标，底部按钮的，所以不加自己的
        }

        // 找到原点，绝对屏幕最中心点，和位移面板最底下的按钮中心点，这两个点的差值
        float deyMinus = baseHeight / 2f - (baseHeight - ToolUtils.dip2px(46) - viewMarginTop);
        if (isInit && firstShowUnBindWx) {
            List<TeacherInfoBean> bindTeachers = presenter.getClassListBean().getTeacherInfo();
            if (ToolUtils.checkList(bindTeachers))
                FrescoImageUtils.setImageUri(sdv_unbind_face, PicUrlHelper.getPicUrl(bindTeachers.get(0).getTeacherPicUrl()));
            cl_unbind.setVisibility(View.VISIBLE);
            v_replace_vx_dialog.setVisibility(View.VISIBLE);
        }
        // Collapsed pose: scale 0.1, shifted by deyMinus vertically and by 68 dp minus half the
        // screen width horizontally. Example at density 3 with baseHeight 2000 and a row top of
        // 1500: deyMinus = 1000 - (2000 - 138 - 1500) = 638. On a 1080 px wide screen,
        // translationX = 204 - 540 = -336.
        ObjectAnimator cAMoveXy = ObjectAnimator.ofPropertyValuesHolder(cl_unbind, PropertyValuesHolder
                        .ofFloat("translationX", ToolUtils.dip2px(68) - ToolUtils.getScreenWidth() / 2f),
                PropertyValuesHolder
                        .ofFloat("translationY", deyMinus),
                PropertyValuesHolder
                        .ofFloat("scaleY", 0.1f),
                PropertyValuesHolder
                        .ofFloat("scaleX", 0.1f));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(cAMoveXy);
        // Opening snaps to the collapsed pose with a zero-length run, then grows to full size over
        // 500 ms, blocks other dialogs and uses up the one-time flag. Closing animates to the
        // collapsed pose over 500 ms and leaves the clean-up to callBack.
        if (isInit && firstShowUnBindWx) {
            animatorSet.setDuration(0);
            animatorSet.start();
            ObjectAnimator cAMoveX = ObjectAnimator.ofPropertyValuesHolder(cl_unbind, PropertyValuesHolder
                            .ofFloat("translationX", 0),
                    PropertyValuesHolder
                            .ofFloat("translationY", 0),
                    PropertyValuesHolder
                            .ofFloat("scaleY", 1f),
                    PropertyValuesHolder
                            .ofFloat("scaleX", 1f));
            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.play(cAMoveX);
            animatorSet1.setDuration(500);
            animatorSet1.start();
            isAbleShowDialog = false;
            firstShowUnBindWx = false;
        } else {
            animatorSet.setDuration(500);
            animatorSet.addListener(callBack);
            animatorSet.start();
        }
    }

    private void handleWxBindDialog(boolean isInit) {
        // Same geometry and animation as handleWxUnBindDialog, for the bind panel and without a
        // one-time flag: isInit true opens and false closes. Opening also marks the "change"
        // service when judgeSwitchTip is true and adds ExclusivePrivilegeNew once. Closing ends by
        // hiding the panel and overlay, allowing dialogs again and setting both privilege tags.
        int index = getTypeIndex("service") + 1;
        CourseHomeAdapter.ViewHolder holder = (CourseHomeAdapter.ViewHolder) rlv_course_home.findViewHolderForAdapterPosition(index);
        int[] vl = new int[2];
        if (holder == null || holder.itemView == null) {
            behaviorToTop();
            rlv_course_home.scrollToPosition(index);
        } else {
            holder.itemView.getLocationOnScreen(vl);// y坐标，底部按钮的，所以不加自己的
            if (vl[1] + ToolUtils.dip2px(92) > thisHeight) {
                behaviorToTop();
                rlv_course_home.scrollToPosition(index);
            }
        }

        if (isInit) {
            boolean isSwitchShow = presenter.judgeSwitchTip();
            if (isSwitchShow) {
                for (AbsServiceNew item : ((List<AbsServiceNew>) allData.get(index))) {
                    if ("change".equals(item.getAlias())) {
                        ((SwitchClassNew) item).setRightIcon(isSwitchShow);
                        break;
                    }
                }
            }
            if (!"exclusive_privilege".equals(((List<AbsServiceNew>) allData.get(index)).get(0).getAlias())) {
                isShowExclusivePrivilegeService = true;
                ((List<AbsServiceNew>) allData.get(index)).add(0, new ExclusivePrivilegeNew());
            }
        }

        changeRecyclerView(1, "service");

        int baseHeight = ToolUtils.getScreenHeight() - ToolUtils.getStatusBarHeight(this);
        if (thisHeight > 0) {
            baseHeight = thisHeight;
        }

        int allMarginTop = baseHeight - ToolUtils.dip2px(92);
        int viewMarginTop = allMarginTop;
        if (holder != null && holder.itemView != null) {
            holder.itemView.getLocationOnScreen(vl);
            viewMarginTop = vl[1];// y坐标，底部按钮的，所以不加自己的
        }

        // 找到原点，绝对屏幕最中心点，和位移面板最底下的按钮中心点，这两个点的差值
        float deyMinus = baseHeight / 2f - (baseHeight - ToolUtils.dip2px(46) - viewMarginTop);
        if (isInit) {
            List<TeacherInfoBean> bindTeachers = presenter.getClassListBean().getTeacherInfo();
            if (ToolUtils.checkList(bindTeachers))
                FrescoImageUtils.setImageUri(sdv_bind_face, PicUrlHelper.getPicUrl(bindTeachers.get(0).getTeacherPicUrl()));
            cl_wx_bind.setVisibility(View.VISIBLE);
            v_replace_vx_dialog.setVisibility(View.VISIBLE);
        }
        ObjectAnimator cAMoveXy = ObjectAnimator.ofPropertyValuesHolder(cl_wx_bind, PropertyValuesHolder
                        .ofFloat("translationX", ToolUtils.dip2px(68) - ToolUtils.getScreenWidth() / 2f),
                PropertyValuesHolder
                        .ofFloat("translationY", deyMinus),
                PropertyValuesHolder
                        .ofFloat("scaleY", 0.1f),
                PropertyValuesHolder
                        .ofFloat("scaleX", 0.1f));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(cAMoveXy);
        if (isInit) {
            animatorSet.setDuration(0);
            animatorSet.start();
            ObjectAnimator cAMoveX = ObjectAnimator.ofPropertyValuesHolder(cl_wx_bind, PropertyValuesHolder
                            .ofFloat("translationX", 0),
                    PropertyValuesHolder
                            .ofFloat("translationY", 0),
                    PropertyValuesHolder
                            .ofFloat("scaleY", 1f),
                    PropertyValuesHolder
                            .ofFloat("scaleX", 1f));
            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.play(cAMoveX);
            animatorSet1.setDuration(500);
            animatorSet1.start();
            isAbleShowDialog = false;
        } else {
            animatorSet.setDuration(500);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    cl_wx_bind.setVisibility(View.GONE);
                    v_replace_vx_dialog.setVisibility(View.GONE);
                    isAbleShowDialog = true;
                    presenter.setDialogTag("privilege_un");
                    presenter.setDialogTag("privilege_ed");
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animatorSet.start();
        }
    }

    @Override
    public void resetPdf(int type) {
        // Refreshes the handout state of the mock card (type 2) or the teacher dialogue card (type
        // 6), but only when a stored download exists for that type.
        if (type == 2 && null != presenter.getTextDownBean(2)) {
            changeRecyclerView(2, "mock");
        } else if (type == 6 && null != presenter.getTextDownBean(6)) {
            changeRecyclerView(2, "teacherDialogue");
        }
    }

    @Override
    public void resetSub() {
        // Rebuilds the teacher dialogue card from the presenter's current bean, for example after
        // changeSubNum.
        changeRecyclerView(2, "teacherDialogue");
    }

    @Override
    public void resetBanner() {
        // A non-empty banner list replaces or inserts the list at position 1.
        if (ToolUtils.checkList(presenter.getBannerEntities())) {
            changeRecyclerView(1, "banner");
        }
    }

    @Override
    public void resetTitleTip() {
        // The tip becomes tappable, with its icon shown, only for guaType 2 with a non-zero
        // deadline. The tip text is refreshed in every case.
        if (presenter.getClassShortInfo().getGuaType() == 2
                && presenter.getClassShortInfo().getDeadLine() != 0) {
            iv_title_tip.setVisibility(View.VISIBLE);
            BindingClickHelper.setOnClickListener(tv_title_tip, this);
            BindingClickHelper.setOnClickListener(iv_title_tip, this);
        }
        tv_title_tip.setText(presenter.getCourseTip());
    }

    @Override
    public void showSwitchClassIcon() {
        // Marks the "change" service in place. The refresh is posted, so the adapter is notified
        // on a later main-loop turn rather than inside this call.
        int index = getTypeIndex("service") + 1;
        for (AbsServiceNew item : ((List<AbsServiceNew>) allData.get(index))) {
            if ("change".equals(item.getAlias())) {
                ((SwitchClassNew) item).setRightIcon(true);
                break;
            }
        }
        rlv_course_home.post(new Runnable() {
            @Override
            public void run() {
                changeRecyclerView(1, "service");
            }
        });
    }

    @Override
    public void showSwitchClassDialog() {
        // Submission dialogs only acknowledge; their title string names what was submitted.
        RebuildCourseDialog dialog = RebuildCourseDialog.getInstance(true, false, Gravity.CENTER);
        dialog.setActionTv(ToolUtils.getString(R.string.ai_class_know)).setContentTv("")
                .setTitleTv(ToolUtils.getString(R.string.ai_class_switchclass_commit)).show(getSupportFragmentManager(), null);
    }

    @Override
    public void showSwitchClassFailDialog() {
        // Failure dialogs show the server's reason text and offer to reapply, which runs the same
        // jump again.
        RebuildCourseDialog dialog = RebuildCourseDialog.getInstance(true, false, Gravity.CENTER);
        dialog.setActionTv(ToolUtils.getString(R.string.ai_class_reapply))
                .setContentTv(presenter.getServiceApiBean().getClassStudentChangeView()).setTitleTv(ToolUtils.getString(R.string.ai_class_switchclass_notpass))
                .setOnClick(new RebuildCourseDialog.OnActionClickListener() {
                    @Override
                    public void onClick(View view) {
                        switchClass();
                    }
                }).show(getSupportFragmentManager(), null);
    }

    @Override
    public void showDropoutDialog() {
        RebuildCourseDialog dialog = RebuildCourseDialog.getInstance(true, false, Gravity.CENTER);
        dialog.setActionTv(ToolUtils.getString(R.string.ai_class_know)).setContentTv("")
                .setTitleTv(ToolUtils.getString(R.string.ai_class_dropout_commit)).show(getSupportFragmentManager(), null);
    }

    @Override
    public void showWxUnbindDialog() {
        // Does nothing once the panel has opened, until firstShowUnBindWx is set again. Otherwise
        // it shows the panel when no other overlay is up and the presenter allows the privilege_un
        // tag, retrying every second until both conditions hold.
        if (!firstShowUnBindWx) {
            return;
        }
        if (isAbleShowDialog && presenter.ableShowDialog("privilege_un")) {
            handleWxUnBindDialog(true, null);
        } else {
            BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, 1, null, new BaseListeners.DelayCallback() {
                @Override
                public void onDelay(Long aLong) {
                    showWxUnbindDialog();
                }
            });
        }
    }

    @Override
    public void showWxBindDialog() {
        // Like showWxUnbindDialog, but for the privilege_ed tag and without the one-time guard.
        if (isAbleShowDialog && presenter.ableShowDialog("privilege_ed")) {
            handleWxBindDialog(true);
        } else {
            BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, 1, null, new BaseListeners.DelayCallback() {
                @Override
                public void onDelay(Long aLong) {
                    showWxBindDialog();
                }
            });
        }
    }

    @Override
    public void showWxBindEntrance() {
        // Adds ExclusivePrivilegeNew at the head of the service list if it is missing, and
        // remembers this so resetService can restore it.
        int index = getTypeIndex("service") + 1;
        if (!"exclusive_privilege".equals(((List<AbsServiceNew>) allData.get(index)).get(0).getAlias())) {
            isShowExclusivePrivilegeService = true;
            ((List<AbsServiceNew>) allData.get(index)).add(0, new ExclusivePrivilegeNew());
            rlv_course_home.post(new Runnable() {
                @Override
                public void run() {
                    changeRecyclerView(1, "service");
                }
            });
        }
    }

    @Override
    public void showDropoutFailDialog() {
        RebuildCourseDialog dialog = RebuildCourseDialog.getInstance(true, false, Gravity.CENTER);
        dialog.setActionTv(ToolUtils.getString(R.string.ai_class_reapply))
                .setContentTv(presenter.getServiceApiBean().getClassDropOutView()).setTitleTv(ToolUtils.getString(R.string.ai_class_dropout_notpass))
                .setOnClick(new RebuildCourseDialog.OnActionClickListener() {
                    @Override
                    public void onClick(View view) {
                        dropout();
                    }
                }).show(getSupportFragmentManager(), null);
    }

    @Override
    public void showRestudyDialog() {
        RebuildCourseDialog dialog = RebuildCourseDialog.getInstance(true, false, Gravity.CENTER);
        dialog.setActionTv(ToolUtils.getString(R.string.ai_class_know)).setContentTv("")
                .setTitleTv(ToolUtils.getString(R.string.ai_class_restudy_commit)).show(getSupportFragmentManager(), null);
    }

    @Override
    public void showRestudyFailDialog() {
        RebuildCourseDialog dialog = RebuildCourseDialog.getInstance(true, false, Gravity.CENTER);
        dialog.setActionTv(ToolUtils.getString(R.string.ai_class_reapply))
                .setContentTv(presenter.getServiceApiBean().getClassRebuildView()).setTitleTv(ToolUtils.getString(R.string.ai_class_restudy_notpass))
                .setOnClick(new RebuildCourseDialog.OnActionClickListener() {
                    @Override
                    public void onClick(View view) {
                        restudy();
                    }
                }).show(getSupportFragmentManager(), null);
    }

    @Override
    public void showRestudyToPayDialog() {
        RebuildCourseDialog dialog = RebuildCourseDialog.getInstance(true, false, Gravity.CENTER);
        // Paying opens the order page with type "3" and the rebuild order id, then closes this
        // screen.
        dialog.setActionTv(ToolUtils.getString(R.string.ai_class_pay))
                .setContentTv("支付后即可加入" + presenter.getServiceApiBean().getNewClassNo() + "班级中学习。")
                .setTitleTv(ToolUtils.getString(R.string.ai_class_restudy_pass))
                .setOnClick(new RebuildCourseDialog.OnActionClickListener() {
                    @Override
                    public void onClick(View view) {
                        UrlHostHelper.jumpToOrderPay(CourseHomeActivity.this, "3",
                                String.valueOf(presenter.getServiceApiBean().getClassRebuildOrderId()));
                        finish();
                    }
                }).show(getSupportFragmentManager(), null);
    }

    private void dropout() {
        // dropout, switchClass and restudy differ only in their tracking call and in the code
        // passed to jumpToPrivilegeWap: 3, 1 and 2. Each sets service_Refresh so the service list
        // reloads on return.
        service_Refresh = true;
        UmengEvents.tjClassDropOutClickUmg();
        UrlHostHelper.jumpToPrivilegeWap(CourseHomeActivity.this, 3, presenter.getClassId(), presenter.getClassStudentId());
    }

    private void switchClass() {
        service_Refresh = true;
        UmengEvents.tjClassChangeClickUmg();
        UrlHostHelper.jumpToPrivilegeWap(CourseHomeActivity.this, 1, presenter.getClassId(), presenter.getClassStudentId());
    }

    private void restudy() {
        service_Refresh = true;
        UmengEvents.tjClassRebuildClickUmg();
        UrlHostHelper.jumpToPrivilegeWap(CourseHomeActivity.this, 2, presenter.getClassId(), presenter.getClassStudentId());
    }

    @Override
    public void showServiceFeedbackDialog(FeedbackBean bean) {
        // Waits, retrying each second, until the presenter allows the evaluate tag. The rating is
        // sent with AiClassApi.saveServiceEvaluate.
        if (presenter.ableShowDialog("evaluate")) {
            ComplaintDialog.getInstance()
                    .setData(bean, new ComplaintDialog.EvaluationListener() {
                        @Override
                        public void evaluationClick(int startTimes, int assessId, int forumId, String assessContent) {
                            AiClassApi.saveServiceEvaluate(startTimes, assessId, forumId, assessContent);
                        }
                    }).show(getSupportFragmentManager(), "");
        } else {
            BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, 1, null, new BaseListeners.DelayCallback() {
                @Override
                public void onDelay(Long aLong) {
                    showServiceFeedbackDialog(bean);
                }
            });
        }
    }

    // 按类型刷新列表中对应的卡片：1 更新或插入，2 更新讲义状态，3 移除
    private synchronized void changeRecyclerView(int type, String key) {
        // Synchronized on the activity, and does nothing on an empty allData. Modes: 1 updates or
        // inserts, 2 refreshes handout state, 3 removes. Each key edits only its own slot, and a
        // final full-range notify rebinds every row after the specific notification.
        if (ToolUtils.checkList(allData)) {
            // 3 is the slot after learn, banner and function. Example without a banner: [learn,
            // function, 服务, services]. Here get(1) is not a List, so the teacher dialogue goes to
            // 2, right after function; a mock card then goes one further whenever the teacher
            // dialogue is present.
            int insertIndex = 3;
            switch (key) {
                case "tcp":
                    // The tcp list is always the last element, so an existing section is updated
                    // by replacing the last item. Otherwise the title and the list are appended as
                    // two new rows. In both cases the tcp anchor becomes visible.
                    if (getTypeIndex("tcp") != -1) {
                        allData.remove(allData.size() - 1);
                        allData.add(presenter.getTcpBeans());
                        adapter.notifyItemChanged(allData.size());
                    } else {
                        int size = allData.size();
                        allData.add(new TitleBean("协议"));
                        allData.add(presenter.getTcpBeans());
                        adapter.notifyItemRangeInserted(size, 2);
                    }
                    tv_title_anchor_4.setVisibility(View.VISIBLE);
                    break;
                case "service":
                    // Callers edit the service list in place, so only its row is notified here.
                    adapter.notifyItemChanged(getTypeIndex("service") + 1);
                    break;
                case "teacherDialogue": {
                    int typeIndex = getTypeIndex("teacherDialogue");
                    if (type == 1) {
                        if (typeIndex != -1) {
                            allData.remove(typeIndex);
                            // A new TeacherDialogueBean built from the presenter's bean is stored
                            // in the slot; modes 1 and 2 both replace the card this way.
                            allData.add(typeIndex, new TeacherDialogueBean(presenter.getTeacherDialogueBean()));
                            adapter.notifyItemChanged(typeIndex);
                        } else {
                            if (!(allData.get(1) instanceof List)) {
                                insertIndex = 2;
                            }
                            allData.add(insertIndex, new TeacherDialogueBean(presenter.getTeacherDialogueBean()));
                            adapter.notifyItemRangeChanged(insertIndex, allData.size() + 1);
                        }
                    } else if (type == 2) {
                        if (typeIndex != -1) {
                            allData.remove(typeIndex);
                            allData.add(typeIndex, new TeacherDialogueBean(presenter.getTeacherDialogueBean()));
                            adapter.notifyItemChanged(typeIndex);
                        }
                    } else if (type == 3 && typeIndex != -1) {
                        allData.remove(typeIndex);
                        adapter.notifyItemRemoved(typeIndex);
                    }
                    break;
                }
                case "mock": {
                    int typeIndex = getTypeIndex("mock");
                    if (type == 1) {
                        if (typeIndex != -1) {
                            allData.remove(typeIndex);
                            // Mode 1 stores a MockAndPdfBean without download data; mode 2 also
                            // passes the stored type 2 download bean.
                            allData.add(typeIndex, new MockAndPdfBean(presenter.getMockExamBean(), presenter.isMockMore()));
                            adapter.notifyItemChanged(typeIndex);
                        } else {
                            if (!(allData.get(1) instanceof List)) {
                                insertIndex = 2;
                            }
                            if (getTypeIndex("teacherDialogue") != -1) {
                                insertIndex++;
                            }
                            allData.add(insertIndex, new MockAndPdfBean(presenter.getMockExamBean(), presenter.isMockMore()));
                            adapter.notifyItemRangeChanged(insertIndex, allData.size() + 1);
                        }
                    } else if (type == 2) {
                        if (typeIndex != -1) {
                            allData.remove(typeIndex);
                            allData.add(typeIndex, new MockAndPdfBean(presenter.getMockExamBean(),
                                    presenter.getTextDownBean(2), presenter.isMockMore()));
                            adapter.notifyItemChanged(typeIndex);
                        }
                    } else if (type == 3 && typeIndex != -1) {
                        allData.remove(typeIndex);
                        adapter.notifyItemRemoved(typeIndex);
                    }
                    break;
                }
                case "banner":
                    // Position 1 holds a List only when a banner is present. The banner is
                    // therefore replaced there, or inserted at 1, which moves every later row down
                    // by one.
                    if (allData.get(1) instanceof List) {
                        allData.remove(1);
                        allData.add(1, presenter.getBannerEntities());
                        adapter.notifyItemChanged(1);
                    } else {
                        allData.add(1, presenter.getBannerEntities());
                        adapter.notifyItemInserted(1);
                    }
                    break;
                default:
                    break;
            }
            adapter.notifyItemRangeChanged(0, allData.size());
        }
    }

    @Override
    public void showShareLoading() {
        // The loading dialog is created once and reused on later calls.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            progressDialog.setBack(true);
            progressDialog.setTitleTv("加载中...");
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onShareSubscribe(Disposable disposable) {

    }

    /**
     * Scrolls to position n in two passes. The first pass starts at once. 150 ms later, if the
     * adapter had no placeholder, or the target is past position 1 and the placeholder has height,
     * the placeholder status is applied. 150 ms after that a second pass aligns the row, and
     * mIsMove is cleared 200 ms later. mIsMove goes back to false only on that path.
     */
    public void MoveToPosition(LinearLayoutManager llm, RecyclerView mRecyclerView, int n, CourseHomeAdapter.PlaceViewStatus status) {
        smoothScroll(llm, mRecyclerView, n);
        mIsPlace = adapter.getPlaceView() == null;

        // This removal cancels the anchor runnable only if it has not run yet. When MoveToPosition
        // is called from inside that runnable, the current run is not affected.
        if (runnable != null) {
            rlv_course_home.removeCallbacks(runnable);
        }

        rlv_course_home.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsPlace || (n > 1 && adapter.getPlaceView().getHeight() > 0)) {
                    adapter.setPlaceView(status);
                    smoothHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            smoothScroll(llm, mRecyclerView, n);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mIsMove = false;
                                }
                            }, 200);
                        }
                    }, 150);
                }
                rlv_course_home.removeCallbacks(this);
            }
        }, 150);
    }

    /**
     * Chooses a scroll by where n lies. Above the first visible row or below the last,
     * smoothScrollToPosition brings it on screen; when it is already visible, scrolling by its top
     * aligns it with the top. Example: with rows 2 to 6 visible and n 4, child 2 is read, and a
     * top of 300 px gives a scroll of 300. Exceptions, such as a missing child, are caught and
     * printed.
     */
    void smoothScroll(LinearLayoutManager llm, RecyclerView view, int n) {
        try {
            int firstItem = llm.findFirstVisibleItemPosition();
            int lastItem = llm.findLastVisibleItemPosition();
            if (n <= firstItem) {
                //当要置顶的项在当前显示的第一个项的前面时
                view.smoothScrollToPosition(n);
            } else if (n <= lastItem) {
                //当要置顶的项已经在屏幕上显示时
                int top = view.getChildAt(n - firstItem).getTop();
                view.smoothScrollBy(0, top);
            } else {
                //当要置顶的项在当前显示的最后一项的后面时
                view.smoothScrollToPosition(n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the other-class panel. While the overlay behind the bind/unbind panels
        // is shown, back is ignored; otherwise the normal back runs.
        if (otherClassLayoutManager != null && otherClassLayoutManager.isShow()) {
            otherClassLayoutManager.dismiss();
        } else if (v_replace_vx_dialog == null || !v_replace_vx_dialog.isShown()) {
            super.onBackPressed();
        }
    }

    private boolean isFirstDialog;

    @Override
    public void getOtherDialogData(){
        // Decides whether the bind prompts may run. getProUpParam is called only when
        // isShow518WXGZH is on, isNoNeedWxDialogByNet is false and the class type is not 3. Before
        // that, privilege_ed is cleared once if the unbind button set isRemoveDialogTag. In every
        // other case both privilege tags are set so neither panel is offered. The service feedback
        // request runs in all cases.
        if (AiClassFrameHelper.getInstance().isShow518WXGZH()
                && !presenter.isNoNeedWxDialogByNet()) {
            if (presenter.getClassListBean().getType() != 3) {
                if (isRemoveDialogTag) {
                    isRemoveDialogTag = false;
                    presenter.removeDialogTag("privilege_ed");
                }

                presenter.getProUpParam();

            } else {
                // 不需要展示公众号提示
                presenter.setDialogTag("privilege_un");
                presenter.setDialogTag("privilege_ed");
            }
        } else {
            // 不符合条件时跳过公众号提示
            presenter.setDialogTag("privilege_un");
            presenter.setDialogTag("privilege_ed");
        }

        //反馈状态弹框
        presenter.getServiceFeedback();
    }


    @Override
    public void handleFirstDialog(int index) {
        // Entry point for the presenter's reminder chain, keyed by index. 0 fetches messages once
        // when isFirstDialog is false. 3 asks for the roll fill status. 1, 2, 4, 5 and 6 each show
        // their tip through ClassListFiltHelper at most once until OnItemClick clears the flags; 5
        // and 6 show the same insurance tip under separate flags.
        switch (index) {
            case 0:
                if (!isFirstDialog && !onlyOnce) {
                    onlyOnce = true;
                    presenter.getMsgByNet();
                }

                break;
            case 1:
                // 开课提醒
                if (!firstD) {
                    firstD = true;
                    ClassListFiltHelper.getInstance()
                            .showClassOpenTip(this, presenter.getClassStudentId(), getSupportFragmentManager());
                }
                break;
            case 2:
                // 补录提醒
                if (!secondD) {
                    secondD = true;
                    ClassListFiltHelper.getInstance()
                            .showRollCardTip(this, getSupportFragmentManager());
                }
                break;
            case 3:
                presenter.getRollFillByNet();
                break;
            case 4:
                // 协议提醒
                if (!threeD) {
                    threeD = true;
                    ClassListFiltHelper.getInstance()
                            .showXieYiTip(this, presenter.getClassId(),
                                    presenter.getClassListBean().getOrderId(),
                                    presenter.getClassStudentId(), getSupportFragmentManager());
                }
                break;
            case 5:
                // 保险提醒
                if (!fourD) {
                    fourD = true;
                    ClassListFiltHelper.getInstance()
                            .showBaoXianTip(this, presenter.getClassId(),
                                    presenter.getClassListBean().getOrderId(),
                                    presenter.getClassStudentId(), getSupportFragmentManager());
                }

                break;
            case 6:
                // 保险提醒
                if (!fiveD) {
                    fiveD = true;
                    ClassListFiltHelper.getInstance()
                            .showBaoXianTip(this, presenter.getClassId(),
                                    presenter.getClassListBean().getOrderId(),
                                    presenter.getClassStudentId(), getSupportFragmentManager());
                }
                break;
            default:
                break;
        }

    }

    private void resetVPHeight() {
        // Sizes the list to the root height minus 90 dp and stores the root height in thisHeight.
        // Example: a 2000 px root at density 3 gives 2000 - 270 = 1730 px. Until the root has been
        // measured, it retries every 300 ms.
        if (rlv_course_home != null) {
            ViewGroup.LayoutParams params = rlv_course_home.getLayoutParams();
            if (cl_course_home_root != null && cl_course_home_root.getMeasuredHeight() > 0) {
                params.height = cl_course_home_root.getMeasuredHeight() - ScreenUtil.dip2px(this, 90);
                thisHeight = cl_course_home_root.getMeasuredHeight();
                rlv_course_home.setLayoutParams(params);
            } else {
                BindingClickHelper.doSomeThingDelay(TimeUnit.MILLISECONDS, 300, null, new BaseListeners.DelayCallback() {
                    @Override
                    public void onDelay(Long aLong) {
                        resetVPHeight();
                    }
                });
            }
        }
    }

    private void initExpectAnim() {
        // Builds three animations that the offset listener drives by percent. leftAnim fades the
        // class number. tvAnim hides the tip views and shrinks iv_title_left_bg to zero scale,
        // placed below iv_title_bg at the parent's left. expectAnim swaps the white back icon for
        // the black one.
        leftAnim = new ExpectAnim()
                .expect(tv_title_num)
                .toBe(AnimHelper.invisible())
                .toAnimation();
        tvAnim = new ExpectAnim()
                .expect(tv_title_tip)
                .toBe(AnimHelper.invisible())
                .expect(iv_title_tip)
                .toBe(AnimHelper.invisible())
                .expect(iv_title_left_bg)
                .toBe(AnimHelper.scale(0f, 0f))
                .toBe(AnimHelper.belowOf(iv_title_bg))
                .toBe(AnimHelper.leftOfParent())
                .toAnimation();

        expectAnim = new ExpectAnim()
                .expect(iv_title_back_white)
                .toBe(AnimHelper.visible(), AnimHelper.invisible())
                .expect(iv_title_back_black)
                .toBe(AnimHelper.invisible(), AnimHelper.visible())
                .expect(iv_title_back_black)
                .toBe(AnimHelper.invisible(), AnimHelper.visible())
                .toAnimation();
    }

    public void colorAnim(float actionV) {
        // Blends blackC toward whiteC by actionV for the title bar, the title background, the left
        // background and the status bar; 0 gives blackC, 1 gives whiteC and 0.5 the midpoint of
        // each channel. ImmersionBar is re-initialised on every call, with auto dark status bar
        // mode at 0.2.
        cl_course_home_title.setBackgroundColor((int) new ArgbEvaluator().evaluate(actionV, blackC, whiteC));
        iv_title_bg.setBackgroundColor((int) new ArgbEvaluator().evaluate(actionV, blackC, whiteC));
        iv_title_left_bg.setBgColor((int) new ArgbEvaluator().evaluate(actionV, blackC, whiteC));
        ImmersionBar.with(this).autoStatusBarDarkModeEnable(true, 0.2f)
                .statusBarColorInt((int) new ArgbEvaluator().evaluate(actionV, blackC, whiteC)).init();
    }

    private void titleNameAnim(float accentV) {
        // Lifts the class name by 30 dp times the fraction through a zero-length animator, so 0.5
        // gives 15 dp. Its colour blends from goldenC to blackC, and the back icons move to the
        // same fraction.
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("translationY", -ToolUtils.dip2px(30 * accentV));
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(tv_title_name, p1);
        AnimatorSet set1 = new AnimatorSet();
        set1.play(objectAnimator);
        set1.setDuration(0);
        set1.start();
        tv_title_name.setTextColor((int) new ArgbEvaluator().evaluate(accentV, goldenC, blackC));
        expectAnim.setPercent(accentV);
    }

    @Override
    protected void initImmersionBar() {
        // Initial status bar: fits system windows, white colour, navigation bar handling off, not
        // full screen. colorAnim replaces the colour as soon as the app bar moves.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(com.evdanix.tool_core.R.color.cl_ffffff)
                .navigationBarEnable(false)
                .fullScreen(false)
                .init();
    }

    @Override
    public void showNewNoticeDialog(NoticeBean nBean) {
        // Builds the notice dialog from the bean: the author name when present, the creation date
        // and time, and the notice text, or the replacement view when the text is empty. Cancel
        // and dismiss both re-enable other dialogs, and dismiss also sets the notice tag.
        // HandlerNoticeDialog decides when it is shown.
        dialog = NoticeDialog.getInstance(true, true, Gravity.CENTER);
        String userName = "";
        if (nBean.getUser() != null && ToolUtils.checkString(nBean.getUser().getUsername())) {
            userName = nBean.getUser().getUsername();
        }
        noticeId = nBean.getId();
        dialog.setCancelOnClickListener(new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                isAbleShowDialog = true;
                dialog = null;
                presenter.resetNoticeState();
            }
        }).setSecondTitle(userName
                , DateUtils.getFormatDate(nBean.getCreateTime(), "yyyy.MM.dd")
                , DateUtils.getFormatDate(nBean.getCreateTime(), "HH:mm:ss"))
                .setTitleTv("班级公告").setDialogOnClickListener(new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                UrlHostHelper.jumpToNoticeDetail(CourseHomeActivity.this, noticeId + ""
                        , UserInfoHelper.getUserId() + "", String.valueOf(presenter.getClassId()));
            }
        });
        if (ToolUtils.checkString(nBean.getNotice())) {
            dialog.setContentTv(nBean.getNotice());
        } else {
            dialog.setShowReplace(true);
        }
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                presenter.setDialogTag("notice");
                isAbleShowDialog = true;
            }
        });
        HandlerNoticeDialog();
    }

    private void HandlerNoticeDialog() {
        // Shows the pending notice once no other overlay blocks it, then blocks the others and
        // reports the notice as saved for this user and class. Otherwise it retries each second.
        if (isAbleShowDialog && dialog != null) {
            dialog.show(getSupportFragmentManager(), "");
            isAbleShowDialog = false;
            presenter.saveNotice((int) UserInfoHelper.getUserId(), noticeId, presenter.getClassId());
        } else {
            BindingClickHelper.doSomeThingDelay(TimeUnit.SECONDS, 1, null, new BaseListeners.DelayCallback() {
                @Override
                public void onDelay(Long aLong) {
                    HandlerNoticeDialog();
                }
            });
        }
    }

}
