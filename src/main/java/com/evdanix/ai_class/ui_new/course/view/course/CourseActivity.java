/*
 * Hosts a course screen: a title bar with back, download and red-packet icons above a
 * CourseFragment placed in fl_container. Chapter lists and interview-button data reach this
 * activity through base-class callbacks and are passed on to that fragment. refreshChapter uses
 * isShowTopView to decide whether the fragment shows its progress header or the bar returns to its
 * fully scrolled look. scrollPercent blends the bar, title and status-bar colors and drives an
 * ExpectAnim over the white and black icon pairs. The red-packet icon opens a full-screen dialog
 * whose show and dismiss animations move between the screen center and a point offset by whether
 * the download icons are shown.
 */
package com.evdanix.ai_class.ui_new.course.view.course;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.event.HandleDownShowEvent;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.github.florent37.expectanim.ExpectAnim;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnimDismissListener;
import unnamed.AnimHelper;
import unnamed.ClassCoursePresenter;
import unnamed.ShowListener;

public class CourseActivity extends ClassBaseActivity {

    /**
     * Title bar whose background scrollPercent recolors.
     */
    private View topLayout;
    /**
     * Hidden and shown together with the download icons by handleDownStatus.
     */
    private View rightTwoView;
    private TextView titleView;
    /**
     * Each action has a white and a black variant, and expectAnim moves each pair between its
     * states as the scroll percent changes.
     */
    private ImageView backBlackView, backWhiteView, downloadBlackView, downloadWhiteView;
    private LottieAnimationView redGifView;
    private CourseFragment courseFragment;
    private ExpectAnim expectAnim;
    /**
     * Red-packet entries from the last showLivingRedDialog call. A non-empty list lets a click
     * reopen the dialog without a new query.
     */
    private ArrayList<String> livingRedList;
    private CourseLivingRedDialog livingRedDialog;
    /**
     * Tracks whether the download icons are visible. When true, both dialog animations subtract a
     * further 30dp from their horizontal target.
     */
    private boolean downloadShown = true;//第二个下载显示

    /**
     * Created in initDataBeforeView, with this activity passed in.
     */
    protected ClassCoursePresenter presenter3;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_course;
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        presenter3 = new ClassCoursePresenter(this);

        // finish() only schedules the close and the setup steps still run, so later code keeps
        // guarding classBean against null.
        if (classBean == null) {
            finish();
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {

        // initTitle must run before initExpectAnim, because the animation captures the icon fields
        // when it is built and would otherwise hold nulls.
        initLoadingView(R.id.progress_layout);
        initTitle();
        initExpectAnim();
        initFragment(savedInstanceState);
    }

    private void initFragment(Bundle savedInstanceState){
        // On a fresh start the fragment is created, or any fragment already in fl_container is
        // removed in one commit and added again in a second transaction.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            if (fm.findFragmentById(R.id.fl_container) == null) {
                courseFragment = new CourseFragment();
            } else {
                courseFragment = (CourseFragment) fm.findFragmentById(R.id.fl_container);
                ft.remove(courseFragment);
                fm.popBackStack();
                ft.commit();
                ft = fm.beginTransaction();
            }
            ft.add(R.id.fl_container, courseFragment);
            ft.commit();
        } else {
            // After recreation the FragmentManager restores the fragment itself, so only the
            // reference is looked up. Adding it again would stack a second copy.
            courseFragment = (CourseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setText("主线课程");
    }

    private void initTitle() {
        topLayout = FBIA(R.id.rl_top_layout);
        titleView = (TextView) FBIA(R.id.tv_title);
        backBlackView = (ImageView) FBIA(R.id.iv_back_black);
        backWhiteView = (ImageView) FBIA(R.id.iv_back_white);
        downloadBlackView = (ImageView) FBIA(R.id.iv_download_black);
        downloadWhiteView = (ImageView) FBIA(R.id.iv_download_white);
        rightTwoView = FBIA(R.id.v_right_2);
        redGifView = (LottieAnimationView) FBIA(R.id.sdv_red_gif);

        // Course type 11 starts with the download controls hidden. A HandleDownShowEvent can show
        // them again later.
        if (classBean != null && classBean.getClassCourseType()==11){
            handleDownStatus(false);
        }

        // A non-zero red-packet notice shows the animated icon. With no classBean, the visibility
        // is left as the layout set it.
        if (classBean != null) {
            if (classBean.getRedpackNotice() != 0) {
                redGifView.setVisibility(View.VISIBLE);
            } else {
                redGifView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches both download variants and the right spacer together, and records the result in
     * downloadShown for the dialog animations.
     */
    private void handleDownStatus(boolean isShow){
        if (isShow){
            downloadWhiteView.setVisibility(View.VISIBLE);
            downloadBlackView.setVisibility(View.VISIBLE);
            rightTwoView.setVisibility(View.VISIBLE);
            downloadShown = true;
        }else {
            downloadWhiteView.setVisibility(View.GONE);
            downloadBlackView.setVisibility(View.GONE);
            rightTwoView.setVisibility(View.GONE);
            downloadShown = false;
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // All five clickable icons send their clicks to this activity's onClick.
        BindingClickHelper.clicks(backBlackView, this);
        BindingClickHelper.clicks(backWhiteView, this);
        BindingClickHelper.clicks(downloadBlackView, this);
        BindingClickHelper.clicks(downloadWhiteView, this);
        BindingClickHelper.clicks(redGifView, this);

        // Starts the bar fully scrolled: ArgbEvaluator at fraction 1 gives a whiteColor background
        // and a primaryColor title.
        scrollPercent(1.0f);
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back_black || i == R.id.iv_back_white) {
            finish();
        }else if (i == R.id.iv_download_black || i == R.id.iv_download_white) {
            jumpToDownload();
        }else if (i == R.id.sdv_red_gif) {
            // A cached non-empty list reopens the dialog directly. Otherwise the base presenter's
            // exam query is issued.
            if (ToolUtils.checkList(livingRedList)) {
                showLivingRedDialog(livingRedList);
            }else {
                presenter.getExamQuery();
            }
        }
    }

    @Override
    public void setCourseListData(List<ChapterBean> chapterList, int trainClassId) {
        super.setCourseListData(chapterList, trainClassId);

        // While checkList rejects the chapter list, the loading view stays shown. Any chapters
        // hide it.
        if (ToolUtils.checkList(chapterList)) {
            hideProgress();
        } else {
            showProgress();
        }

        //课程列表
        if (courseFragment != null) {
            // Forwarded even when empty, so the fragment gets every update.
            courseFragment.setCourseList(chapterList, trainClassId);
        }
    }


    @Override
    public void refreshChapter() {
        super.refreshChapter();
        // When isShowTopView passes, the fragment loads and shows its progress header. Otherwise
        // the bar is reset to the fully scrolled state, as at startup.
        if (isShowTopView(chapterList) && courseFragment != null){
            courseFragment.showTopView();
        }else {
            scrollPercent(1.0f);
        }
    }


    private void initExpectAnim() {
        // Built once from the icon fields. setPercent later interpolates each icon between its
        // start state and the states given in toBe.
        expectAnim = new ExpectAnim()
                .expect(backWhiteView).toBe(AnimHelper.visible(), AnimHelper.invisible())
                .expect(backBlackView).toBe(AnimHelper.invisible(), AnimHelper.visible())
                .expect(downloadWhiteView).toBe(AnimHelper.visible(), AnimHelper.invisible())
                .expect(downloadBlackView).toBe(AnimHelper.invisible(), AnimHelper.visible())
                .toAnimation();
    }

    @Override
    public void scrollPercent(float percent) {
        // ArgbEvaluator blends each ARGB channel. At 0 the bar is primaryColor and the title
        // whiteColor, at 1 the two swap, and 0.5 gives the midpoint of every channel.
        topLayout.setBackgroundColor(((Integer) new ArgbEvaluator().evaluate(percent, primaryColor, whiteColor)).intValue());
        titleView.setTextColor(((Integer) new ArgbEvaluator().evaluate(percent, whiteColor, primaryColor)).intValue());

        // The status bar takes the same blended color as the bar, with ImmersionBar's auto dark
        // mode choosing icon darkness for it. init() applies the new settings on each call.
        ImmersionBar.with(this)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .statusBarColorInt(((Integer) new ArgbEvaluator().evaluate(percent, primaryColor, whiteColor)).intValue())
                .init();

        expectAnim.setPercent(percent);
    }

    @Override
    public void setClassInterViewBt(ClassInterViewBean classInterViewBean) {
        super.setClassInterViewBt(classInterViewBean);
        if (courseFragment != null) {
            courseFragment.setClassInterViewBt(classInterViewBean);
        }
    }

    /**
     * Decides whether the course header with learning progress is shown. Every check below must
     * pass for a true result.
     */
    private boolean isShowTopView(List<ChapterBean> chapterList) {

        //总开关
        if (!AiClassFrameHelper.getInstance().isShowLearnReport()) {
            return false;
        }

        if (classBean  != null  && classBean.getClassCourseType()==11){
            return false;
        }

        // Needs a non-empty chapter list, a class, and a SKU that AiClassFrameHelper reports as
        // having both TK and SP.
        if (ToolUtils.checkList(chapterList) && classBean != null) {
            //判断有没有sp和tk
            if (AiClassFrameHelper.getInstance().isSkuHasTK(classBean.getSkuId()) && AiClassFrameHelper.getInstance().isSkuHasSP(classBean.getSkuId())) {
                //要求9月25或以后生效的班级展示
                if (classBean.getClassStartTime() < DateUtils.date2Long("2019-09-25", "yyyy-MM-dd")) {
                    return false;
                }

                // The two flags can be set by different courses: one video anywhere plus one
                // usable test anywhere is enough.
                boolean isShowVideo = false, isShowTest = false;
                for (ChapterBean chapterBean : chapterList) {
                    for (CourseBean courseBean : chapterBean.getCourseList()) {
                        //计算有没有视频
                        if (!isShowVideo && (courseBean.getPlayType() == 1 || courseBean.getPlayType() == 7)) {
                            isShowVideo = true;
                        }
                        //计算有没有测试卷 可用的
                        if (!isShowTest && courseBean.getHomeworkStatus() != 0 && (courseBean.getBaseClassScheduleCourseId() != 0 && courseBean.getAiStatus() == 1 ? courseBean.getExamPointsNum() > 0 : ToolUtils.checkString(courseBean.getTestPaperId()))) {
                            isShowTest = true;
                        }
                        // Returns as soon as both flags are set, skipping the remaining courses.
                        if (isShowVideo && isShowTest) {
                            //都有 显示
                            return true;
                        }
                    }
                }
                if (isShowVideo && isShowTest) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    public void showLivingRedDialog(final ArrayList<String> returnList) {
        // Cached even when empty, so an empty result makes the next click query again.
        livingRedList = returnList;
        if (ToolUtils.checkList(livingRedList)) {
            // Centered dialog with width and height factors of 1.0, animated by the show and
            // dismiss listeners below.
            livingRedDialog = CourseLivingRedDialog.getInstance(true, false, Gravity.CENTER)
                    .setData(livingRedList);
            livingRedDialog.setWidth(1.0f);
            livingRedDialog.setHeight(1.0f);
            livingRedDialog.setAnimations(0);
            livingRedDialog.setShowListener(new ShowListener() {
                @Override
                public void onShow(View v) {
                    if (v != null) {
                        //宽高不要乘以density
                        int pY = ToolUtils.getScreenHeight() / 2 - ToolUtils.getStatusBarHeight(CourseActivity.this) - ToolUtils.dip2px(14);
                        // Half the screen width, less 23.5dp, less another 30dp while the download
                        // icons are shown. At density 3 on a 1080 px wide screen that is about 540
                        // - 70.5 - 90 = 379.5 px, or about 469.5 px without the download icons.
                        float pX = ToolUtils.getScreenWidth() / 2f - (downloadShown ? ToolUtils.dip2px(30f):0) - ToolUtils.dip2px(23.5f);

                        // Four keyframes sit at progress 0, 1/3, 2/3 and 1. The view jumps to the
                        // offset point while its scale is 0, stays there, and only in the last
                        // third grows from that point back to the center.
                        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", 0f,pX, pX, 0f);
                        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", 0f, -pY, -pY, 0f);
                        PropertyValuesHolder pvhScY = PropertyValuesHolder.ofFloat("scaleY",0f,0f, 0f, 1f);
                        PropertyValuesHolder pvhScX = PropertyValuesHolder.ofFloat("scaleX",0f,0f, 0f, 1f);
                        // Alpha stays 0 until 2/3 of progress, then rises through 0.2 to 1, so the
                        // view is visible only while it grows.
                        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha",0f,0f, 0.2f, 1f);

                        ObjectAnimator animScale = ObjectAnimator.ofPropertyValuesHolder(v, pvhX, pvhY,pvhScY, pvhScX, pvhAlpha);

                        AnimatorSet set = new AnimatorSet();
                        set.play(animScale);

                        // 900 ms overall. The decelerate interpolator bends the whole timeline, so
                        // the visible growth takes less than a third of that time.
                        set.setDuration(900);
                        set.setInterpolator(new DecelerateInterpolator());

                        set.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                livingRedDialog.setAnimations(0);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        set.start();
                    }
                }
            });
            // On close, the view shrinks toward the same corner point instead of vanishing in
            // place, and the dialog is dismissed when the shrink ends.
            livingRedDialog.setAnimDismissListener(new AnimDismissListener() {
                @Override
                public void onDismiss(View v) {
                    if (v != null) {

                        //宽高不要乘以density
                        int pY = ToolUtils.getScreenHeight() / 2 - ToolUtils.getStatusBarHeight(CourseActivity.this) - ToolUtils.dip2px(18);
                        float pX = ToolUtils.getScreenWidth() / 2f - (downloadShown ? ToolUtils.dip2px(30f):0) - ToolUtils.dip2px(23.5f);

                        // Single-value holders animate from the view's current values to these
                        // targets, which are 5% scale and 0.2 alpha at the offset point.
                        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("translationX", pX);
                        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("translationY", -pY);
                        PropertyValuesHolder pvhScX = PropertyValuesHolder.ofFloat("scaleY", 0.05f);
                        PropertyValuesHolder pvhScY = PropertyValuesHolder.ofFloat("scaleX", 0.05f);
                        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0.2f);

                        ObjectAnimator animScale = ObjectAnimator.ofPropertyValuesHolder(v, pvhX, pvhY, pvhScX, pvhScY, pvhAlpha);

                        AnimatorSet set = new AnimatorSet();
                        set.play(animScale);
                        set.setDuration(500);
                        set.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                livingRedDialog.setAnimations(0);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The real dismissal happens only after the 500 ms shrink
                                // finishes. The listener is cleared first.
                                livingRedDialog.setAnimDismissListener(null);
                                livingRedDialog.dismiss();
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
                        set.start();
                    } else {
                        // With no view to animate, the dialog closes at once.
                        livingRedDialog.setAnimDismissListener(null);
                        livingRedDialog.dismiss();
                    }
                }
            });
            livingRedDialog.show(getSupportFragmentManager(), "");
        } else {
            // An empty or missing list shows the network-error toast instead of an empty dialog.
            SingleToastHelper.showCenterMessage(getString(R.string.net_error_tip));
        }
    }

    /**
     * Runs on the main thread because it touches views. Shows the download controls again, for
     * example after type 11 hid them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleDownShowEvent(HandleDownShowEvent event) {
        handleDownStatus(true);
    }
}
