/*
 * A tab indicator strip built on ScrollIndicatorView that claims a touch gesture once the finger
 * has moved more than 10 pixels vertically from where it went down. Nearly every override below
 * only calls the superclass with the same arguments, so the paging, pinned-tab, listener and
 * scroll-bar behaviour is exactly that of ScrollIndicatorView. The only added logic is in
 * onInterceptTouchEvent, which records the down position in the two fields and compares later
 * moves against it.
 */
package com.evdanix.ai_class.ui_new.report.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class MyScrollIndicatorView extends ScrollIndicatorView {


    public MyScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Raw screen coordinates of the most recent ACTION_DOWN, set in onInterceptTouchEvent. Only
     * downY is compared against later moves, and both keep their old values until the next down
     * event.
     */
    private int downX;
    private int downY;

    @Override
    public void setSplitAuto(boolean splitAuto) {
        super.setSplitAuto(splitAuto);
    }

    @Override
    public boolean isSplitAuto() {
        return super.isSplitAuto();
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectListener) {
        super.setOnItemSelectListener(onItemSelectListener);
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return super.getIndicatorAdapter();
    }

    @Override
    public void setPinnedTabView(boolean pinnedTabView) {
        super.setPinnedTabView(pinnedTabView);
    }

    @Override
    public void setPinnedShadow(Drawable shadowDrawable, int shadowHeight) {
        super.setPinnedShadow(shadowDrawable, shadowHeight);
    }

    @Override
    public void setPinnedTabBg(Drawable pinnedTabBg) {
        super.setPinnedTabBg(pinnedTabBg);
    }

    @Override
    public void setPinnedTabBgColor(int pinnedTabBgColor) {
        super.setPinnedTabBgColor(pinnedTabBgColor);
    }

    @Override
    public void setPinnedTabBgId(int pinnedTabBgId) {
        super.setPinnedTabBgId(pinnedTabBgId);
    }

    @Override
    public void setPinnedShadow(int colorId, int shadowHeight) {
        super.setPinnedShadow(colorId, shadowHeight);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void setCurrentItem(int currentItem) {
        super.setCurrentItem(currentItem);
    }

    @Override
    public void setCurrentItem(int currentItem, boolean callBackListener) {
        super.setCurrentItem(currentItem, callBackListener);
    }

    /**
     * Passes events straight through, so any decision to take over a gesture is made in
     * onInterceptTouchEvent rather than here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getCurrentItem() {
        return super.getCurrentItem();
    }

    @Override
    public OnItemSelectedListener getOnItemSelectListener() {
        return super.getOnItemSelectListener();
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener onIndicatorItemClickListener) {
        super.setOnIndicatorItemClickListener(onIndicatorItemClickListener);
    }

    @Override
    public OnIndicatorItemClickListener getOnIndicatorItemClickListener() {
        return super.getOnIndicatorItemClickListener();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        super.setOnTransitionListener(onTransitionListener);
    }

    @Override
    public OnTransitionListener getOnTransitionListener() {
        return super.getOnTransitionListener();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        super.setScrollBar(scrollBar);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public void setItemClickable(boolean itemClickable) {
        super.setItemClickable(itemClickable);
    }

    @Override
    public boolean isItemClickable() {
        return super.isItemClickable();
    }

    @Override
    public int getPreSelectItem() {
        return super.getPreSelectItem();
    }

    @Override
    public View getItemView(int position) {
        return super.getItemView(position);
    }

    /**
     * Raw coordinates are used so the distance does not depend on where this view sits or how far
     * its content has scrolled. For example, down at rawY 500 and a move to 512 gives |12| > 10,
     * so this view takes the rest of the gesture away from its item children. A move to 508 gives
     * 8 and falls through to the superclass. Horizontal travel is not checked here. getAction() is
     * read without masking, so multi-pointer actions that carry index bits reach the default
     * branch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                downX = (int)ev.getRawX();
                downY = (int)ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int)ev.getRawY();
                Log.e("MyScrollIndicator","moveY:"+moveY+" downY "+downY);
                if (Math.abs(moveY-downY) > 10) {
                    return true;
                }
                break;
            default:
                break;
        }
        // Down events, small moves and every other action still reach the superclass, which can
        // decide to intercept on its own.
        return super.onInterceptTouchEvent(ev);
    }
}
