/*
 * Ties a child view's vertical position to the view whose id is header inside a CoordinatorLayout.
 * Whenever the header moves, the child's Y is recomputed from the header's translationY, the
 * header_offset dimension and the header_title_height dimension.
 */
package com.evdanix.bang.ui.alblum.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evdanix.bang.R;

/**
 * 类名：XiamiTitleBehavior
 * 功能：同步头部转换和滑动操作
 */

public class XiamiTitleBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Set only by the two-argument constructor, which CoordinatorLayout uses for behaviors
     * declared in layout XML. Both dimension lookups read resources through it.
     */
    private Context mContext;

    public XiamiTitleBehavior() {
    }

    public XiamiTitleBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    /**
     * 这个方法用来决定对哪个View进行联动。
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return isDependOn(dependency);
    }

    /**
     * 当参与联动的那个View出现移动之后回调
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // With a title height of 50 and a header offset of 200, translationY 0 gives y 50 and puts
        // the child at -50, translationY 100 gives y 25, and translationY 200 gives y 0. The
        // division is done in float because translationY is a float.
        float y = ((1 - (dependency.getTranslationY() / getHeaderOffset())) * getTitleHeight());
        child.setY(-y);

        return true;
    }

    /**
     * 滑动最大高度
     */
    private int getHeaderOffset() {
        int statusBarHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.header_offset);
        return statusBarHeight;
    }

    /**
     * 标题高度
     */
    private int getTitleHeight() {
        int statusBarHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.header_title_height);
        return statusBarHeight;
    }

    /**
     * 联动View
     */
    private boolean isDependOn(View view) {
        return view != null && view.getId() == R.id.header;
    }

}
