/*
 * Shows a course page with a collapsing header: a tab strip over a non-swipeable pager of course
 * fragments, under a title bar whose back, download and consult icons each exist in a white and a
 * black copy. The fragments report a scroll fraction through scrollPercent. That fraction blends
 * the title bar and status bar colour, drives the ExpectAnim that swaps the icon copies, and at
 * exactly 0 or 1 flips pageState. pageState restyles the tabs and is handed to a fragment whenever
 * its tab is selected. Two dialogs, star kids and the live-room red packet, fly out from a point
 * in the top bar and shrink back there before closing. That point is computed from the same
 * visibility flags (hasRedpack, consultEnabled, downloadEnabled) that initTitle,
 * initDataAfterView, setDownloadState and handleDownStatus keep in step with the icons.
 */
package com.evdanix.ai_class.ui_new.course.view.special;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.CourseStarKidsDialog;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.event.HandleDownShowEvent;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.hepler.SobotHelper;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.ai_class.ui_new.course.view.other.OnSuccessListener;
import com.evdanix.library.duia_utils.NetWorkUtils;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.SingleToastHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.github.florent37.expectanim.ExpectAnim;
import com.gyf.immersionbar.ImmersionBar;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnimDismissListener;
import unnamed.AnimHelper;
import unnamed.ShowListener;
import unnamed.ShareView;

public class SpecialActivity extends ClassBaseActivity implements ShareView, SpecialInteraction {

    /**
     * Layout resource that the base activity inflates for this screen.
     */
    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_special_course;
    }

    /**
     * 标题
     */
    private ImageView backBlackView, backWhiteView;
    /**
     * Each icon comes as a white and a black copy stacked in the layout, so the header can
     * cross-fade them instead of tinting one view.
     */
    private ImageView downloadBlackView, downloadWhiteView;
    private ImageView consultBlackView, consultWhiteView;
    /**
     * Views to the right of the download and consult icons; they are hidden together with the
     * icons they belong to.
     */
    private View downloadRightView, consultRightView;
    private View topLayout;
    private LottieAnimationView redGifView;//直播间降价红包dialog
    /**
     * True when the red packet icon is shown; while true, the star kids fly-out point moves 32dp
     * further left.
     */
    private boolean hasRedpack = false;
    private ImageView startKidsTipView;
    /**
     * Images from the last showLivingRedDialog call; a red icon click reuses them instead of
     * querying again.
     */
    private ArrayList<String> livingRedList;
    ClassShortInfo classShortInfo;
    private CourseLivingRedDialog livingRedDialog;//直播间降价红包dialog
    /**
     * Each flag mirrors whether its icon is on screen and moves the fly-out point of both dialogs
     * left by 35dp (consult) or 30dp (download).
     */
    private boolean consultEnabled = true, downloadEnabled = true;
    /**
     * tab
     */
    private FixedIndicatorView indicatorView;
    private IndicatorViewPager indicatorViewPager;
    private SpecialCoursePagerAdapter pagerAdapter;
    /**
     * Changes only when the scroll fraction reaches exactly 0 or 1; fractions in between leave the
     * tab styling as it was.
     */
    private int pageState = 0;//0白，1黑


    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        // Without a class there is nothing to show, so the activity finishes and the SKU sync
        // below is skipped.
        if (classBean == null) {
            finish();
            return;
        }

        //同步Sku信息
        AiClassFrameHelper.getInstance().syncSkuInfo(classBean.getSkuId());
        // Both helper calls receive the same SKU id from the class.
        AiClassFrameHelper.getInstance().resetTkSkuInfo(classBean.getSkuId());
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // initTitle has to run before initExpectAnim, because the animation is built on the title
        // views it looks up.
        initTitle();
        initIndicator();
        initExpectAnim();
    }

    private void initTitle() {
        backBlackView = (ImageView) FBIA(R.id.iv_back_black);
        backWhiteView = (ImageView) FBIA(R.id.iv_back_white);
        downloadBlackView = (ImageView) FBIA(R.id.iv_download_black);
        downloadWhiteView = (ImageView) FBIA(R.id.iv_download_white);
        downloadRightView = (View) FBIA(R.id.v_right_2);
        consultBlackView = (ImageView) FBIA(R.id.iv_zx_black);
        consultWhiteView = (ImageView) FBIA(R.id.iv_zx_white);
        consultRightView = (View) FBIA(R.id.v_right_3);
        redGifView = (LottieAnimationView) FBIA(R.id.sdv_red_gif);
        startKidsTipView = (ImageView) FBIA(R.id.iv_startkids_tip);
        topLayout = (View) FBIA(R.id.rl_top_layout);
        if (classBean != null) {
            // Any value other than 1 counts as no service: both consult icons and their right view
            // are removed, and consultEnabled is cleared so the dialogs drop the 35dp consult
            // offset.
            if (classBean.getHasService() != 1) {
                consultBlackView.setVisibility(View.GONE);
                consultWhiteView.setVisibility(View.GONE);
                consultRightView.setVisibility(View.GONE);
                consultEnabled = false;
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both colour copies of each icon are bound, because either one can be the visible copy
        // depending on the scroll state; all clicks arrive in onClick.
        BindingClickHelper.clicks(backBlackView, this);
        BindingClickHelper.clicks(backWhiteView, this);
        BindingClickHelper.clicks(downloadBlackView, this);
        BindingClickHelper.clicks(downloadWhiteView, this);
        BindingClickHelper.clicks(consultBlackView, this);
        BindingClickHelper.clicks(consultWhiteView, this);
        BindingClickHelper.clicks(redGifView, this);
        BindingClickHelper.clicks(startKidsTipView, this);
    }

    @Override
    public void initDataAfterView() {
        super.initDataAfterView();
        // Interview classes (tag 1) and course type 11 start with the download icons hidden; every
        // other class shows them.
        if (InterviewTagHelper.getInterviewTag(classBean) == 1 || classBean.getClassCourseType() == 11) {
            handleDownStatus(false);
        } else {
            handleDownStatus(true);
        }
        if (classBean != null) {
            // Any non-zero notice value shows the animated red packet icon and sets hasRedpack,
            // which the star kids dialog uses for its fly-out offset.
            if (classBean.getRedpackNotice() != 0) {
                redGifView.setVisibility(View.VISIBLE);
                hasRedpack = true;
            } else {
                redGifView.setVisibility(View.GONE);
                hasRedpack = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The white and black copy of an icon share a branch, so the action is the same whichever
        // copy is visible.
        int i = v.getId();
        if (i == R.id.iv_back_black || i == R.id.iv_back_white) {
            finish();

        } else if (i == R.id.iv_download_black || i == R.id.iv_download_white) {
            jumpToDownload();

        } else if (i == R.id.iv_zx_black || i == R.id.iv_zx_white) {
            toConsult();

        } else if (i == R.id.sdv_red_gif) {
            // A cached non-empty image list opens the dialog at once; otherwise the presenter is
            // asked to query again.
            if (ToolUtils.checkList(livingRedList)) {
                showLivingRedDialog(livingRedList);
            } else {
                presenter.getExamQuery();
            }

        } else if (i == R.id.iv_startkids_tip) {
            // A null listener means closing this dialog triggers no follow-up action.
            showStarKidsDialog(null);

        }

    }

    /**
     * Built once in initExpectAnim; scrollPercent moves it to any point between its two states
     * through setPercent.
     */
    private ExpectAnim expectAnim;

    private void initExpectAnim() {
        // Each white copy gets the same two expectations as its black twin in mirrored order, so
        // one percent value moves the two copies in opposite directions.
        expectAnim = new ExpectAnim().expect(backWhiteView)
                .toBe(AnimHelper.visible(), AnimHelper.invisible())
                .expect(backBlackView).toBe(AnimHelper.invisible(), AnimHelper.visible())
                .expect(downloadWhiteView)
                .toBe(AnimHelper.visible(), AnimHelper.invisible())
                .expect(downloadBlackView).toBe(AnimHelper.invisible(), AnimHelper.visible()).toAnimation();
        // Consult icons join the animation only when the class has service, matching initTitle,
        // which removes them otherwise.
        if (classBean.getHasService() == 1) {
            expectAnim.expect(consultWhiteView)
                    .toBe(AnimHelper.visible(), AnimHelper.invisible())
                    .expect(consultBlackView)
                    .toBe(AnimHelper.invisible(), AnimHelper.visible());
        }
    }

    /**
     * 初始化tab
     */
    private IndicatorViewPager.OnIndicatorPageChangeListener onIndicatorPageChangeListener = new IndicatorViewPager.OnIndicatorPageChangeListener() {
        // Un-bolds the tab being left, bolds the new one, then passes the current pageState to the
        // newly selected fragment so its app bar matches the header's light or dark state.
        @Override
        public void onIndicatorPageChange(int preItem, int currentItem) {
            // A negative preItem means no tab was selected before, so there is nothing to un-bold.
            if (preItem >= 0) {
                TextView textView = (TextView) indicatorViewPager.getIndicatorView().getItemView(preItem);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//恢复
            }
            TextView textView = (TextView) indicatorViewPager.getIndicatorView().getItemView(currentItem);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//加粗

            // Any exception from finding the fragment or scrolling its app bar is caught and
            // ignored, so the tab switch itself still completes.
            try {
                pagerAdapter.getFragmentByPosition(currentItem).scrollAppBar(pageState);
            } catch (Exception e) {

            }

        }


    };

    private void initIndicator() {
        indicatorView = (FixedIndicatorView) FBIA(R.id.view_indicator);
        SViewPager viewPager = (SViewPager) FBIA(R.id.viewPager);
        // The starting style is the light one (pageState 0): white text for selected and
        // unselected tabs, size 19.5 when selected and 15 otherwise.
        indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(ToolUtils.getColor(R.color.cl_ffffff), ToolUtils.getColor(R.color.cl_ffffff))
                .setSize(19.5f, 15));
        LayoutBar layoutBar = new LayoutBar(this, R.layout.ai_view_tab_bottom_layout, ScrollBar.Gravity.BOTTOM_FLOAT);
        // Keeps up to three pages on each side of the current one alive; swiping is turned off, so
        // pages change only through the tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCanScroll(false);
        indicatorView.setScrollBar(layoutBar);
        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new SpecialCoursePagerAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(pagerAdapter);
        indicatorViewPager.setOnIndicatorPageChangeListener(onIndicatorPageChangeListener);
        // The change listener fires only on later changes, so the tab shown at start is made bold
        // here by hand.
        TextView textView = (TextView) indicatorViewPager.getIndicatorView().getItemView(viewPager.getCurrentItem());
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void setCourseListData(List<ChapterBean> listData, int courseLearnId) {
        super.setCourseListData(listData, courseLearnId);
        // The chapter list can arrive before the pager adapter exists, so it is passed on only
        // once the adapter is created.
        if (pagerAdapter != null) {
            pagerAdapter.setListData(listData, courseLearnId);
        }
    }

    @Override
    public void showStarKidsDialog(OnSuccessListener listener) {
        // Shows the short info from setClassShortInfo; if that has not arrived yet, the dialog
        // receives null.
        final CourseStarKidsDialog dialog = CourseStarKidsDialog.getInstance(true, true, Gravity.CENTER).setShortInfo(classShortInfo);
        dialog.setWidth(1);
        dialog.setHeight(1);
        // Window animations are turned off so that the animators below alone control how the
        // dialog appears and disappears.
        dialog.setAnimations(0);
        // The optional success callback runs once the dialog is actually dismissed, which is after
        // the shrink-back animation.
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null)
                    listener.OnSuccess();
            }
        });
        dialog.setShowListener(new ShowListener() {
            @Override
            public void onShow(final View decorView) {
                if (decorView != null) {
                    // Vertical distance from the screen centre up to the top bar: half the screen
                    // height minus the status bar and 14dp.
                    int screenHeight = ToolUtils.getScreenHeight() / 2 - ToolUtils.getStatusBarHeight(SpecialActivity.this) - ToolUtils.dip2px(14);
                    // Horizontal distance from the centre to the fly-out point, with one term per
                    // visible top-bar icon. Example: a 1080px-wide screen at density 3 with every
                    // icon visible gives 540 - 96 - 105 - 90 - 70.5 = 178.5px.
                    float dest = ToolUtils.getScreenWidth() / 2f - (hasRedpack ? ToolUtils.dip2px(32) : 0) - (consultEnabled ? ToolUtils.dip2px(35) : 0) - (downloadEnabled ? ToolUtils.dip2px(30) : 0) - ToolUtils.dip2px(23.5f);
                    // The four keyframes divide the 900ms into thirds: jump to the icon point
                    // while scale is 0, hold there, then travel back to the centre as scale grows
                    // 0→1 and alpha 0.2→1. The dialog appears to grow out of the icon.
                    PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", 0f, dest, dest, 0f);
                    PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", 0f, -screenHeight, -screenHeight, 0f);
                    PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 0f, 0f, 1f);
                    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 0f, 0f, 1f);
                    PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0, 0f, 0.2f, 1f);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(decorView, translationX, translationY, scaleY, scaleX, alpha);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(objectAnimator);
                    animatorSet.setDuration(900);
                    animatorSet.setInterpolator(new DecelerateInterpolator());
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Window animations are turned off again at start so nothing runs on
                            // top of the animator.
                            dialog.setAnimations(0);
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
                    animatorSet.start();
                }
            }
        });
        dialog.setAnimDismissListener(new AnimDismissListener() {
            @Override
            public void onDismiss(View decorView) {
                if (decorView != null) {
                    // Same target as on show, except the vertical offset uses 18dp instead of
                    // 14dp.
                    int screenHeight = ToolUtils.getScreenHeight() / 2 - ToolUtils.getStatusBarHeight(SpecialActivity.this) - ToolUtils.dip2px(18);
                    float dest = ToolUtils.getScreenWidth() / 2f - (hasRedpack ? ToolUtils.dip2px(32) : 0) - (consultEnabled ? ToolUtils.dip2px(35) : 0) - (downloadEnabled ? ToolUtils.dip2px(30) : 0) - ToolUtils.dip2px(23.5f);
                    // Each property gets a single end value, so the window animates from its
                    // current state down to 5% scale and 0.2 alpha at the icon point over 500ms.
                    PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", dest);
                    PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", -screenHeight);
                    PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.05f);
                    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.05f);
                    PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.2f);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(decorView, translationX, translationY, scaleY, scaleX, alpha);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(objectAnimator);
                    animatorSet.setDuration(500);
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            dialog.setAnimations(0);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Only after the shrink finishes is this handler detached and the
                            // dialog really dismissed, so the window stays up for the whole
                            // animation.
                            dialog.setAnimDismissListener(null);
                            dialog.dismiss();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animatorSet.start();
                } else {
                    dialog.setAnimDismissListener(null);
                    dialog.dismiss();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void setClassShortInfo(ClassShortInfo info) {
        this.classShortInfo = info;
        // The star kids tip icon appears only when short info exists and its study QR image string
        // passes checkString.
        if (classShortInfo != null && ToolUtils.checkString(classShortInfo.getStudyQrImgs())) {
            startKidsTipView.setVisibility(View.VISIBLE);
        } else {
            startKidsTipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> imgList) {
        // The list is cached even when empty; the next red icon click then sees the empty list and
        // queries the presenter again.
        this.livingRedList = imgList;
        if (ToolUtils.checkList(imgList)) {
            livingRedDialog = CourseLivingRedDialog.getInstance(true, false, Gravity.CENTER).setData(imgList);
            livingRedDialog.setWidth(1);
            livingRedDialog.setHeight(1);
            livingRedDialog.setAnimations(0);
            livingRedDialog.setShowListener(new ShowListener() {
                @Override
                public void onShow(final View decorView) {
                    if (decorView != null) {
                        int screenHeight = ToolUtils.getScreenHeight() / 2 - ToolUtils.getStatusBarHeight(SpecialActivity.this) - ToolUtils.dip2px(14);
                        // Same formula as the star kids dialog but with no 32dp red packet term,
                        // so the point lies further right: 540 - 105 - 90 - 70.5 = 274.5px on the
                        // example screen.
                        float dest = ToolUtils.getScreenWidth() / 2f - (consultEnabled ? ToolUtils.dip2px(35) : 0) - (downloadEnabled ? ToolUtils.dip2px(30) : 0) - ToolUtils.dip2px(23.5f);
                        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", 0f, dest, dest, 0f);
                        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", 0f, -screenHeight, -screenHeight, 0f);
                        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0, 0f, 0f, 1f);
                        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0, 0f, 0f, 1f);
                        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0, 0f, 0.2f, 1f);
                        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(decorView, translationX, translationY, scaleY, scaleX, alpha);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(objectAnimator);
                        animatorSet.setDuration(900);
                        animatorSet.setInterpolator(new DecelerateInterpolator());
                        animatorSet.addListener(new Animator.AnimatorListener() {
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
                        animatorSet.start();
                    }
                }
            });
            livingRedDialog.setAnimDismissListener(new AnimDismissListener() {
                @Override
                public void onDismiss(View decorView) {
                    if (decorView != null) {
                        // Shrinks back to the same point as the show animation, with the 18dp
                        // vertical offset used by the other dialog's dismiss.
                        int screenHeight = ToolUtils.getScreenHeight() / 2 - ToolUtils.getStatusBarHeight(SpecialActivity.this) - ToolUtils.dip2px(18);
                        float dest = ToolUtils.getScreenWidth() / 2f - (consultEnabled ? ToolUtils.dip2px(35) : 0) - (downloadEnabled ? ToolUtils.dip2px(30) : 0) - ToolUtils.dip2px(23.5f);
                        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", dest);
                        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", -screenHeight);
                        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.05f);
                        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.05f);
                        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.2f);
                        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(decorView, translationX, translationY, scaleY, scaleX, alpha);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(objectAnimator);
                        animatorSet.setDuration(500);
                        animatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                livingRedDialog.setAnimations(0);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Detached before dismissing so this handler is no longer attached
                                // when the dialog closes.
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
                        animatorSet.start();
                    } else {
                        livingRedDialog.setAnimDismissListener(null);
                        livingRedDialog.dismiss();
                    }
                }
            });
            livingRedDialog.show(getSupportFragmentManager(), "");
        } else {
            // A null or empty image list is shown to the user as a network error toast.
            SingleToastHelper.showCenterMessage(getString(R.string.net_error_tip));
        }
    }

    @Override
    public void scrollPercent(float percent) {
        // Comparing the float with the int pageState restyles the tabs only when an end value is
        // newly reached; 0.5, for example, changes nothing here.
        if (percent == 0) {
            if (percent != pageState) {
                pageState = 0;
                initIndicatorColor();
            }
        } else if (percent == 1) {
            if (percent != pageState) {
                pageState = 1;
                initIndicatorColor();
            }
        }
        // Blends from primaryColor at 0 to whiteColor at 1, so at 0.5 the title bar is halfway
        // between them. The same colour goes to the status bar, and the library picks dark status
        // bar icons once the colour is light enough.
        topLayout.setBackgroundColor((int) new ArgbEvaluator().evaluate(percent, primaryColor, whiteColor));
        ImmersionBar.with(this)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .statusBarColorInt((int) new ArgbEvaluator().evaluate(percent, primaryColor, whiteColor))
                .init();
        // Moves the icon cross-fade to the same fraction as the background.
        expectAnim.setPercent(percent);
    }

    private void initIndicatorColor() {
        // Can be called before initIndicator has run; in that case there is no tab strip to
        // restyle.
        if (indicatorView == null) {
            return;
        }
        // State 0 uses white tab text and the light slider shape; state 1 uses dark text and the
        // black slider shape. Sizes stay 19.5 and 15.
        if (pageState == 0) {
            indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                    .setColor(ToolUtils.getColor(R.color.cl_ffffff), ToolUtils.getColor(R.color.cl_ffffff))
                    .setSize(19.5f, 15));
            indicatorView.getScrollBar().getSlideView().setBackgroundResource(R.drawable.ai_tab_bottom_shape);

        } else {
            indicatorView.setOnTransitionListener(new OnTransitionTextListener()
                    .setColor(ToolUtils.getColor(R.color.cl_13110f), ToolUtils.getColor(R.color.cl_13110f))
                    .setSize(19.5f, 15));
            indicatorView.getScrollBar().getSlideView().setBackgroundResource(R.drawable.ai_tab_bottom_shape_black);
        }
        // Asks for a new layout so the changed colours and slider drawable are shown.
        indicatorView.requestLayout();
    }

    /**
     * 跳转咨询界面
     */
    private void toConsult() {
        // Without a network connection only a toast is shown. With one, a class with service opens
        // the consult flow for its SKU and schedule id, and any other class gets a message that
        // the service is not enabled.
        if (!NetWorkUtils.hasNetWorkConection(SpecialActivity.this)) {
            SingleToastHelper.showCenterMessage(getString(R.string.ai_str_duia_d_net_error_tip));
        } else {
            if (classBean.getHasService() == 1) {
                SobotHelper.serviceByNet(SpecialActivity.this, 15855875, classBean.getSkuId(),
                        SpecialActivity.this, "" + classBean.getClassScheduleId());
            } else {
                SingleToastHelper.showCenterMessage("暂未开通教务服务");
            }
        }
    }

    @Override
    public void setDownloadState(int state) {
        // state is a View visibility constant applied to all three download views as given; only
        // GONE clears downloadEnabled, so INVISIBLE still counts toward the 30dp fly-out offset.
        if (downloadBlackView != null && downloadWhiteView != null) {
            downloadWhiteView.setVisibility(state);
            downloadBlackView.setVisibility(state);
            downloadRightView.setVisibility(state);
            downloadEnabled = state != View.GONE;
        }
    }

    /**
     * Created on first use and reused for later share loads.
     */
    private ProgressDialog progressDialog;

    /**
     * 分享
     */
    @Override
    public void showShareLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            progressDialog.setBack(true);
            progressDialog.setTitleTv("加载中...");
        }
        // Shows the same instance again on each call; its back and title settings are applied only
        // once, when it is created.
        progressDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * No subscription handling is needed here.
     */
    @Override
    public void onShareSubscribe(Disposable d) {

    }

    @Override
    public void hideShareLoading() {
        // Does nothing if loading was never shown.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Changes the three download views and downloadEnabled together, so the dialogs' fly-out
     * offset always matches what is on screen.
     */
    private void handleDownStatus(boolean isshow) {
        if (!isshow) {
            downloadWhiteView.setVisibility(View.GONE);
            downloadBlackView.setVisibility(View.GONE);
            downloadRightView.setVisibility(View.GONE);
            downloadEnabled = false;
        } else {
            downloadWhiteView.setVisibility(View.VISIBLE);
            downloadBlackView.setVisibility(View.VISIBLE);
            downloadRightView.setVisibility(View.VISIBLE);
            downloadEnabled = true;
        }
    }

    /**
     * Runs on the main thread because it changes views. It shows the download icons again for any
     * class whose interview tag is not 1; unlike initDataAfterView, it does not check course type
     * 11.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleDownShowEvent(HandleDownShowEvent event) {
        if (classBean != null && InterviewTagHelper.getInterviewTag(classBean) != 1) {
            handleDownStatus(true);
        }

    }
}
