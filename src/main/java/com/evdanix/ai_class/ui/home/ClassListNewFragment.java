/*
 * Runs the class list home screen. It shows one of four views (logged out, no classes, loading or
 * error, class list) based on login state and presenter callbacks, and sends the filtered,
 * pinned-first class list to the child pages over the event bus. On each resume, judgeView
 * compares the current user id with the last one it saw. A change resets the cached lists and
 * starts cache and network loads through ClassListPresenter, which reports back through view
 * methods such as resetClasses, nullClasses and noNetClasses. AppBarLayout offsets drive an
 * ExpectAnim timeline for the collapsing header, and page-change callbacks keep the four tab
 * icons, the ViewPager, the indicator and TabScrollBar's underline in step. List clicks arrive as
 * ClassListClickEvent and dataClick routes them by a numeric type code.
 */
package com.evdanix.ai_class.ui.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.TwoBtContentDialog;
import com.evdanix.tool_core.dialog.TwoBtTitleDialog;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.ClassListFinishEvent;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.frame.TabIndexChangeEvent;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.ai_class.hepler.LivingVodHelperProxy;
import com.evdanix.ai_class.hepler.PayInstalmentHelper;
import com.evdanix.ai_class.hepler.SobotHelper;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.classaction.view.ActionsActivity;
import com.evdanix.ai_class.ui.home.adapter.ClassListPagerAdapter;
import com.evdanix.ai_class.ui.home.event.ClassListBannerDataEvent;
import com.evdanix.ai_class.ui.home.event.ClassListClickEvent;
import com.evdanix.ai_class.ui.home.event.ClassListDataNewEvent;
import com.evdanix.ai_class.ui.home.event.ClassesTopEvent;
import com.evdanix.ai_class.ui.home.event.DelPastClassEvent;
import com.evdanix.ai_class.ui.home.view.ResumeEditDialog;
import com.evdanix.ai_class.ui.learningrecord.LearningRecordActivity;
import com.evdanix.ai_class.ui.mycertificate.view.MyCertificateActivity;
import com.evdanix.ai_class.ui.mynews.view.MyNewsActivity;
import com.evdanix.ai_class.ui.search.SearchClassesActivity;
import com.evdanix.ai_class.ui.studycalendar.StudyCalendarActivity;
import com.evdanix.ai_class.ui_new.course.view.special.SpecialActivity;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.integral_export.IntegralManager;
import com.evdanix.integral_export.IntegralSignStateListener;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.library.duia_utils.ScreenUtil;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.ActivityJumpHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ClassPreferences;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.helper.UmengEvents;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.xntongji.XnTongjiCall;
import com.github.florent37.expectanim.ExpectAnim;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.tencent.mars.xlog.Log;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.freelogin.WapJumpUtils;

import unnamed.AiClassContract;
import unnamed.AnimHelper;
import unnamed.ClassListPresenter;
import unnamed.ShareView;

/**
 * Acts as the presenter's view: initDataBeforeView builds ClassListPresenter with this instance,
 * and onDetach unbinds it again.
 */
public class ClassListNewFragment extends DFragment implements ShareView, AiClassContract.AiClassView {
    /**
     * 标题栏
     */
    private View titleBar;
    /**
     * 渐变背景view
     */
    private View titleBackground;
    /**
     * 刷新控件
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * 全局的状态切换控件
     */
    private ProgressFrameLayout stateLayout;
    /**
     * 无课状态
     */
    private View noClassLayout;
    /**
     * 没有登录状态
     */
    private View noLoginLayout;
    /**
     * 没有登录状态 做标题
     */
    private View titleLayout;
    /**
     * 列表状态
     */
    private View classListLayout;
    /**
     * 我已购课--无课状态
     */
    private TextView changeCourseText;
    /**
     * Second change-course link, wired in initListener. onClick sends it to the same class-change
     * screen as changeCourseText.
     */
    private TextView changeCourseLgoText;
    /**
     * 带我看课
     */
    private View noClassButton;
    /**
     * 立即登录
     */
    private View noLoginButton;
    /**
     * 更多课程
     */
    private TextView moreClassText;
    /**
     * 管理员入口
     */
    private TextView adminText;
    /**
     * 更多
     */
    private View moreIcon;
    /**
     * 搜索
     */
    private View searchIcon;
    /**
     * 学习记录 文字
     */
    private View recordText;
    /**
     * 学习记录 icon 图标
     */
    private View recordIcon;
    /**
     * 主界面滑动
     */
    private ViewPager classPager;
    /**
     * 滑动指示器
     */
    private ScrollIndicatorView tabIndicator;
    //折叠时移出屏幕的占位控件
    private View replaceIndexView;
    //学习日历
    private ImageView daysIcon;

    //指示器下划线
    private View indexBar;
    /**
     * 标题的红点
     */
    private View titleRedDot;
    /**
     * Red dot inside the title popup. It stays null until initTitlePop first inflates the popup,
     * so resetTitleRightRed must null-check it.
     */
    private View titlePopRedDot;
    /**
     * 全部类型切换
     */
    private ImageView allIcon;
    /**
     * Label under allIcon. resetTabSelect recolours it with its icon, and initAnim moves and
     * shrinks it beneath the icon when the header collapses.
     */
    private TextView allText;
    /**
     * 体系类型切换
     */
    private ImageView sysIcon;
    /**
     * Label under sysIcon. It follows the same colour and animation rules as allText, placed 48dp
     * to the right of allText when collapsed.
     */
    private TextView sysText;
    /**
     * 免费体验
     */
    private ImageView freeIcon;
    /**
     * Label under freeIcon, placed 48dp to the right of sysText in the collapsed layout.
     */
    private TextView freeText;
    /**
     * 增值服务
     */
    private ImageView addIcon;
    /**
     * Label under addIcon. It is the fourth tab label, and resetTabSelect highlights it for page
     * index 3.
     */
    private TextView addTabText;
    /**
     * Marker near the fourth tab. Its only role in this file is the collapse animation, where it
     * fades to 0 and scales to 0.2.
     */
    private View addTip;
    /**
     * header的appbar
     */
    private AppBarLayout appBarLayout;
    /**
     * 头部折叠动画
     */
    private ExpectAnim expectAnim;
    /**
     * banner数据
     */
    private List<BannerEntity> bannerList;
    /**
     * 班级数据
     */
    private List<ClassListBean> classList;
    /**
     * Pinned class ids last applied to classList, in pin order. resetClasses compares them with
     * AiClassFrameHelper's list to decide whether to re-sort. judgeView replaces the list with an
     * empty one when the user changes.
     */
    private List<Integer> classTopIds;
    /**
     * 是否是管理员 默认不是
     */
    private boolean isAdmin;
    /**
     * 当前学习tab索引
     */
    private int currentTab = 0;
    /**
     * 页面报班数据的状态
     */
    private int viewState;
    /**
     * p层
     */
    private ClassListPresenter presenter;
    /**
     * Starts at -1 so that the first onResume always differs from the current user id, even for a
     * logged-out id of 0, and runs judgeView's full reset and load path.
     */
    private long lastUserId = -1;
    /**
     * Sku id that the buy buttons were last configured for. resetBaoban compares it with
     * SkuInfoHelper's current value and reconfigures the buttons only on a change.
     */
    private long lastSkuId;
    /**
     * 弹出弹框
     */
    private PopupWindow titlePopup;
    private int loadedFlag = 0;
    /**
     * 简历弹框是否已显示
     */
    private boolean resumeDialogShown;
    /**
     * 简历弹框下次可显示的时间
     */
    private long resumeDialogTime;

    /**
     * Last signDay value from either check-in callback. The visibility logic reads the callback
     * argument directly rather than this field.
     */
    int signStatus;
    /**
     * 是否已暂停
     */
    private boolean paused;
    /**
     * 是否成功加载过班级列表数据了
     */
    private boolean classesLoaded;
    /**
     * 是否显示有通知
     */
    private boolean titleRedShown;
    //签到按钮
    private View dakaIcon;
    private TextView dakaText;
    //回到前台时是否需要刷新
    private boolean needRefreshOnResume;
    //ViewPager的高度
    private int viewPagerHeight;
    //是否已有等待中的高度重试
    private boolean vpHeightPending;
    //分享的dialog
    private ProgressDialog shareDialog;
    /**
     * Set by both check-in callbacks. onResume skips the check-in query while it is true, and
     * changeView clears it whenever the screen leaves the list state.
     */
    private boolean signedToday;//今天是否已经完成签到了。

    @Override
    public int getCreateViewLayoutId() {
        // Layout that holds every view looked up in findView.
        return R.layout.ai_fragment_class_list_new_layout;
    }

    @Override
    public void initDataBeforeView() {
        // Runs before findView. The lists start empty, so the first resetClasses cannot take the
        // "same data" early return, and the presenter exists before any lifecycle callback uses
        // it.
        this.classList = new ArrayList<>();
        this.classTopIds = new ArrayList<>();
        this.presenter = new ClassListPresenter(this);
        // Created once and reused; showLoading and hideLoading only show and dismiss this single
        // instance.
        this.loadingDialog = new ProgressDialog();
    }

    @Override
    public void findView(View mView, Bundle savedInstanceState) {
        // Caches every view used later. The popup rows (ll_admin, ll_message and the others) are
        // not looked up here because initTitlePop inflates them separately.
        this.noClassLayout = FBIF(R.id.cl_class_noclass);
        this.noLoginLayout = FBIF(R.id.cl_class_nologin);
        this.changeCourseLgoText = (TextView) FBIF(R.id.tv_aiclass_lgochangecourse);
        this.changeCourseText = (TextView) FBIF(R.id.tv_aiclass_gochangecourse);
        this.noClassButton = FBIF(R.id.tv_class_noclass_bt);
        this.noLoginButton = FBIF(R.id.tv_class_nologin_bt);
        this.moreClassText = (TextView) FBIF(R.id.tv_class_more_class);
        this.titleLayout = FBIF(R.id.cl_class_title);
        this.adminText = (TextView) FBIF(R.id.tv_class_admin);
        this.classListLayout = FBIF(R.id.cl_class_list);
        this.classPager = (ViewPager) FBIF(R.id.vp_class_list);
        this.stateLayout = (ProgressFrameLayout) FBIF(R.id.state_class_root);
        this.refreshLayout = (SmartRefreshLayout) FBIF(R.id.rfl_class_list);
        this.titleBar = FBIF(R.id.tb_class_list);
        this.replaceIndexView = FBIF(R.id.v_replace_idx);
        this.titleRedDot = FBIF(R.id.iv_list_title_red);
        this.moreIcon = FBIF(R.id.iv_list_more);
        this.searchIcon = FBIF(R.id.iv_list_search);
        this.recordText = FBIF(R.id.tv_list_record);
        this.recordIcon = FBIF(R.id.iv_list_record);
        this.tabIndicator = (ScrollIndicatorView) FBIF(R.id.idx_class_list);
        this.titleBackground = FBIF(R.id.v_title_bg);
        this.allIcon = (ImageView) FBIF(R.id.iv_all_list);
        this.sysIcon = (ImageView) FBIF(R.id.iv_sys_list);
        this.freeIcon = (ImageView) FBIF(R.id.iv_free_list);
        this.addIcon = (ImageView) FBIF(R.id.iv_add_list);
        this.daysIcon = (ImageView) FBIF(R.id.iv_list_days);
        this.allText = (TextView) FBIF(R.id.tv_all_list);
        this.sysText = (TextView) FBIF(R.id.tv_sys_list);
        this.freeText = (TextView) FBIF(R.id.tv_free_list);
        this.addTabText = (TextView) FBIF(R.id.tv_add_list);
        this.appBarLayout = (AppBarLayout) FBIF(R.id.abl_class_list);
        this.dakaIcon = FBIF(R.id.iv_class_list_daka);
        this.dakaText = (TextView) FBIF(R.id.tv_class_list_daka);
        this.addTip = FBIF(R.id.iv_add_tip);
        this.indexBar = FBIF(R.id.v_idx_bar);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // The flag is set on the TextView's own Paint, so the underline applies to whatever text
        // the view later shows.
        moreClassText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        moreClassText.getPaint().setAntiAlias(true);//抗锯齿
        // With four pages, a limit of 3 keeps every page alive. Switching tabs then never
        // recreates a child page or its list.
        classPager.setOffscreenPageLimit(3);
        // The tab icons are highlighted for page 0 before the indicator is bound.
        // initIdxWithViewpager then bolds whatever item the pager reports as current, which is 0
        // here.
        resetTabSelect(0);
        classPager.setCurrentItem(0);
        this.initIdxWithViewpager(tabIndicator, classPager);
        // Pull-to-refresh only: load-more and over-scroll are disabled, and nested scrolling is on
        // so the AppBarLayout and the pages can share the drag.
        refreshLayout.setHeaderMaxDragRate(1.8f);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        // Must run before the first AppBarLayout offset callback, because onOffsetChanged calls
        // expectAnim.setPercent without a null check.
        this.initAnim();        //添加动画效果
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        BindingClickHelper.setOnClickListener(noClassButton, this);
        BindingClickHelper.setOnClickListener(changeCourseLgoText, this);
        BindingClickHelper.setOnClickListener(changeCourseText, this);
        BindingClickHelper.setOnClickListener(searchIcon, this);
        BindingClickHelper.setOnClickListener(noLoginButton, this);
        BindingClickHelper.setOnClickListener(moreClassText, this);
        BindingClickHelper.setOnClickListener(recordText, this);
        BindingClickHelper.setOnClickListener(recordIcon, this);
        BindingClickHelper.setOnClickListener(allIcon, this);
        BindingClickHelper.setOnClickListener(allText, this);
        BindingClickHelper.setOnClickListener(sysIcon, this);
        BindingClickHelper.setOnClickListener(sysText, this);
        BindingClickHelper.setOnClickListener(freeIcon, this);
        BindingClickHelper.setOnClickListener(freeText, this);
        BindingClickHelper.setOnClickListener(addIcon, this);
        BindingClickHelper.setOnClickListener(addTabText, this);
        BindingClickHelper.setOnClickListener(daysIcon, this);
        BindingClickHelper.setOnClickListener(dakaIcon, this);
        BindingClickHelper.setOnClickListener(dakaText, this);
        BindingClickHelper.setOnClickListener(adminText, this);
        BindingClickHelper.setOnClickListener(moreIcon, this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            /**
             * 监听动画
             * @param appBarLayout
             * @param verticalOffset
             */
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //当手指滑动的时候，移动百分比，监听增大
                float scale = -(verticalOffset * 1.f) / ToolUtils.dip2px(94);
                //固定变化
                expectAnim.setPercent(scale);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            /**
             * 下拉刷新：重新获取班级列表、置顶、广告和消息数量
             * @param refreshLayout
             */
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starts the reloads; refreshData itself stops the spinner only on the offline
                // path.
                refreshData();
            }
        });
        classPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the icon row in step with swipes as well as with icon taps, since both end
                // up in this callback.
                resetTabSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Lets the pager take horizontal drags from the pull-to-refresh parent. startX lives in
        // this anonymous listener and is overwritten on every ACTION_DOWN.
        classPager.setOnTouchListener(new View.OnTouchListener() {
            /**
             * 按下时的坐标
             */
            float startX;

            /**
             * 当在viewpager中处理横向滑动的手势的时候，屏蔽下拉刷新操作
             * @param view
             * @param motionEvent
             * @return
             */
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    startX = motionEvent.getX();
                }
                if (action == MotionEvent.ACTION_MOVE) {
                    // A horizontal move of more than 20 px from the down point turns refresh off
                    // and stops parents from intercepting the rest of the gesture. Smaller moves
                    // leave both untouched.
                    if (Math.abs(motionEvent.getX() - startX) > 20) {
                        refreshLayout.setEnabled(false);
                        classPager.requestDisallowInterceptTouchEvent(true);
                    }

                }
                // Restores both settings at ACTION_UP, so the next vertical pull can refresh
                // again.
                if (action == MotionEvent.ACTION_UP) {
                    classPager.requestDisallowInterceptTouchEvent(false);
                    refreshLayout.setEnabled(true);
                }
                // Returning false leaves the event to the ViewPager's own handling, so paging
                // still works after this listener has looked at it.
                return false;
            }
        });

    }

    @Override
    public void onClick(View mView) {
        // A single router for the main layout's views and the title popup rows, since initListener
        // and initTitlePop both bind with this fragment as the listener.
        int id = mView.getId();
        if (id == R.id.tv_class_nologin_bt) {
            //手机号注册
            Bundle bundle = new Bundle();
            // These extras and the numeric code are passed unchanged to
            // ActivityJumpHelper.startActivity.
            bundle.putString("type", "duiaapp");
            bundle.putString("task", "finish");
            bundle.putString("scene", "other");
            bundle.putString("position", "r_bjyzc_otherregister");
            ActivityJumpHelper.startActivity(61591, bundle);

        } else if (id == R.id.tv_list_record || id == R.id.iv_list_record) {
            startActivity(new Intent(getActivity(), LearningRecordActivity.class));
            UmengEvents.tjClassStudyRecordUmg();

        } else if (id == R.id.tv_class_noclass_bt) {
            //带我看看课
            WapJumpUtils.jumpToGoodsList(activity, (int) SkuInfoHelper.getSkuId(activity), "study_index");

        } else if (id == R.id.tv_class_more_class) {
            // Same goods-list jump as the no-class button. Only the source tag differs, and the
            // sku id is cast from long to int for WapJumpUtils.
            WapJumpUtils.jumpToGoodsList(activity, (int) SkuInfoHelper.getSkuId(activity), "home_page");

        } else if (id == R.id.iv_all_list || id == R.id.tv_all_list) {//全部
            // Icon and label taps map to pages 0 to 3. The pager's page-change listener then calls
            // resetTabSelect, so the highlight is not set here.
            classPager.setCurrentItem(0);

        } else if (id == R.id.iv_sys_list || id == R.id.tv_sys_list) {
            //体系课
            classPager.setCurrentItem(1);

        } else if (id == R.id.iv_free_list || id == R.id.tv_free_list) {
            //免费体验
            classPager.setCurrentItem(2);

        } else if (id == R.id.iv_add_list || id == R.id.tv_add_list) {
            //增值服务
            classPager.setCurrentItem(3);

        } else if (id == R.id.iv_list_days) {
            startActivity(new Intent(activity, StudyCalendarActivity.class));

        } else if (id == R.id.iv_class_list_daka) {
            // Offline: shows a toast and makes no sign request, so the icon and text keep their
            // current visibility.
            if (!NetWorkUtils.hasNetWorkConection(getActivity())) {
                SingleToastHelper.showShort("打卡失败，请检查网络设置");

            } else {
                // The share loading dialog stays up until one of the two callbacks below runs;
                // each of them hides it.
                showShareLoading();
                IntegralManager.getInstance().reflex_integralSign(getLayoutInflater(), getFragmentManager(), new IntegralSignStateListener() {
                    @Override
                    public void signInfo(int type, int signDay, int integral, int successNum) {
                        hideShareLoading();
                        signStatus = signDay;
                        // Both signDay 1 and 2 count as signed: the icon is replaced by the
                        // running total, for example "累计签到5天" when successNum is 5.
                        if (signDay == 1 || signDay == 2) {//已签到，显示累计签到天数
                            dakaText.setVisibility(View.VISIBLE);
                            dakaIcon.setVisibility(View.GONE);
                            dakaText.setText("累计签到" + successNum + "天");
                            signedToday = true;
                        } else {//未签到
                            dakaText.setVisibility(View.GONE);
                            dakaIcon.setVisibility(View.VISIBLE);
                            signedToday = false;
                        }
                    }

                    @Override
                    public void signErroOrException(StateInfo stateInfo, String errorMessage) {
                        hideShareLoading();
                    }
                });
            }
        } else if (id == R.id.tv_class_admin || id == R.id.ll_admin) {
            // Reached from the no-class admin text and from the popup's admin row. The null check
            // is needed because the popup only exists after it has been opened.
            if (titlePopup != null) {
                titlePopup.dismiss();
            }
            //管理员
            AiClassFrameHelper.getInstance().setUserAdminRole();
            AiClassFrameHelper.jumpAiAdminActivity();

        } else if (id == R.id.ll_class_activity) {
            titlePopup.dismiss();
            UmengEvents.tjActivityCountUmg();
            // Stores a per-user time of the last click. The second analytics call fires only when
            // that stored time and the current server time are not on the same day, and the stored
            // time then moves to now.
            long time = ClassPreferences.getClickActivityTime((int) UserInfoHelper.getUserId());
            long now = ServerTimeHelper.currentTimeMillis();
            //判断是不是同一天
            if (!DateUtils.isSameDay(now, time)) {
                UmengEvents.tjActivityPersonUmg();
                ClassPreferences.setClickActivityTime(now, (int) UserInfoHelper.getUserId());
            }
            startActivity(new Intent(activity, ActionsActivity.class));

        } else if (id == R.id.iv_list_search) {
            startActivity(new Intent(activity, SearchClassesActivity.class));

        } else if (id == R.id.iv_list_more) {
            // Toggles the popup: opens it when closed, dismisses it when showing.
            showPopForTitle();

        } else if (id == R.id.ll_zhengshu) {//我的证书
            titlePopup.dismiss();
            startActivity(new Intent(activity.getApplicationContext(), MyCertificateActivity.class));

        } else if (id == R.id.ll_message) {
            titlePopup.dismiss();
            //消息
            startActivity(new Intent(activity.getApplicationContext(), MyNewsActivity.class));

        } else if (id == R.id.ll_guide) {
            titlePopup.dismiss();
            // The string "18" is handed to UrlHostHelper unchanged to choose the web page.
            UrlHostHelper.jumpToWebByType(getActivity(), "18");
            UmengEvents.tjIntroductionsSuccessUmg();

        } else if (id == R.id.tv_class_list_daka) {
            // Tapping the running-total text opens the day-sign dialog instead of starting a new
            // sign request.
            IntegralManager.getInstance().showDaySignDialog(getFragmentManager(), getLayoutInflater());

        } else if (id == R.id.tv_aiclass_gochangecourse) {
            // This branch, the one for tv_aiclass_lgochangecourse and the popup's ll_class_course
            // row all open the same class-change screen.
            AiClassHelper.jumpClassChangeActivity(getContext());

        } else if (id == R.id.tv_aiclass_lgochangecourse) {
            AiClassHelper.jumpClassChangeActivity(getContext());

        } else if (id == R.id.ll_class_course) {
            titlePopup.dismiss();
            AiClassHelper.jumpClassChangeActivity(getContext());

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by resetVPHeight, which stops scheduling retries while paused, and by
        // showResumeDialog, which will not show a dialog while paused.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        //判断用户是否切换
        boolean judgeView = judgeView();
        if (!judgeView) {
            //未登录状态
            if (viewState == 1) {
                // Logged-out screen: only the sku-dependent buttons need a refresh.
                resetBaoban();
            } else {
                //判断是否能刷新
                if (needRefreshOnResume) {
                    //正常情况下往DB里面查询数据
                    presenter.getDataByCache(false);
                    needRefreshOnResume = false;
                }
                // viewState 2 (no classes) refreshes the buy buttons. State 3 re-queries check-in,
                // unless already signed, and the message count. State 4, loading or error, does
                // nothing more here.
                if (this.viewState < 3) {
                    //reset宝班
                    resetBaoban();
                } else if (this.viewState == 3) {
                    //有课的状态
                    if (signedToday == false)
                        handleDaka();
                    //重新查消息数量
                    presenter.getMessageNum();
                }
            }
        }
        // Posted so the height is read after the current layout pass. If the list area is still
        // unmeasured, resetVPHeight retries by itself.
        classPager.post(new Runnable() {
            @Override
            public void run() {
                resetVPHeight();
            }
        });
    }

    /**
     * 解除presenter与视图的绑定
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Unbinds the presenter so its later callbacks no longer reach a detached fragment.
        presenter.removeView();
    }

    private boolean judgeView() {
        // A logged-in user without a student id triggers another fetch of that id. The rest of
        // this method does not wait for the result.
        if (UserInfoHelper.isLogin() && UserInfoHelper.getStudentId() <= 0) {
            //重新获取一次studentId,可能没有获取到
            AiClassFrameHelper.getInstance().getStduentIdByNet(null);
        }
        //用户发生变化（登录或者登出）
        if (lastUserId != UserInfoHelper.getUserId()) {
            // The presenter's cache state, the local lists and the first-load flag are all reset,
            // so the new user's data goes through resetClasses' first-load steps again.
            presenter.resetCacheState();
            classList = new ArrayList<>();
            classTopIds = new ArrayList<>();
            classesLoaded = false;
            //避免登录切换的时候错乱身份
            lastUserId = UserInfoHelper.getUserId();
            //判断是否是 管理员的模式
            isAdmin = UserInfoHelper.getAdminId() != 0;
            // A user id of 0 is treated as logged out and shows the login prompt without any
            // requests.
            if (lastUserId == 0) {
                //未登录模式
                viewState = 1;
            } else {
                //登录模式的话加载班级列表
                viewState = 4;
                //先查缓存数据
                presenter.getDataByCache(true);
                //网络请求获取用户班级列表
                presenter.getDataByNet();

                //获取置顶班级
                presenter.getClassTopByNet();
                // The fill flag is fetched once while the helper still reports a value of 0 or
                // less. Later user switches skip the fetch after it succeeds.
                if (ClassListFiltHelper.getInstance().getIsRollFill() <= 0) {
                    ClassListFiltHelper.getInstance().getRollFillByNet(null, null);
                }
            }
            //更改视图
            changeView();
            return true;
        }
        return false;

    }

    /**
     * 动态改变UI
     */
    private void changeView() {
        // Hides all five containers first, so exactly one state's views are visible afterwards.
        this.noClassLayout.setVisibility(View.GONE);
        this.noLoginLayout.setVisibility(View.GONE);
        this.titleLayout.setVisibility(View.GONE);
        this.classListLayout.setVisibility(View.GONE);
        this.stateLayout.setVisibility(View.GONE);
        // Only the list state may show check-in controls. Leaving it also resets signedToday, so
        // the next visit to the list queries check-in again.
        if (viewState != 3) {
            signedToday = false;
            dakaIcon.setVisibility(View.GONE);
            dakaText.setVisibility(View.GONE);
        }

        // viewState values: 1 logged out, 2 no classes, 3 class list, 4 loading or error in
        // stateLayout.
        if (viewState == 4) {
            this.stateLayout.setVisibility(View.VISIBLE);

        } else if (viewState == 3) {
            //有班级的状态
            this.classListLayout.setVisibility(View.VISIBLE);

        } else {
            //无课或未登录的状态
            this.titleLayout.setVisibility(View.VISIBLE);
            // States 1 and 2 share titleLayout and differ only in the body and the admin entry.
            if (this.viewState == 2) {
                //显示无课的状态
                this.noClassLayout.setVisibility(View.VISIBLE);
                //管理员显示入口
                this.adminText.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
            } else {
                //显示未登录的状态
                this.noLoginLayout.setVisibility(View.VISIBLE);
                this.adminText.setVisibility(View.GONE);//未登录时不显示管理员入口
            }
        }
    }

    @Override
    public void resetTitleRightRed(boolean isShow) {
        // Kept so that showPopForTitle can set the popup's red dot when the popup is opened later.
        titleRedShown = isShow;
        titleRedDot.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (titlePopRedDot != null) {
            titlePopRedDot.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 进入直播
     *
     * @param bean
     * @param courseInfo
     */
    @Override
    public void jumpVideo(ClassListBean bean, CourseExtraInfoBean courseInfo) {
        // Without course info nothing opens and no toast is shown.
        if (courseInfo == null) {
            return;
        }
        // Interview classes with type 2 only show a toast. Other interview classes go to the
        // chapter-living helper, and all remaining classes to playCourseLiving.
        if ("INTERVIEW_CLASS".equalsIgnoreCase(courseInfo.getClassType())) {
            //面试班
            if (courseInfo.getType() == 2) {
                SingleToastHelper.showCenterMessage("请到官网上课");
                return;
            }
            LivingVodHelperProxy.toMNChapterLiving(bean.getClassId(), bean.getTodayCourseId(), courseInfo);
        } else {
            // The arguments come from both beans: ids and titles from the list item, chapter and
            // lecture names and times from courseInfo. The chat flag is true only when
            // getClassChat equals 1.
            AiClassFrameHelper.playCourseLiving(false, 0, bean.getClassId(), bean.getTodayCourseId(),
                    bean.getClassTypeTitle(), courseInfo.getScheduleChapterName(), courseInfo.getScheduleLectureName(),
                    courseInfo.getStartTime(), courseInfo.getEndTime(), String.valueOf(bean.getClassTypeId()),
                    bean.getClassChat() == 1, bean.getRedpackNotice(),
                    courseInfo.getType(),
                    courseInfo,bean.getSkuId());
        }
        // Reached only when a playback call was made above, since both early exits return before
        // it.
        UmengEvents.tjClassLivingUmg("班级列表", "1");
    }

    @Override
    public void jumpMockVideo(ClassListBean bean, MockExamBean mockBean) {
        // Fills the mock bean from the list item's current-day course and formats the start and
        // end times as HH:mm before the room check.
        mockBean.setClassId(bean.getClassId());
        mockBean.setClassStartTime(DateUtils.getFormatDate(bean.getTodayCourseStartTime(), "HH:mm"));
        mockBean.setClassEndTime(DateUtils.getFormatDate(bean.getTodayCourseEndTime(), "HH:mm"));
        mockBean.setId(bean.getTodayCourseId());
        mockBean.setName(bean.getTodayCourseName());
        // Type 1 needs a non-empty CC room id and type 2 a non-empty live room id. Any other type,
        // or a missing id, ends in the failure toast.
        if ((mockBean.getType() == 1 && ToolUtils.checkString(mockBean.getCcRoomId())) || (mockBean.getType() == 2 && ToolUtils.checkString(mockBean.getLiveRoomId()))) {
            AiClassFrameHelper.playMockLiving(mockBean.getClassStartTime(), mockBean.getClassEndTime(), mockBean.getClassId(), mockBean.getId(), mockBean.getType(), mockBean.getCcRoomId(), mockBean.getPlayPass(), mockBean.getGenseeId(), mockBean.getName(), mockBean.getAuthorityUserId(), mockBean.getTeacherName(), mockBean.getLiveRoomSignature(), 1, false, mockBean.getRedpackNotice(),bean.getSkuId());
        } else {
            SingleToastHelper.showShort("打开直播失败！");
        }
    }

    /**
     * 可延期时提示联系规划师，否则提示删除过期班级
     *
     * @param canDelay
     */
    @Override
    public void showSaleDelayDialog(boolean canDelay) {
        // With canDelay, offers to contact a planner. Without it, shows the delete dialog for the
        // presenter's pending bean, if there is one.
        if (canDelay) {
            final TwoBtTitleDialog dialog = TwoBtTitleDialog.getInstance(false, false, Gravity.CENTER);
            dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Pairs with banOnDisplay after show(): the ban is held while this dialog is
                    // up and lifted when it is dismissed. The same pairing appears in
                    // showDelDialog and showResumeDialog.
                    PuwManager.getInstance().disableDisplay();
                }
            });
            dialog.setTitleTv("联系学习规划师\n课程服务期可延长7天")
                    .setActionLeftTv("取消").setActionRightTv("联系规划师")
                    .setTitleTvLine(2).setActionRightColor(R.color.cl_e3be77)
                    .setOnLeftClickListener(new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View v) {
                    // Both buttons report the same consultation data and differ only in the final
                    // argument (2 for the left button, 1 for the right). Nothing is reported when
                    // the presenter has no bean.
                    if (presenter.getDelBean() != null) {
                        XnTongjiCall.consultation(activity, presenter.getDelBean().getSkuId(), "study_index",
                                "c_lbbjgqzx_studyconsult", "econsult", "" + ServerTimeHelper.currentTimeMillis(),
                                "" + UserInfoHelper.getUserId(), UserInfoHelper.getMobile(), "-1", 5,
                                presenter.getDelBean().getClassId(), presenter.getDelBean().getClassTypeTitle(), 2);
                    }
                }
            }).setOnRightClickListener(new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The toast appears even when no bean is available and nothing is reported.
                    SingleToastHelper.showCenterMessage("3小时内学习规划师会联系你");
                    if (presenter.getDelBean() != null) {
                        XnTongjiCall.consultation(activity, presenter.getDelBean().getSkuId(), "study_index",
                                "c_lbbjgqzx_studyconsult", "econsult", "" + ServerTimeHelper.currentTimeMillis(),
                                "" + UserInfoHelper.getUserId(), UserInfoHelper.getMobile(), "-1", 5,
                                presenter.getDelBean().getClassId(), presenter.getDelBean().getClassTypeTitle(), 1);
                    }
                }
            }).show(getChildFragmentManager(), "");
            // Called right after show() so other popups stay blocked while this dialog is open.
            PuwManager.getInstance().banOnDisplay();
        } else if (presenter.getDelBean() != null) {
            showDelDialog(presenter.getDelBean());
        }
    }

    private void showPopForTitle() {
        // The popup is nulled on dismiss, so each opening inflates a new one and re-reads isAdmin.
        if (titlePopup == null) {
            initTitlePop();
        }
        if (!titlePopup.isShowing()) {
            titlePopRedDot.setVisibility(titleRedShown ? View.VISIBLE : View.GONE);
            float width = ScreenUtil.getScreenWidth(activity.getApplicationContext());
            // The x offset pins the popup near the right edge. On a 1080 px wide screen at density
            // 3, 97.5dp is about 292 px, so the popup starts about 788 px from the left of
            // titleBar.
            titlePopup.showAsDropDown(titleBar, (int) (width - ScreenUtil.dip2px(activity.getApplicationContext(), 97.5f)), 0);
        } else {
            titlePopup.dismiss();
        }
    }

    private void initTitlePop() {
        // Inflated with a null parent, so its size comes from the WRAP_CONTENT values passed to
        // the PopupWindow below.
        View popView = View.inflate(activity.getApplicationContext(), R.layout.ai_pop_class_title_right, null);
        titlePopRedDot = popView.findViewById(R.id.iv_title_pop_red);
        // The admin row and its divider appear only for admins, and only then does the row get a
        // click listener.
        if (isAdmin) {
            popView.findViewById(R.id.ll_admin).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.v_line0).setVisibility(View.VISIBLE);
            BindingClickHelper.setOnClickListener(popView.findViewById(R.id.ll_admin), this);
        } else {
            popView.findViewById(R.id.ll_admin).setVisibility(View.GONE);
            popView.findViewById(R.id.v_line0).setVisibility(View.GONE);
        }
        BindingClickHelper.setOnClickListener(popView.findViewById(R.id.ll_zhengshu), this);
        BindingClickHelper.setOnClickListener(popView.findViewById(R.id.ll_message), this);
        BindingClickHelper.setOnClickListener(popView.findViewById(R.id.ll_guide), this);
        BindingClickHelper.setOnClickListener(popView.findViewById(R.id.ll_class_activity), this);
        BindingClickHelper.setOnClickListener(popView.findViewById(R.id.ll_class_course), this);
        titlePopup = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set because, on older Android versions, PopupWindow dismisses
        // on outside touches only when it has one.
        titlePopup.setBackgroundDrawable(new BitmapDrawable());
        //设置允许在外点击消失
        titlePopup.setTouchable(true);
        titlePopup.setFocusable(true);
        titlePopup.setOutsideTouchable(true);
        titlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dropping the reference makes the next showPopForTitle build a fresh popup. It
                // also explains why onClick's admin branch checks for null.
                titlePopup=null;
            }
        });
    }

    private void initAnim() {
        // Built only once. AppBarLayout offsets then move it between its start (0) and end (1)
        // states.
        if (expectAnim == null) {
            // End state: the four icons fade out, shrink to 0.2 and line up 24dp below the top of
            // titleBackground, 45dp apart, with labels 48dp apart below them. The learning-record
            // views fade and leave the top, and tabIndicator fades in.
            expectAnim = new ExpectAnim()
                    .expect(replaceIndexView).toBe(AnimHelper.outOfScreen(Gravity.TOP))
                    .expect(recordText).toBe(AnimHelper.alpha(0), AnimHelper.outOfScreen(Gravity.TOP))
                    .expect(recordIcon).toBe(AnimHelper.alpha(0), AnimHelper.outOfScreen(Gravity.TOP))
                    .expect(tabIndicator).toBe(AnimHelper.alpha(1)) //显示出来
                    .expect(allIcon).toBe(
                            AnimHelper.alpha(0),
                            AnimHelper.alignTop(titleBackground).withMarginDp(24),
                            AnimHelper.leftOfParent().withMarginDp(26),
                            AnimHelper.scale(0.2f, 0.2f)
                    )
                    .expect(sysIcon).toBe(
                            AnimHelper.alpha(0),
                            AnimHelper.alignTop(titleBackground).withMarginDp(24),
                            AnimHelper.toRightOf(allIcon).withMarginDp(45),
                            AnimHelper.scale(0.2f, 0.2f)
                    )
                    .expect(freeIcon).toBe(
                            AnimHelper.alpha(0),
                            AnimHelper.alignTop(titleBackground).withMarginDp(24),
                            AnimHelper.toRightOf(sysIcon).withMarginDp(45),
                            AnimHelper.scale(0.2f, 0.2f)
                    )
                    .expect(addIcon).toBe(
                            AnimHelper.alpha(0),
                            AnimHelper.alignTop(titleBackground).withMarginDp(24),
                            AnimHelper.toRightOf(freeIcon).withMarginDp(45),
                            AnimHelper.scale(0.2f, 0.2f)
                    ).expect(addTip).toBe(
                            AnimHelper.alpha(0),
                            AnimHelper.alignTop(freeIcon),
                            AnimHelper.toRightOf(sysIcon).withMarginDp(60),
                            AnimHelper.scale(0.2f, 0.2f))

                    .expect(allText).toBe(
                            AnimHelper.alpha(0),
                            AnimHelper.belowOf(allIcon).withMarginDp(4),
                            AnimHelper.leftOfParent().withMarginDp(29),
                            AnimHelper.scale(0.2f, 0.2f)
                    )
                    .expect(sysText).toBe(
                            AnimHelper.alpha(0),
                            AnimHelper.belowOf(sysIcon).withMarginDp(4),
                            AnimHelper.toRightOf(allText).withMarginDp(48),
                            AnimHelper.scale(0.2f, 0.2f)
                    )
                    .expect(freeText).toBe(
                            AnimHelper.alpha(0),
                            AnimHelper.belowOf(freeIcon).withMarginDp(4),
                            AnimHelper.toRightOf(sysText).withMarginDp(48),
                            AnimHelper.scale(0.2f, 0.2f)
                    )
                    .expect(addTabText).toBe(
                            AnimHelper.alpha(0),
                            AnimHelper.belowOf(addIcon).withMarginDp(4),
                            AnimHelper.toRightOf(freeText).withMarginDp(48),
                            AnimHelper.scale(0.2f, 0.2f)
                    )
                    .toAnimation();
        }
    }

    /**
     * 指示器滑动动画+text 变化
     *
     * @param indicator
     * @param viewPager
     */
    private void initIdxWithViewpager(ScrollIndicatorView indicator, ViewPager viewPager) {
        // Selected tabs use 18sp text in cl_333333 and unselected tabs 14sp in cl_999999. The
        // listener blends between them during a swipe.
        int mSelect = ToolUtils.getColor(R.color.cl_333333);
        int mNormal = ToolUtils.getColor(R.color.cl_999999);
        //设置文本大小，被选中的颜色，还有没有被选中的颜色
        indicator.setOnTransitionListener(new OnTransitionTextListener(18.0f, 14.0f, mSelect, mNormal));
        // TabScrollBar is an inner class, so it can move this fragment's indexBar as pages scroll.
        indicator.setScrollBar(new TabScrollBar(activity, R.layout.ai_tab_bottom_layout, ScrollBar.Gravity.BOTTOM_FLOAT));
        final IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // The child fragment manager is used because the pages are nested inside this fragment.
        indicatorViewPager.setAdapter(new ClassListPagerAdapter(getChildFragmentManager(), getActivity()));
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // The previous tab is reset to normal weight only when preItem is non-negative;
                // the new tab is always bolded.
                if (preItem >= 0) {
                    TextView mTextView = (TextView) indicatorViewPager.getIndicatorView().getItemView(preItem);
                    mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }

                TextView mTextView = (TextView) indicatorViewPager.getIndicatorView().getItemView(currentItem);
                mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

        });

        // Bolds the tab that is current at setup; the listener above handles later changes.
        TextView mTextView = (TextView) indicatorViewPager.getIndicatorView().getItemView(viewPager.getCurrentItem());
        mTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void resetBaoban() {
        //刷新显示宝班
        if (activity != null && lastSkuId != SkuInfoHelper.getSkuId(activity)) {
            resetSeeCourse();
            lastSkuId = SkuInfoHelper.getSkuId(activity);
        }
    }

    private void resetSeeCourse() {
        // Both the "show me classes" button and the more-classes link depend on AiClassFrameHelper
        // reporting that the sku has the offer.
        if (AiClassFrameHelper.getInstance().isSkuHasBaoban()) {
            noClassButton.setVisibility(View.VISIBLE);
            moreClassText.setVisibility(View.VISIBLE);
        } else {
            noClassButton.setVisibility(View.GONE);
            moreClassText.setVisibility(View.GONE);
        }
    }

    /**
     * 重置ICON状态，
     */
    private void resetTabSelect(int position) {
        // Resets all four icons and labels to their default look, then highlights only the given
        // index. Any index outside 0 to 3 leaves all four in their default look.
        this.currentTab = position;
        //没有选中的时候。设置默认图片
        allIcon.setImageResource(R.drawable.ai_v468_ic_class_list_all_def);
        sysIcon.setImageResource(R.drawable.ai_v468_ic_class_list_sys_def);
        freeIcon.setImageResource(R.drawable.ai_v468_ic_class_list_free_def);
        addIcon.setImageResource(R.drawable.ai_v518_ic_class_list_add_def);
        //没有选中的时候字体设置成cl_999999
        allText.setTextColor(ContextCompat.getColor(activity, R.color.cl_999999));
        sysText.setTextColor(ContextCompat.getColor(activity, R.color.cl_999999));
        freeText.setTextColor(ContextCompat.getColor(activity, R.color.cl_999999));
        addTabText.setTextColor(ContextCompat.getColor(activity, R.color.cl_999999));
        switch (position) {
            case 0:
                allIcon.setImageResource(R.drawable.ai_v468_ic_class_list_all_select);
                allText.setTextColor(ContextCompat.getColor(activity, R.color.cl_333333));
                break;
            case 1:
                sysIcon.setImageResource(R.drawable.ai_v468_ic_class_list_sys_select);
                sysText.setTextColor(ContextCompat.getColor(activity, R.color.cl_333333));
                break;
            case 2:
                freeIcon.setImageResource(R.drawable.ai_v468_ic_class_list_free_select);
                freeText.setTextColor(ContextCompat.getColor(activity, R.color.cl_333333));
                break;
            case 3:
                addIcon.setImageResource(R.drawable.ai_v518_ic_class_list_add_select);
                addTabText.setTextColor(ContextCompat.getColor(activity, R.color.cl_333333));
                break;
            default:
                break;

        }
    }

    private void refreshData() {
        // Offline: shows a toast and immediately stops the refresh spinner, because no request
        // will finish it.
        if (!NetWorkUtils.hasNetWorkConection(activity.getApplicationContext())) {
            SingleToastHelper.showCenterMessage(getString(R.string.ai_str_duia_d_net_error_tip));
            resetRefresh();

        } else {
            //网络请求获取用户班级列表
            presenter.getDataByNet();
            //获取置顶班级
            presenter.getClassTopByNet();

            //广告获取网络
            presenter.getAdByNet();
            //重新查消息数量
            presenter.getMessageNum();
        }

    }

    @Override
    public void resetClassesTop() {
        // Re-runs resetClasses with AiClassFrameHelper's stored list, which applies new pin ids to
        // the same data.
        resetClasses(AiClassFrameHelper.getInstance().getClassLists());
    }

    /**
     * 刷新班级列表
     *
     * @param classes
     */
    @Override
    public void resetClasses(List<ClassListBean> classes) {
        // The helper is notified before any filtering or early return, so it hears about every
        // call, including ones that end up changing nothing.
        AiClassFrameHelper.getInstance().notifyListDataRefresh();
        List<ClassListBean> clearClasses = new ArrayList<>();
        // Classes whose isShow equals 1 are dropped; every other value, including 0, stays in the
        // list.
        if (ToolUtils.checkList(classes)) {
            //过滤隐藏班级
            for (ClassListBean item : classes) {
                if (item.getIsShow() != 1) {
                    clearClasses.add(item);
                }
            }
        }
        // An empty or null input, or one where every class is hidden, switches to the no-class
        // state.
        if (!ToolUtils.checkList(clearClasses)) {
            //班级数量为空
            nullClasses();
            return;
        }
        // Runs once per user: loads the resume-dialog flags, queries check-in, loads banners from
        // cache and network, and fetches the message count. judgeView clears classesLoaded when
        // the user changes.
        if (!classesLoaded) {
            //简历弹框是否已弹出
            resumeDialogShown = ClassPreferences.getResumeDialogIsShow(UserInfoHelper.getUserId() + "");
            //简历弹框下次可弹出的时间
            resumeDialogTime = ClassPreferences.getResumeDialogTime(UserInfoHelper.getUserId() + "");
            //查打卡信息
            handleDaka();
            //请求广告位
            presenter.getAdByCache();
            presenter.getAdByNet();
            //重新查消息数量
            presenter.getMessageNum();
            classesLoaded = true;
        }
        // The list is marked changed when the pin ids differ from the stored ones, or whenever the
        // helper has any pin ids at all. A non-empty pin list therefore always passes the next
        // check.
        boolean classChanged = false;
        //置顶班级id有变化时需要重新排序
        if ((classTopIds != null && !classTopIds.equals(AiClassFrameHelper.getInstance().getClassTopIds()))
                || ToolUtils.checkList(AiClassFrameHelper.getInstance().getClassTopIds())) {
            classTopIds = AiClassFrameHelper.getInstance().getClassTopIds();
            classChanged = true;
        }
        // Skips the UI work only when nothing is pinned and the filtered list equals the one
        // already shown, compared with List.equals.
        if (!classChanged && ToolUtils.checkList(this.classList) && this.classList.equals(clearClasses)) {
            //数据相同时不重新设置
            Log.e("LG", "班级列表数据重复，界面不刷新");
            return;
        }
        AiClassFrameHelper.getInstance().handleClassHomeTip();
        // Switching to state 3 before assigning the list makes the list container visible before
        // the pages receive data.
        viewState = 3;
        changeView();
        this.classList = clearClasses;
        // Rebuilds the order: pinned classes first, in the order of classTopIds and flagged top=1,
        // then the rest in their filtered order, flagged top=0.
        if (classTopIds != null && ToolUtils.checkList(classList)) {
            List<ClassListBean> list = new ArrayList<>();
            for (Integer id : classTopIds) {
                for (ClassListBean item : classList) {
                    if (item.getClassStudentId() == id) {
                        item.setTop(1);
                        list.add(item);
                        break;
                    }
                }
            }
            for (ClassListBean item : classList) {
                if (!classTopIds.contains(item.getClassStudentId())) {
                    item.setTop(0);
                    list.add(item);
                }
            }
            classList = list;
        }
        // 主线程
        classPager.post(new Runnable() {
            @Override
            public void run() {
                // Posted to the pager so the pages receive the list after the state change has
                // been laid out. The resume check then runs with the same final list.
                EventBusHelper.post(new ClassListDataNewEvent(classList));
                showWXTip();
            }
        });
        // If every class has type 6, the check-in and calendar controls are hidden. Otherwise only
        // the calendar icon is forced visible, and check-in visibility is left to the sign
        // callbacks.
        boolean onlyShowHead = true;
        for (ClassListBean bean : classList) {
            if (bean.getType() != 6) {
                onlyShowHead = false;
                break;
            }
        }
        if (onlyShowHead) {
            dakaText.setVisibility(View.GONE);
            dakaIcon.setVisibility(View.GONE);
            daysIcon.setVisibility(View.GONE);
        } else {
            daysIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void nullClasses() {
        //没有课了
        viewState = 2;
        // State 2 also lets onResume refresh the sku-dependent buttons on later visits.
        changeView();
    }

    @Override
    public void noNetClasses() {
        //没有网络的状态
        viewState = 4;
        changeView();
        // The retry button re-checks the network. Online, it shows the loader and reloads the list
        // and pins but not banners or messages.
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtils.hasNetWorkConection(activity.getApplicationContext())) {
                    SingleToastHelper.showCenterMessage(getString(R.string.ai_str_duia_d_net_error_tip));
                } else {
                    showWait();
                    //网络请求获取用户班级列表
                    presenter.getDataByNet();
                    //获取置顶班级
                    presenter.getClassTopByNet();
                }
            }
        });
    }

    /**
     * 界面显示时弹出简历提示
     */
    private void showWXTip() {
        //如果当前界面是显示的。
        if (AiClassFrameHelper.getInstance().isClassFragmentShow()) {
            // The resume dialog is considered only while AiClassFrameHelper reports the class
            // screen as shown. showResumeDialog checks this again itself.
            showResumeDialog();
        }
    }

    @Override
    public void delClass(long classId, String msg) {
        //没有错误信息即删除成功
        if (!ToolUtils.checkString(msg)) {
            // An empty message means the delete succeeded. Other listeners get a DelPastClassEvent
            // carrying the id.
            SingleToastHelper.showCenterMessage("删除成功");
            EventBusHelper.post(new DelPastClassEvent(classId));
            ClassListBean removeBean = null;
            //删除班级数据中选中的班级
            for (ClassListBean item : classList) {
                // Matches on classStudentId, the same id that showDelDialog passes to
                // presenter.delPastClass.
                if (item.getClassStudentId() == classId) {
                    removeBean = item;
                    break;
                }
            }
            if (removeBean != null) {
                classList.remove(removeBean);
            }
            // Removing the last class switches to the no-class state and fetches again from the
            // network. The pager height is then not reset.
            if (classList.size() == 0) {
                //删除后置空，并重新获取
                nullClasses();
                presenter.getDataByNet();
                presenter.getClassTopByNet();
                return;
            }
            // Waits 50 ms for the pages to re-layout after the removal before measuring the pager
            // area again.
            classPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //刷新高度
                    resetVPHeight();
                }
            }, 50);

        } else {
            SingleToastHelper.showCenterMessage(msg);
        }

    }

    /**
     * 简历弹窗显示
     */
    private void showResumeDialog() {
        // The dialog needs three things: the screen is shown, it has not been shown for this user
        // yet, and the list is non-empty.
        if (AiClassFrameHelper.getInstance().isClassFragmentShow()) {
            if (!resumeDialogShown) {
                if (ToolUtils.checkList(classList)) {
                    // Shown only when no class has a stop time later than the current server time.
                    // A single class still running blocks it.
                    boolean show = true;
                    for (ClassListBean item : classList) {
                        //所有课程均过期
                        if (item.getClassStudentStopTime() > ServerTimeHelper.currentTimeMillis()) {
                            show = false;
                            break;
                        }
                    }
                    if (show) {
                        ResumeEditDialog dialog = ResumeEditDialog.getInstance();
                        dialog.setOnLaterListener(new BaseListeners.ClickCallback() {
                            @Override
                            public void onClick(View v) {
                                // "Later" stores DateUtils.getMorningTime(now) plus 259,200,000
                                // ms, which is three days. It writes only to preferences; the
                                // field resumeDialogTime is re-read on the next first-load pass in
                                // resetClasses.
                                ClassPreferences.setResumeDialogTime(UserInfoHelper.getUserId() + "", DateUtils.getMorningTime(ServerTimeHelper.currentTimeMillis()) + 3 * 24 * 60 * 60 * 1000);
                            }
                        }).setOnResumeListener(new BaseListeners.ClickCallback() {
                            @Override
                            public void onClick(View v) {
                                // Codes 61588 and 61589 are passed to ActivityJumpHelper as-is.
                                // 61588 is chosen when there is no progress and
                                // getCreateResumeIsFirst is true, or when the progress is "0" and
                                // it is true; any other case uses 61589.
                                String progress = ClassPreferences.getResumeProgress(activity, null);
                                int uid = (int) UserInfoHelper.getUserId();
                                //本地有简历进度
                                if (ToolUtils.checkString(progress)) {
                                    if (progress.equals("0") && ClassPreferences.getCreateResumeIsFirst(activity, uid)) {
                                        ActivityJumpHelper.startActivity(61588, null);
                                    } else {
                                        ActivityJumpHelper.startActivity(61589, null);
                                    }
                                } else {
                                    if (ClassPreferences.getCreateResumeIsFirst(activity, uid)) {
                                        ActivityJumpHelper.startActivity(61588, null);
                                    } else {
                                        ActivityJumpHelper.startActivity(61589, null);
                                    }
                                }

                            }
                        });
                        // Checked again because the dialog may be built while the screen is hidden
                        // or paused. In those cases nothing is recorded, so a later call can still
                        // show it.
                        if (AiClassFrameHelper.getInstance().isClassFragmentShow() && !paused) {
                            if(!PuwManager.getInstance().getCurrentIsBanOnDisplay()) {
                                // The shown flag is saved before the show call, so a missed
                                // isAdded check still counts as shown.
                                ClassPreferences.setResumeDialogIsShow(UserInfoHelper.getUserId() + "", true);
                                resumeDialogShown = true;
                                dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        PuwManager.getInstance().disableDisplay();
                                    }
                                });
                                // isAdded guards getChildFragmentManager. The ban on other popups
                                // is set only when the dialog is actually shown.
                                if (isAdded()) {
                                    dialog.show(getChildFragmentManager(), "");
                                    PuwManager.getInstance().banOnDisplay();
                                }
                            }
                        }
                    }
                }
            } else {
                // Already shown: once the stored retry time has passed, both preference entries
                // are cleared. The recursive call then takes the first branch with
                // resumeDialogShown false.
                if (resumeDialogTime > 0 && ServerTimeHelper.currentTimeMillis() > resumeDialogTime) {
                    ClassPreferences.setResumeDialogIsShow(UserInfoHelper.getUserId() + "", false);
                    resumeDialogShown = false;
                    ClassPreferences.setResumeDialogTime(UserInfoHelper.getUserId() + "", -1);
                    resumeDialogTime = -1;
                    showResumeDialog();
                }
            }
        }
    }

    @Override
    public void showWait() {
        // State 4 keeps stateLayout as the only visible container while it shows its loading view.
        viewState = 4;
        changeView();
        stateLayout.showLoading();
    }

    /**
     * 加载成功内容
     */
    @Override
    public void hideWait() {
        // Moves to the list state and swaps stateLayout to its content view. The list data itself
        // arrives through resetClasses.
        viewState = 3;
        changeView();
        stateLayout.showContent();
    }

    @Override
    public void resetRefresh() {
        // finishRefresh is called only while a refresh is running, so the presenter can call this
        // after any load without side effects on an idle header.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Declared here but assigned in initDataBeforeView, before any presenter call can reach
     * showLoading.
     */
    private ProgressDialog loadingDialog;

    @Override
    public void showLoading() {
        loadingDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void nullBanner() {
        // A null list is still posted, so the pages learn that the banners are gone.
        bannerList = null;
        EventBusHelper.post(new ClassListBannerDataEvent(bannerList));
    }

    @Override
    public void resetBanner(List<BannerEntity> bannerEntities) {
        bannerList = bannerEntities;
        EventBusHelper.post(new ClassListBannerDataEvent(bannerList));
    }

    /**
     * 根据列表区域的高度设置viewpager的高度，未测量完成时延迟重试
     */
    private void resetVPHeight() {
        // Both checks guard the posted and delayed calls, which can run when either reference is
        // null.
        if (classPager != null && activity != null) {
            ViewGroup.LayoutParams params = classPager.getLayoutParams();
            // The pager height is the list area height minus 44dp. For example, a 1200 px area at
            // density 3 gives 1200 - 132 = 1068 px. While the area is still unmeasured, the method
            // retries every 300 ms with a single pending retry, until the fragment pauses.
            if (classListLayout != null && classListLayout.getMeasuredHeight() > 0) {
                //根据页面的高度决定viewpager的高度
                viewPagerHeight = classListLayout.getMeasuredHeight() - ScreenUtil.dip2px(activity, 44);
                params.height = viewPagerHeight;
                classPager.setLayoutParams(params);

            } else if (!paused && !vpHeightPending) {
                // Set before scheduling so that further calls during the 300 ms wait do not add
                // more timers.
                vpHeightPending = true;
                BindingClickHelper.doSomeThingDelay(TimeUnit.MILLISECONDS, 300, null, new BaseListeners.DelayCallback() {
                    @Override
                    public void onDelay(Long time) {
                        // Cleared before retrying, so the retry can schedule another wait if the
                        // area is still unmeasured.
                        vpHeightPending = false;
                        resetVPHeight();
                    }
                });

            }
        }
    }

    /**
     * 处理点击事件
     *
     * @param position
     * @param object
     * @param type
     */
    public void dataClick(int position, Object object, int type) {
        // The entity is cast to ClassListBean before any branch, so every event routed here must
        // carry one.
        ClassListBean bean = (ClassListBean) object;
        // Type 16711940 goes straight to the leave-class toast in the final else. Every other type
        // continues below.
        if (type != 16711940) {
            if (type == 16711942) {
                SingleToastHelper.showCenterMessage(getString(R.string.ai_class_pay_past_tip));
            } else if ((bean.getCourseType() == 1 && type == 16711939) || type == 16711957) {
                if (bean.getClassCourseType() == 8) {
                    presenter.getSaleFissionDelay(bean);
                } else {
                    showDelDialog(bean);
                }

            } else {
                // After the payment jump the method carries on, so the intercept check and the
                // type branches below still run for 16711956.
                if (type == 16711956) {
                    PayInstalmentHelper.jumpToPaymentOrder(activity,""+ bean.getOrderId());
                }

                // For courseType 0, a non-zero result from ClassListFiltHelper opens the course
                // home screen before any type branch is considered.
                if (bean.getCourseType() == 0 && ClassListFiltHelper.getInstance().isNeedIntercept(
                        bean.getClassStudentId(), bean.getClassOpenNoticeStatus(), bean.getAgreementStatus(), bean.getAgreementType(), bean.getInsuranceId(), bean.getSignStatus()
                ) != 0) {
                    //需要拦截
                    Intent intent = new Intent(activity, CourseHomeActivity.class);
                    intent.putExtra("classId", bean.getClassId());
                    intent.putExtra("classBean", bean);
                    startActivity(intent);
                } else if (type == 16715793 || type == 16711939) {
                    if (bean.getCourseType() == 1) {
                        Intent intent = new Intent(activity, SpecialActivity.class);
                        intent.putExtra("classId", bean.getClassId());
                        intent.putExtra("classBean", bean);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, CourseHomeActivity.class);
                        intent.putExtra("classId", bean.getClassId());
                        intent.putExtra("classBean", bean);
                        startActivity(intent);
                    }

                } else if (type == 16711941) {
                    // The two playback types check the network first. The presenter then fetches
                    // parameters and answers through jumpVideo or jumpMockVideo.
                    if (!NetWorkUtils.hasNetWorkConection(activity)) {
                        SingleToastHelper.showCenterMessage(getString(R.string.ai_str_duia_d_net_error_tip));
                    } else {
                        presenter.getVideoParams(bean);
                    }
                } else if (type == 16711938) {
                    if (!NetWorkUtils.hasNetWorkConection(activity)) {
                        SingleToastHelper.showCenterMessage(getString(R.string.ai_str_duia_d_net_error_tip));
                    } else {
                        presenter.getMockPlayParams(bean);
                    }
                } else if (type == 16711945) {
                    // These two types open web pages keyed by classStudentId, converted to a
                    // string.
                    UrlHostHelper.jumpToAppointmentDetail(activity, "" + bean.getClassStudentId());

                } else if (type == 16711944) {
                    UrlHostHelper.jumpToAppointmentList(activity, "" + bean.getClassStudentId());

                } else if (type == 16711943) {
                    if (!NetWorkUtils.hasNetWorkConection(activity)) {
                        SingleToastHelper.showCenterMessage(getString(R.string.ai_str_duia_d_net_error_tip));
                    } else {
                        // Service requires the network and hasService equal to 1. The numeric code
                        // 15855875 and the schedule id are passed to SobotHelper unchanged.
                        if (bean.getHasService() == 1) {
                            SobotHelper.serviceByNet(activity, 15855875, bean.getSkuId(), this, "" + bean.getClassScheduleId());
                        } else {
                            SingleToastHelper.showCenterMessage("暂未开通教务服务");
                        }

                    }
                }
            }
        } else {
            SingleToastHelper.showCenterMessage(getString(R.string.ai_class_leave_class_tip));

        }
    }

    /**
     * 删除
     *
     * @param bean
     */
    private void showDelDialog(final ClassListBean bean) {
        // Used both for a direct delete tap and for the non-delay branch of showSaleDelayDialog.
        final TwoBtContentDialog dialog = TwoBtContentDialog.getInstance(false, false, Gravity.CENTER);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PuwManager.getInstance().disableDisplay();
            }
        });
        dialog.setContentTv("该班级已过期，不能继续学习")
                .setActionLeftTv("取消").setActionRightTv("删除班级").setActionRightColor(R.color.cl_E1BB69).setOnRightClickListener(new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The delete request uses classStudentId. The presenter's answer comes back
                // through delClass, which removes the matching item.
                presenter.delPastClass(bean.getClassStudentId());
            }
        }).show(getChildFragmentManager(), "");
        PuwManager.getInstance().banOnDisplay();
    }

    /**
     * 班级列表点击事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassListClickEvent(ClassListClickEvent event) {
        // Runs on the main thread, so dataClick can touch views and start activities directly.
        dataClick(event.getPosition(), event.getEntity(), event.getType());
    }

    /**
     * 班级列表置顶数据变化
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassesTopEvent(ClassesTopEvent event) {
        // Same path as resetClassesTop: the helper's stored list is re-run so new pins are
        // applied.
        resetClasses(AiClassFrameHelper.getInstance().getClassLists());
    }

    /**
     * 切换至班级tab(1:体系课，2:免费体验课，3:增值服务)
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabIndexChangeEvent(TabIndexChangeEvent event) {
        // The tab index is read from AiClassFrameHelper rather than from the event object.
        classPager.setCurrentItem(AiClassFrameHelper.getInstance().getClassListTabIndex());
    }

    /**
     * 班级列表刷新获取数据
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassListFinishEvent(ClassListFinishEvent event) {
        // If the screen is shown, the cache is re-read now. Otherwise the helper is notified and
        // the re-read waits for onResume.
        if (AiClassFrameHelper.getInstance().isClassFragmentShow()) {
            //正常情况下往DB里面查询数据
            presenter.getDataByCache(false);
            needRefreshOnResume = false;
        } else {
            //通知完成
            AiClassFrameHelper.getInstance().notifyListDataRefresh();
            needRefreshOnResume = true;
        }
    }

    private void handleDaka() {
        // Query only, unlike the daka click, which signs. A failure leaves the check-in icon and
        // text as they are.
        IntegralManager.getInstance().signInfo(new IntegralSignStateListener() {
            @Override
            public void signInfo(int type, int signDay, int integral, int successNum) {
                signStatus = signDay;
                if (signDay == 1 || signDay == 2) {
                    //已签到，显示累计签到天数
                    dakaText.setVisibility(View.VISIBLE);
                    dakaIcon.setVisibility(View.GONE);
                    dakaText.setText("累计签到" + successNum + "天");
                    signedToday = true;
                } else {
                    //未签到
                    dakaText.setVisibility(View.GONE);
                    dakaIcon.setVisibility(View.VISIBLE);
                    signedToday = false;
                }
            }

            @Override
            public void signErroOrException(StateInfo stateInfo, String message) {

            }
        }, getLayoutInflater());
    }

    /**
     * Custom indicator bar. Its onPageScrolled moves the fragment's indexBar directly, so the
     * underline follows the finger through the four pages.
     */
    class TabScrollBar implements ScrollBar {
        private float topInsetPx = ToolUtils.dip2px(5);
        private float bottomInsetPx = ToolUtils.dip2px(3);
        /**
         * Distances in pixels between tab underline positions: tab 0 to 1 is startOffsetPx (55dp),
         * 1 to 2 is firstStepPx (64dp), 2 to 3 is secondStepPx (55dp).
         */
        private float secondStepPx = ToolUtils.dip2px(55);
        private float firstStepPx = ToolUtils.dip2px(64);
        private float startOffsetPx = ToolUtils.dip2px(55);


        protected Context context;
        protected int layoutId;
        protected View slideView;
        private ViewGroup.LayoutParams slideLayoutParams;
        protected int fixedHeight;
        protected int fixedWidth;
        protected ScrollBar.Gravity gravity;

        public TabScrollBar(Context context, int layoutId, ScrollBar.Gravity gravity) {
            this.context = context;
            this.layoutId = layoutId;
            // Inflating against a throwaway LinearLayout with attachToRoot false makes the XML
            // layout_width and layout_height produce real LayoutParams, which the next lines read.
            this.slideView = LayoutInflater.from(context).inflate(layoutId, new LinearLayout(context), false);
            this.slideLayoutParams = slideView.getLayoutParams();
            this.fixedHeight = slideView.getLayoutParams().height;
            this.fixedWidth = slideView.getLayoutParams().width;
            this.gravity = gravity;
        }

        /**
         * Same bar with gravity BOTTOM instead of the BOTTOM_FLOAT used in initIdxWithViewpager.
         */
        public TabScrollBar(Context context, int layoutId) {
            this(context, layoutId, ScrollBar.Gravity.BOTTOM);
        }

        @Override
        public int getHeight(int tabHeight) {
            int slideHeight;
            // A positive XML height wins. MATCH_PARENT and WRAP_CONTENT are negative, so they fall
            // through to the tab height, which is also written back into the params.
            if (fixedHeight > 0) {
                slideHeight = fixedHeight;
            } else {
                slideLayoutParams.height = tabHeight;
                slideHeight = tabHeight;
            }
            return slideHeight;
        }

        @Override
        public int getWidth(int tabWidth) {
            int slideWidth;
            // Same rule as getHeight: a positive fixed width is used as-is, otherwise the bar
            // takes the tab's width.
            if (fixedWidth > 0) {
                slideWidth = fixedWidth;
            } else {
                slideLayoutParams.width = tabWidth;
                slideWidth = tabWidth;
            }
            return slideWidth;
        }

        @Override
        public View getSlideView() {
            return slideView;
        }

        @Override
        public ScrollBar.Gravity getGravity() {
            return gravity;
        }

        /**
         * position is the left page of the swipe and positionOffset runs from 0 to 1. Each branch
         * places indexBar at that page's base plus the step times the offset.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            android.util.Log.e("LG", "滑动参数" + position + "---" + positionOffset + "---" + positionOffsetPixels);
            if (position == 1) {
                // For example, position 1 with offset 0.5 gives 55 + 64 × 0.5 = 87dp.
                PropertyValuesHolder tranxlateX = PropertyValuesHolder.ofFloat("translationX", startOffsetPx + firstStepPx * positionOffset);
                PropertyValuesHolder tranxlateY = PropertyValuesHolder.ofFloat("translationY", 0);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(indexBar, tranxlateX, tranxlateY);
                AnimatorSet set = new AnimatorSet();//动画集;
                set.play(animator);
                // A zero duration applies the new translation at once on each scroll callback, so
                // the bar tracks the swipe without lag.
                set.setDuration(0);
                set.start();
            } else if (position == 2) {
                PropertyValuesHolder tranxlateX = PropertyValuesHolder.ofFloat("translationX", startOffsetPx + firstStepPx + secondStepPx * positionOffset);
                PropertyValuesHolder tranxlateY = PropertyValuesHolder.ofFloat("translationY", 0);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(indexBar, tranxlateX, tranxlateY);
                AnimatorSet set = new AnimatorSet();//动画集;
                set.play(animator);
                set.setDuration(0);
                set.start();
            } else if (position == 3) {
                // Page 3 has no page to its right, so the offset is ignored and the bar stays at
                // 55 + 64 + 55 = 174dp.
                PropertyValuesHolder tranxlateX = PropertyValuesHolder.ofFloat("translationX", startOffsetPx + firstStepPx + secondStepPx);
                PropertyValuesHolder tranxlateY = PropertyValuesHolder.ofFloat("translationY", 0);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(indexBar, tranxlateX, tranxlateY);
                AnimatorSet set = new AnimatorSet();//动画集;
                set.play(animator);
                set.setDuration(0);
                set.start();
            } else if (position == 0) {
                // From page 0 the bar moves from 0 to 55dp as the offset goes from 0 to 1.
                PropertyValuesHolder tranxlateX = PropertyValuesHolder.ofFloat("translationX", startOffsetPx * positionOffset);
                PropertyValuesHolder tranxlateY = PropertyValuesHolder.ofFloat("translationY", 0);
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(indexBar, tranxlateX, tranxlateY);
                AnimatorSet set = new AnimatorSet();//动画集;
                set.play(animator);
                set.setDuration(0);
                set.start();
            }
        }
    }

    /**
     * 显示加载框
     */
    @Override
    public void showShareLoading() {
        // Created lazily on first use and then reused, so its title and back setting are applied
        // only once.
        if (shareDialog == null) {
            shareDialog = new ProgressDialog();
            shareDialog.setBack(true);
            shareDialog.setTitleTv("加载中...");
        }
        shareDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {
        // Safe to call before any show, since the dialog may still be null.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onShareSubscribe(Disposable d) {

    }
}
