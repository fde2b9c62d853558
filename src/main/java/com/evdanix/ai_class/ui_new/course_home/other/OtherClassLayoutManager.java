/*
 * Controls a bottom panel that shows class pages in a tabbed ViewPager above a shadow view. The
 * constructor stores its arguments and wires the panel at once in init, so the panel layout must
 * already contain view_indicator, viewPager_middle and tv_cancel. Pages come from an
 * OtherClassPagerAdapter built from the class bean and jump type. show and dismiss each wait 200
 * ms, then switch the panel and shadow visibility together and play a 200 ms vertical slide.
 * isShow reads the panel's current visibility.
 */
package com.evdanix.ai_class.ui_new.course_home.other;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.AppHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.ToolUtils;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import unnamed.OtherClassPagerAdapter;

public class OtherClassLayoutManager {

    /**
     * Links the tab indicator to the pager; created in init.
     */
    IndicatorViewPager indicatorViewPager;

    FragmentManager fragmentManager;

    //最外面的父级布局
    private RelativeLayout parentView;

    private View v_other_shadow;

    private ClassListBean classListBean;

    private int jumpType;

    /**
     * 对话框初始化
     *
     * @param parentView
     */
    public OtherClassLayoutManager(FragmentManager fragmentManager, View v_other_shadow, RelativeLayout parentView, ClassListBean classListBean, int jumpType) {
        this.fragmentManager = fragmentManager;
        this.parentView = parentView;
        this.v_other_shadow = v_other_shadow;
        this.classListBean = classListBean;
        this.jumpType = jumpType;
        init();
    }


    /**
     * 初始化
     */
    private void init() {
        //阻止所有触摸事件
        parentView.setOnClickListener(null);

        //更改背景颜色跟圆角
        parentView.setBackground(ToolUtils.setDrawableLR(20, 0, R.color.cl_ffffff, R.color.cl_ffffff));

        // Selected tabs use the gold color and the others gray; a colour bar 2 dp tall and 31 dp
        // wide floats at the bottom of the selected tab.
        final FixedIndicatorView indicator = (FixedIndicatorView) parentView.findViewById(R.id.view_indicator);
        int selectColor = ToolUtils.getColor(R.color.cl_e1bb69);
        int unSelectColor = ToolUtils.getColor(R.color.cl_666666);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor));
        ColorBar colorBar = new ColorBar(AppHelper.context(), ToolUtils.getColor(R.color.cl_e1bb69), ToolUtils.dip2px(2F));
        colorBar.setWidth(ToolUtils.dip2px(31F));
        colorBar.setGravity(ScrollBar.Gravity.BOTTOM_FLOAT);
        indicator.setScrollBar(colorBar);


        ViewPager viewPager = (ViewPager) parentView.findViewById(R.id.viewPager_middle);
        // Keeps up to two pages on each side of the current one in memory.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        indicatorViewPager.setAdapter(new OtherClassPagerAdapter(fragmentManager, classListBean, jumpType));


        // The cancel text and the shadow both close the panel through dismiss.
        BindingClickHelper.setOnClickListener((TextView) parentView.findViewById(R.id.tv_cancel), new BaseListeners.ClickCallback() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        BindingClickHelper.setOnClickListener(v_other_shadow, new BaseListeners.ClickCallback() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 隐藏动画
     **/
    public void dismiss() {
        // Moves the panel down by its own height, with Y going from 0 to 1 times that height, over
        // 200 ms.
        final TranslateAnimation ctrlAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f);
        ctrlAnimation.setDuration(200L);
        if (parentView != null) {
            // After a 200 ms delay both views are set to GONE before the slide starts, so isShow
            // turns false only once the delay ends.
            parentView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    v_other_shadow.setVisibility(View.GONE);
                    parentView.setVisibility(View.GONE);
                    parentView.startAnimation(ctrlAnimation);
                }
            }, 200L);
        }

    }

    /**
     * 显示动画
     */
    public void show() {
        // Starts one full panel height below its resting place and slides up to it over 200 ms.
        final TranslateAnimation ctrlAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0f);
        ctrlAnimation.setDuration(200L);

        // Visibility changes to VISIBLE only when the delayed task runs, so isShow still returns
        // false during the first 200 ms.
        parentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                v_other_shadow.setVisibility(View.VISIBLE);
                parentView.setVisibility(View.VISIBLE);
                parentView.startAnimation(ctrlAnimation);
            }
        }, 200L);

    }

    /**
     * Returns false when there is no panel view.
     */
    public boolean isShow() {
        if (parentView != null) {
            return parentView.getVisibility() == View.VISIBLE;
        }
        return false;
    }
}
