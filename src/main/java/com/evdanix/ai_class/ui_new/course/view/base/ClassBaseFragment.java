/*
 * Base fragment for a class's chapter page. It reads the class bean from the host activity's
 * intent, builds the learning parameters, and shows chapters as tabs over a ViewPager, with a
 * dropdown popup for picking a chapter. The host must implement ClassBaseInteraction. The host
 * pushes chapter lists in through setCourseList and gets back scroll percentages, visibility,
 * chapter-refresh, interview and retry callbacks. Subclasses supply the header view, scroll range,
 * scroll response and class mode. Mode 2 keeps only bought chapters, and mode 1 enables
 * last-watched selection and the interview fetch.
 */
package com.evdanix.ai_class.ui_new.course.view.base;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.event.ShareSaleLockEvent;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.hepler.CourseRecordHelper;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.aiclass.adapter.ChapterPagerAdapter;
import com.evdanix.ai_class.ui.aiclass.other.CourseChapterItem;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.ai_class.ui_new.course.view.course.CourseActivity;
import com.evdanix.ai_class.ui_new.course.view.other.OtherActivity;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.github.florent37.expectanim.ExpectAnim;
import com.google.android.material.appbar.AppBarLayout;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AnimHelper;
import unnamed.AnimStartListener;
import unnamed.ChapterPopupWindow;
import unnamed.ClassCoursePresenter;

/**
 * 功能：课程页面基础类
 */
public abstract class ClassBaseFragment extends DFragment implements AdapterView.OnItemClickListener {


    /**
     * Only its measured height is read, in resetVPHeight, to tell whether layout has happened yet.
     */
    private CoordinatorLayout coordinatorLayout;

    /**
     * Collapsing header whose offset drives the scroll percentages; scrollToTop also moves it
     * directly through its behaviour.
     */
    protected AppBarLayout appBarLayout;

    /**
     * Holds the subclass header; when it has children, the chapter popup anchors to it instead of
     * the app bar.
     */
    private FrameLayout topLayout;

    protected View specialLeftView;
    protected View specialRightView;

    //指示器
    private ChapterPopupWindow chapterPopWindow;
    /**
     * Opens the chapter popup; setCourseList hides it when there is at most one chapter.
     */
    protected ImageView moreChapterIcon;

    private TextView singleChapterText;
    /**
     * Shown with the chapter name only when exactly one chapter exists.
     */
    private View singleChapterView;

    /**
     * Backdrop shown 250 ms after the popup opens and hidden again by the popup's dismiss
     * listener.
     */
    protected View bottomBgView;

    /**
     * Read from the intent key classBean in initDataBeforeView; every class field of learnParam is
     * copied from it.
     */
    protected ClassListBean classBean;

    private RelativeLayout interviewLayout;
    private TextView orderPlacementText;

    private IndicatorViewPager indicatorViewPager;
    private ViewPager viewPager;

    /**
     * Host activity, set in onAttach and cleared in onDetach, which is why each callback use is
     * null-checked.
     */
    private ClassBaseInteraction interaction;

    /**
     * State-view code used by setStateView: 0 loading, 1 content, 2 empty, 3 network error; other
     * values change nothing.
     */
    private int loadState = 0;

    //最上层布局
    protected RelativeLayout shareTopLayout;
    //标题栏
    protected Toolbar toolbar;

    //最近观看布局
    private RelativeLayout lastWatchLayout;
    private TextView lastWatchCourseText;
    private TextView lastWatchTimeText;

    /**
     * Handed by reference to ChapterPagerAdapter, so setIndicatorState refills this same list
     * instead of replacing it.
     */
    List<ChapterBean> chapterList = new ArrayList<>();
    ChapterPagerAdapter chapterAdapter;

    /**
     * Resolved once in initDataBeforeView for subclasses; this class does not read it.
     */
    protected int selectedTextColor;
    protected int lightTextColor;

    /**
     * Built by initLearnParam and written to the intent under learnParamBean; in OtherActivity it
     * is read back from that key instead.
     */
    public LearnParamBean learnParam;


    /**
     * Gates the one-time interview fetch in onResume; set back to true when the appointment button
     * is tapped so the info is fetched again on return.
     */
    private boolean needInterviewInfo = true;
    //最近观看滑动动画
    ExpectAnim lastWatchAnim;
    //默认需要最近看章节的选择
    public boolean needLastWatchSelect = true;
    //选中的章节
    public int selectedIndex = 0;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_base_class;
    }

    /**
     * Must read classBean before initLearnParam, which dereferences it; OtherActivity skips
     * building learnParam because it arrives in the intent.
     */
    @Override
    public void initDataBeforeView() {
        classBean = activity.getIntent().getParcelableExtra("classBean");
        selectedTextColor = ContextCompat.getColor(activity, R.color.cl_13110f);
        lightTextColor = ContextCompat.getColor(activity, R.color.cl_ffffff);
        if (!(activity instanceof OtherActivity)) {
            initLearnParam();
        }
        //课程类型为11时不选中最近观看章节
        if (classBean != null && classBean.getClassCourseType() == 11) {
            needLastWatchSelect = false;
        }
    }

    /**
     * Binds views and sets up the last-watch and interview sections before initView builds the
     * indicator.
     */
    @Override
    public void findView(View view, Bundle savedInstanceState) {
        initStateView(R.id.progress_layout);
        coordinatorLayout = FBIF(R.id.cl_content_layout);
        appBarLayout = FBIF(R.id.ab_top_layout);
        topLayout = FBIF(R.id.fl_top_layout);
        //边框
        specialLeftView = FBIF(R.id.iv_special_left);
        specialRightView = FBIF(R.id.iv_special_right);
        //更多章节按钮
        moreChapterIcon = FBIF(R.id.iv_more_chapter);
        singleChapterText = FBIF(R.id.tv_single_chapter);
        singleChapterView = FBIF(R.id.sv_single_chapter);
        bottomBgView = FBIF(R.id.view_bottom_bg);
        shareTopLayout = FBIF(R.id.rl_share_top);
        toolbar = FBIF(R.id.tool_bar);
        initLastWatchLayout();
        initInterView();

        // A recreated view starts from the loading state until setCourseList supplies a new code.
        loadState = 0;
    }

    /**
     * In CourseActivity the offset listener and header are not installed here; the indicator is
     * built in every host.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        if (!(activity instanceof CourseActivity)) {
            //展示顶部view
            showTopView();
        }
        //指示器
        initScrollIndicator();
    }


    /**
     * 初始化lastWatchLayout
     */
    private void initLastWatchLayout() {
        lastWatchLayout = FBIF(R.id.rl_last_watch_layout);
        lastWatchCourseText = FBIF(R.id.tv_course_name);
        lastWatchTimeText = FBIF(R.id.tv_watch_time);
        //初始化动画
        lastWatchAnim = new ExpectAnim()
                .expect(lastWatchLayout)
                .toBe(AnimHelper.bottomOfParent())
                .toAnimation()
                .setDuration(250)
                .addStartListener(new AnimStartListener() {
                    @Override
                    public void onAnimationStart(ExpectAnim expectAnim) {
                        //5s后消失
                        lastWatchLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The field can be nulled by the play or close button before the
                                // timer fires, hence the check.
                                if (lastWatchAnim != null) {
                                    lastWatchAnim.reset();
                                }
                            }
                        }, 5000);
                    }
                });

    }

    /**
     * 显示最近观看的内容
     */
    private void showLastWatchLayout(CourseBean courseBean, ChapterBean chapterBean, VideoRecordingBean videoRecord) {
        // Visibility and course name are set before the null check, so a null record shows the
        // name with no progress, buttons or animation.
        lastWatchLayout.setVisibility(View.VISIBLE);
        lastWatchCourseText.setText(courseBean.getCourseName());
        if (videoRecord == null) {
            return;
        }
        lastWatchTimeText.setText("已学习到" + DateUtils.convertTimeToString1(videoRecord.getProgress()));
        //去学习
        BindingClickHelper.clicks(FBIF(R.id.tv_play), new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                if (lastWatchAnim != null) {
                    lastWatchAnim.reset();
                    lastWatchAnim = null;
                }
                lastWatchLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBusHelper.post(new CourseChapterItem(courseBean, chapterBean, 0, 1));
                    }
                }, 200);
            }
        });
        //关闭
        BindingClickHelper.clicks(FBIF(R.id.iv_close), new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // Close resets the animation and nulls it so any pending start does nothing.
                if (lastWatchAnim != null) {
                    lastWatchAnim.reset();
                    lastWatchAnim = null;
                }
            }
        });
        // Starts 500 ms later, and only if neither button has nulled the animation in the
        // meantime.
        if (lastWatchAnim != null) {
            lastWatchLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (lastWatchAnim != null) {
                        lastWatchAnim.start();
                    }
                }
            }, 500);
        }
    }

    /**
     * 初始化排班信息
     */
    private void initInterView() {
        orderPlacementText = FBIF(R.id.tv_order_placement);
        interviewLayout = FBIF(R.id.rl_interview_layout);
        // Taps go to onClick, which reads the type tag set by setClassInterViewBt.
        BindingClickHelper.clicks(orderPlacementText, this);
    }


    /**
     * Header placed into topLayout by showTopView; null means no header.
     */
    protected abstract View getTopView();

    /**
     * 获取滑动的最大距离
     */
    protected abstract int getScrollRange();

    /**
     * 设置滚动位置
     */
    protected abstract void applyScrollPercent(float percent);

    /**
     * 设置指示器的内容
     */
    private void setIndicatorState(List<ChapterBean> chapterList) {
        this.chapterList.clear();
        if (ToolUtils.checkList(chapterList)) {
            this.chapterList.addAll(chapterList);
        }
        chapterAdapter.notifyDataSetChanged();
        // With an empty list, or before the indicator exists, tab styling and the single-chapter
        // view are left as they were.
        if (ToolUtils.checkList(this.chapterList) && indicatorViewPager != null) {
            // A new listener is set on every refresh.
            indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
                @Override
                public void onIndicatorPageChange(int before, int current) {
                    //设置当前选中
                    if (selectedIndex != current) {
                        selectedIndex = current;
                    }
                    // A negative before index is skipped.
                    if (before >= 0) {
                        ((TextView) indicatorViewPager.getIndicatorView().getItemView(before)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    ((TextView) indicatorViewPager.getIndicatorView().getItemView(current)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            });
            ((TextView) indicatorViewPager.getIndicatorView().getItemView(viewPager.getCurrentItem())).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            //当只有一个章节的时候显示单章节布局
            if (this.chapterList.size() == 1) {
                singleChapterView.setVisibility(View.VISIBLE);
                singleChapterText.setText(this.chapterList.get(0).getChapterName());
            } else {
                singleChapterView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * OtherActivity reads learnParam from the intent here because the adapter takes it at
     * construction. At this point the adapter wraps the still-empty shared chapterList.
     */
    private void initScrollIndicator() {
        if (activity instanceof OtherActivity) {
            learnParam = (LearnParamBean) activity.getIntent().getSerializableExtra("learnParamBean");
        }
        ScrollIndicatorView scrollIndicatorView = FBIF(R.id.moretab_indicator);
        int selectedColor = ToolUtils.getColor(R.color.cl_13110f);
        int unSelectedColor = ToolUtils.getColor(R.color.cl_806242);
        // Selected and unselected tabs share size 16, so only colour changes during a swipe.
        OnTransitionTextListener listener = new OnTransitionTextListener().setColor(selectedColor, unSelectedColor).setSize(16, 16);
        scrollIndicatorView.setOnTransitionListener(listener);

        chapterAdapter = new ChapterPagerAdapter(getChildFragmentManager(), chapterList, learnParam, getClassMode());

        viewPager = FBIF(R.id.moretab_viewPager);
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        indicatorViewPager.setAdapter(chapterAdapter);
        // Applies selectedIndex, 0 unless set earlier.
        viewPager.setCurrentItem(selectedIndex);
    }


    /**
     * Copies class fields into a new LearnParamBean and stores it on the intent under
     * learnParamBean. User and student ids are cast to int. The audit class id is fixed to 0,
     * which makes selectLastWatchChapter look records up by class id.
     */
    public void initLearnParam() {
        learnParam = new LearnParamBean();
        learnParam.setUserId((int) UserInfoHelper.getUserId());
        learnParam.setStudentId((int) UserInfoHelper.getStudentId());
        learnParam.setSkuId(classBean.getSkuId());
        learnParam.setClassId(classBean.getClassId());
        learnParam.setAuditClassId(0);
        learnParam.setClassScheduleId(classBean.getClassScheduleId());
        learnParam.setClassStudentId(classBean.getClassStudentId());
        learnParam.setPayTermsStatus(classBean.getPayTermsStatus());
        learnParam.setClassTypeId(classBean.getClassTypeId());
        learnParam.setClassName(classBean.getClassTypeTitle());

        learnParam.setClassNo(classBean.getClassNo());
        learnParam.setClassImg(classBean.getClassTypeCoverAppUrl());
        learnParam.setClassTypeCoverWebUrl(classBean.getClassTypeCoverWebUrl());

        learnParam.setBaseScheduleUuid(classBean.getBaseScheduleUuid());
        //排班提交状态
        learnParam.setInterviewTag(InterviewTagHelper.getInterviewTag(classBean));
        // Written back so later readers of this intent get the same parameters.
        activity.getIntent().putExtra("learnParamBean", learnParam);
    }

    /*********************************************************start 外部调用接口********************************************************************/

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof ClassBaseInteraction)) {
            throw new IllegalArgumentException("activity must implements ClassBaseInteraction");
        }
        interaction = (ClassBaseInteraction) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        interaction = null;
    }

    /**
     * Syncs the popup highlight and animates the pager to position, skipping whichever is not
     * built yet. selectedIndex is updated by the page listener, not here.
     */
    public void setCurrentSelect(int position) {
        if (chapterPopWindow != null) {
            chapterPopWindow.setSelectItem(position);
        }
        if (indicatorViewPager != null) {
            indicatorViewPager.setCurrentItem(position, true);
        }
    }

    /**
     * Forwards to the subclass; callers pass topLayout as the view.
     */
    public void scrollPercent(float percent, View view) {
        applyScrollPercent(percent);
    }

    /**
     * Entry point for chapter data from the host. For example, in mode 2 with loadState 1 and no
     * bought chapters, the copy is empty, loadState becomes 2, and the empty view uses the
     * homework text.
     */
    public void setCourseList(List<ChapterBean> newChapterList, int loadState) {
        this.loadState = loadState;
        //深copy，在pop和上面的view之间隔开
        List<ChapterBean> chapterListCopy = new ArrayList<>();
        //模式为2时只显示购买的课程
        if (getClassMode() == 2) {
            chapterListCopy = ToolUtils.deepCopy(ClassCoursePresenter.getBoughtCourse(newChapterList));
            // 如果购买课程为0，显示空状态
            this.loadState = ToolUtils.checkList(chapterListCopy) ? this.loadState : 2;
        } else {
            chapterListCopy = ToolUtils.deepCopy(newChapterList);
        }

        //设置tab数据
        setIndicatorState(chapterListCopy);

        // With chapters present, a new popup is built on every call, and the pager is resized 50
        // ms later once laid out.
        if (ToolUtils.checkList(chapterListCopy)) {
            setStateView(this.loadState);
            initPopWindow(chapterListCopy);
            if (viewPager != null) {
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resetVPHeight();
                    }
                }, 50);
            }
            if (chapterListCopy.size() <= 1) {
                moreChapterIcon.setVisibility(View.GONE);
            } else {
                moreChapterIcon.setVisibility(View.VISIBLE);
            }
            //模式为1时选中最近观看的章节
            if (needLastWatchSelect && getClassMode() == 1 && lastWatchLayout.getVisibility() == View.VISIBLE) {
                needLastWatchSelect = false;
                selectLastWatchChapter(chapterListCopy);
            }
        } else {
            setStateView(this.loadState);
        }
        // The host is told after either branch, including when the list is empty.
        if (interaction != null) {
            interaction.refreshChapter();
        }
    }


    /**
     * Tapping the already selected index does nothing. Otherwise showPopWindow toggles the popup,
     * and setCurrentSelect moves the pager.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (selectedIndex != i) {
            selectedIndex = i;

            if (chapterPopWindow != null) {
                chapterPopWindow.setSelectItem(selectedIndex);
            }

            showPopWindow();
            //选择
            setCurrentSelect(selectedIndex);
        }
    }

    /**
     * Returns early when detached; on dismiss the backdrop hides and the pager is resynced to
     * selectedIndex.
     */
    private void initPopWindow(List<ChapterBean> chapterList) {
        if (activity == null) {
            return;
        }
        chapterPopWindow = new ChapterPopupWindow(activity, chapterList, this, selectedIndex);
        chapterPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bottomBgView.setVisibility(View.GONE);
                setCurrentSelect(selectedIndex);
            }
        });
    }

    /**
     * In OtherActivity the backdrop's top margin is 46dp in mode 1 and 230dp otherwise. The popup
     * opens below topLayout when it has a header, else below the app bar, shifted up 46dp.
     */
    private void showPopWindow() {
        if (activity instanceof OtherActivity) {
            RelativeLayout.LayoutParams bottomBgLayoutParams = (RelativeLayout.LayoutParams) bottomBgView.getLayoutParams();
            if (getClassMode() == 1) {
                bottomBgLayoutParams.setMargins(0, ToolUtils.dip2px(46), 0, 0);
            } else {
                bottomBgLayoutParams.setMargins(0, ToolUtils.dip2px(230), 0, 0);
            }
        }
        if (chapterPopWindow == null) {
            return;
        }
        if (chapterPopWindow.isShowing()) {
            // 隐藏窗口，如果设置了点击窗口外消失即不需要此方式隐藏
            chapterPopWindow.dismiss();
        } else {
            if (topLayout != null && topLayout.getChildCount() != 0) {
                chapterPopWindow.showAsDropDown(topLayout, 0, -ToolUtils.dip2px(46));
            } else {
                chapterPopWindow.showAsDropDown(appBarLayout, 0, -ToolUtils.dip2px(46));
            }
            //设置为选中状态
            chapterPopWindow.setSelectItem(selectedIndex);
            //显示底部背景
            bottomBgView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomBgView.setVisibility(View.VISIBLE);
                }
            }, 250);
        }
    }

    /**
     * Snaps the app bar: offset 0 expands it and reports percent 0; any other offset, for example
     * -10, collapses it and reports 1. Exceptions are swallowed.
     */
    public void scrollAppBar(int verticalOffset) {
        try {
            if (appBarLayout == null) {
                return;
            }
            if (verticalOffset == 0) {
                scrollToTop(true);
                if (interaction != null) {
                    interaction.scrollPercent(0);
                }

                scrollPercent(0, topLayout);
            } else {
                scrollToTop(false);
                if (interaction != null) {
                    interaction.scrollPercent(1);
                }

                scrollPercent(1, topLayout);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Sets the behaviour offset directly and does nothing for another behaviour type. Collapsed
     * leaves 46dp showing: for example, a height of 300px with 46dp as 138px at density 3 gives an
     * offset of -162.
     */
    public void scrollToTop(boolean isTop) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            if (isTop) {
                appBarBehavior.setTopAndBottomOffset(0);
            } else {
                appBarBehavior.setTopAndBottomOffset(-(appBarLayout.getHeight() - ToolUtils.dip2px(46)));
            }
        }
    }
    /*********************************************************************end 外部调用接口****************************************************************/

    @Override
    public void onResume() {
        // Posted so the resize and the state view run after layout.
        super.onResume();
        if (viewPager != null) {
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    resetVPHeight();
                    setStateView(loadState);
                }
            });
        }
        if (interaction != null) {
            //模式为2或在课程页时通知页面可见
            if (getClassMode() == 2 || activity instanceof CourseActivity) {
                interaction.FragmentIsVisible();
            }
            //需要排班信息的时候，非切换fragment的时候
            if (!(activity instanceof OtherActivity) && getClassMode() == 1 && needInterviewInfo) {
                needInterviewInfo = false;
                interaction.getClassInterViewInfo();
            }
        }
    }

    /**
     * 布局高度还没有被计算出时延迟300毫秒后重试，否则重设ViewPager的高度
     */
    private void resetVPHeight() {
        // Sets the pager to screen height minus 44dp, for example 2340px minus 132px at density 3,
        // giving 2208px. Retries keep running until the coordinator has been measured, and
        // exceptions are swallowed.
        if (viewPager == null) {
            return;
        }
        try {
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int windowHeight = dm.heightPixels;
            if (coordinatorLayout.getMeasuredHeight() > 0) {
                params.height = windowHeight - ToolUtils.dip2px(44);
                viewPager.setLayoutParams(params);
            } else {
                BindingClickHelper.doSomeThingDelay(TimeUnit.MILLISECONDS, 300, null, new BaseListeners.DelayCallback() {
                    @Override
                    public void onDelay(Long aLong) {
                        resetVPHeight();
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 1 enables the last-watch selection and the interview fetch; 2 keeps only bought chapters and
     * switches the empty text.
     */
    protected abstract int getClassMode();

    @Override
    public void setStateView(int loadState) {
        if (state_layout == null) {
            return;
        }
        switch (loadState) {
            case 0:
                state_layout.showLoading();
                break;
            case 1:
                state_layout.showContent();
                break;
            case 2:
                if (getClassMode() == 2) {
                    state_layout.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无作业", "", null);
                } else {
                    state_layout.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无相关数据", "", null);
                }
                break;
            case 3:
                state_layout.showError(R.drawable.ai_v510_ic_def_nonet, "网络连接失败，点击重新加载", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (interaction != null) {
                            interaction.RequestInterfaceAgain();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Dismissing the popup runs its dismiss listener, and hiding the last-watch layout blocks
        // the mode-1 selection check until it is shown again.
        super.onPause();
        if (chapterPopWindow != null && chapterPopWindow.isShowing()) {
            chapterPopWindow.dismiss();
        }
        if (lastWatchLayout != null) {
            lastWatchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 选中上次学习的章节
     */
    private void selectLastWatchChapter(List<ChapterBean> chapterListCopy) {
        // Looks up the last record by the audit class id when it is non-zero, else by the class
        // id. The break leaves only the course loop, so a later chapter holding the same course id
        // wins. Exceptions, such as a null course list, are swallowed.
        try {
            VideoRecordingBean lastVideoRecord = CourseRecordHelper.getInstance().getLastVideoRecord(learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId(), learnParam.getStudentId());
            if (lastVideoRecord != null && indicatorViewPager != null && ToolUtils.checkList(chapterListCopy)) {
                int courseId = lastVideoRecord.getClassScheduleCourseId().intValue();
                for (int i = 0; i < chapterListCopy.size(); i++) {
                    ChapterBean chapterBean = chapterListCopy.get(i);
                    for (CourseBean course : chapterBean.getCourseList()) {
                        if (course.getCourseId() == courseId) {
                            selectedIndex = i;
                            indicatorViewPager.setCurrentItem(selectedIndex, true);
                            showLastWatchLayout(course, chapterBean, lastVideoRecord);
                            break;
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 设置排班信息按钮状态
     */
    public void setClassInterViewBt(ClassInterViewBean classInterViewBean) {
        // Null or type 0 hides the button, type 1 shows the booking text, and any other type shows
        // details. The type is kept as the tag for onClick.
        if (classInterViewBean != null && classInterViewBean.getType() != 0) {
            interviewLayout.setVisibility(View.VISIBLE);
            //预约分班
            if (classInterViewBean.getType() == 1) {
                orderPlacementText.setText("预约分班");
            } else {
                //查看详情
                orderPlacementText.setText("查看详情");
            }
            orderPlacementText.setTag(classInterViewBean.getType());
        } else {
            interviewLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        //更多
        if (id == R.id.iv_more_chapter) {
            showPopWindow();
        } else if (id == R.id.tv_order_placement) {
            //预约排班
            //点击后，需要获取刷新排班信息
            needInterviewInfo = true;
            if ((int) view.getTag() == 1) {
                UrlHostHelper.jumpToAppointmentList(activity, classBean.getClassStudentId() + "");
            } else {
                UrlHostHelper.jumpToAppointmentDetail(activity, classBean.getClassStudentId() + "");
            }
        } else if (id == R.id.rl_share_top) {
            //分享转发
            EventBusHelper.post(new ShareSaleLockEvent());
        }
    }

    @Override
    public void initListener() {
        BindingClickHelper.noFastClicks(moreChapterIcon, this);
        BindingClickHelper.noFastClicks(shareTopLayout, this);
    }

    @Override
    public void initDataAfterView() {
    }

    /**
     * Turns the app bar offset into a percent: for example, -150 with a range of 300 gives 0.5,
     * and -400 is capped to 1. The header is added only when topLayout is still empty.
     */
    public void showTopView() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float f = Math.abs(verticalOffset * 1f / getScrollRange());
                if (f > 1) {
                    f = 1;
                }
                if (interaction != null) {
                    interaction.scrollPercent(f);
                }

                scrollPercent(f, topLayout);
            }
        });

        if (getTopView() != null && topLayout.getChildCount() == 0) {
            topLayout.removeAllViews();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
            topLayout.addView(getTopView(), params);
        }
    }

}
