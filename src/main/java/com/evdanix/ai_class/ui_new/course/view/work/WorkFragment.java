/*
 * Builds the homework fragment's header and reacts to scrolling and to the share-unlock state.
 * getTopView inflates the header, keeps shareLockView, and wires two entries that open
 * QbankListActivity. ShareSaleLockViewEvent arrives on the main thread, stores shortInfo, and
 * resizes the toolbar to 106 or 46 dp while showing or hiding the share views. scrollToTop later
 * reads shortInfo to decide how far the app bar collapses.
 */
package com.evdanix.ai_class.ui_new.course.view.work;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.event.ShareSaleLockViewEvent;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseFragment;
import com.evdanix.ai_class.ui_new.list.QbankListActivity;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.github.florent37.expectanim.ExpectAnim;
import com.google.android.material.appbar.AppBarLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AnimHelper;

/**
 * 家庭作业new
 */
public class WorkFragment extends ClassBaseFragment {

    private View shareLockView;
    private ExpectAnim expectAnim;
    /**
     * The last class info received by ShareSaleLockView. While it is still null, scrollToTop uses
     * the base behaviour.
     */
    ClassShortInfo shortInfo;

    @Override
    protected View getTopView() {
        View topView = activity.getLayoutInflater().inflate(R.layout.ai_view_work_top_layout, null);
        // Must be set here before any ShareSaleLockViewEvent is handled, because the handler
        // changes its visibility without checking for null.
        shareLockView = topView.findViewById(R.id.view_share_lock);
        BindingClickHelper.clicks(topView.findViewById(R.id.rl_wdct), new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, QbankListActivity.class);
                // The two entries differ only in the "mold" extra: "CT" here and "SC" below.
                intent.putExtra("learnParam", learnParam);
                intent.putExtra("mold", "CT");
                startActivity(intent);
            }
        });
        BindingClickHelper.clicks(topView.findViewById(R.id.rl_wdsc), new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, QbankListActivity.class);
                intent.putExtra("learnParam", learnParam);
                intent.putExtra("mold", "SC");
                startActivity(intent);
            }
        });
        return topView;
    }

    @Override
    protected void applyScrollPercent(float percent) {

    }

    @Override
    protected int getScrollRange() {
        return ToolUtils.dip2px(100);
    }

    @Override
    public void scrollPercent(float percent, View topView) {
        if (topView != null) {
            // The background moves from selectedTextColor at percent 0 to lightTextColor at 1.
            topView.setBackgroundColor((Integer) new ArgbEvaluator().evaluate(percent, selectedTextColor, lightTextColor));
            if (topView.findViewById(R.id.ll_work_top_layout) != null) {
                // Created on the first call where the header holds ll_work_top_layout and reused
                // after that. It stays bound to that first view even if a different topView is
                // passed later.
                if (expectAnim == null) {
                    expectAnim = new ExpectAnim().expect(topView.findViewById(R.id.ll_work_top_layout))
                            .toBe(AnimHelper.alpha(1), AnimHelper.alpha(0)).toAnimation();
                }
                expectAnim.setPercent(percent);
            }
        }
    }


    /**
     * 根据分享解锁状态调整顶部布局
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShareSaleLockView(ShareSaleLockViewEvent event) {
        // Events without class info are ignored, which leaves the previous layout and shortInfo
        // unchanged.
        if (event != null && event.getClassDateInfo() != null) {
            shortInfo = event.getClassDateInfo();
            // Only course type 8 with userShare 0 gets the taller 106 dp toolbar and visible share
            // views. Every other combination falls back to 46 dp with both views hidden.
            if (shortInfo.getClassCourseType() == 8 && shortInfo.getUserShare() == 0) {
                toolbar.getLayoutParams().height = ToolUtils.dip2px(106);
                shareTopLayout.setVisibility(View.VISIBLE);
                shareLockView.setVisibility(View.VISIBLE);
            } else {
                toolbar.getLayoutParams().height = ToolUtils.dip2px(46);
                shareTopLayout.setVisibility(View.GONE);
                shareLockView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getClassMode() {
        return 2;
    }

    @Override
    public void scrollToTop(boolean top) {
        // Uses the same condition as ShareSaleLockView, so the special offsets apply only while
        // the taller toolbar is shown.
        if (shortInfo != null&&shortInfo.getClassCourseType() == 8 && shortInfo.getUserShare() == 0) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                if (top) {
                    // An offset of 0 leaves the app bar fully expanded.
                    appBarLayoutBehavior.setTopAndBottomOffset(0);
                } else {
                    // Collapses the app bar until only dip2px(106) of it stays visible. If that
                    // call returns 318, a 900 px bar gets an offset of -582.
                    appBarLayoutBehavior.setTopAndBottomOffset(-(appBarLayout.getHeight() - ToolUtils.dip2px(106)));
                }
            }
        } else {
            super.scrollToTop(top);
        }
    }
}
