/*
 * ViewPager whose swiping can be switched off. While noScroll is true both touch methods return
 * false, so the pager neither takes gestures from its children nor pages on them.
 */
package com.evdanix.qbank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 类描述： 可禁止左右滑动的viewpager
 */
public class QbankNoScrollViewPager extends ViewPager {

    /**
     * Only the layout-inflation constructor exists, so it cannot be created from a Context alone.
     */
    public QbankNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean noScroll=false;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(noScroll){
            return false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(noScroll){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
