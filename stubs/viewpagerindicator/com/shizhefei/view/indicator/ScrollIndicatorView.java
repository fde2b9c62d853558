/*
 * Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator.ScrollIndicatorView), written from this
 * project's callers: a horizontally scrolling row of tabs (a FixedIndicatorView inside a HorizontalScrollView)
 * that keeps the selected tab in view. Split evenly (setSplitAuto) while the tabs fit. Pinned tabs are not drawn
 * by this stand-in; their settings are kept.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    private final FixedIndicatorView fixedIndicatorView;
    private boolean mSplitAuto;
    private boolean mPinnedTabView;
    private Drawable mPinnedTabBg;
    private Drawable mPinnedShadow;
    private int mPinnedShadowHeight;

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        fixedIndicatorView = new FixedIndicatorView(context);
        fixedIndicatorView.setSplitAuto(false);
        addView(fixedIndicatorView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setFillViewport(false);
    }

    /** Tabs share the width equally while together they fit in the view. */
    public void setSplitAuto(boolean splitAuto) {
        mSplitAuto = splitAuto;
        setFillViewport(splitAuto);
        fixedIndicatorView.setSplitAuto(splitAuto);
        fixedIndicatorView.setLayoutParams(new LayoutParams(splitAuto ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isSplitAuto() {
        return mSplitAuto;
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        fixedIndicatorView.setAdapter(adapter);
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return fixedIndicatorView.getIndicatorAdapter();
    }

    public void setPinnedTabView(boolean pinnedTabView) {
        mPinnedTabView = pinnedTabView;
    }

    public void setPinnedShadow(Drawable shadowDrawable, int shadowHeight) {
        mPinnedShadow = shadowDrawable;
        mPinnedShadowHeight = shadowHeight;
    }

    public void setPinnedShadow(int colorId, int shadowHeight) {
        setPinnedShadow(getResources().getDrawable(colorId, getContext().getTheme()), shadowHeight);
    }

    public void setPinnedTabBg(Drawable pinnedTabBg) {
        mPinnedTabBg = pinnedTabBg;
    }

    public void setPinnedTabBgColor(int pinnedTabBgColor) {
        setPinnedTabBg(new android.graphics.drawable.ColorDrawable(pinnedTabBgColor));
    }

    public void setPinnedTabBgId(int pinnedTabBgId) {
        setPinnedTabBg(getResources().getDrawable(pinnedTabBgId, getContext().getTheme()));
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean anim) {
        fixedIndicatorView.setCurrentItem(item, anim);
        scrollToTab(item, anim);
    }

    private void scrollToTab(final int item, final boolean anim) {
        final View tab = fixedIndicatorView.getItemView(item);
        if (tab == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                int x = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
                if (anim) {
                    smoothScrollTo(Math.max(x, 0), 0);
                } else {
                    scrollTo(Math.max(x, 0), 0);
                }
            }
        });
    }

    @Override
    public int getCurrentItem() {
        return fixedIndicatorView.getCurrentItem();
    }

    @Override
    public int getPreSelectItem() {
        return fixedIndicatorView.getPreSelectItem();
    }

    @Override
    public void setOnItemSelectListener(final OnItemSelectedListener onItemSelectedListener) {
        fixedIndicatorView.setOnItemSelectListener(onItemSelectedListener == null ? null : new OnItemSelectedListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                scrollToTab(select, true);
                onItemSelectedListener.onItemSelected(selectItemView, select, preSelect);
            }
        });
        mOnItemSelectedListener = onItemSelectedListener;
    }

    private OnItemSelectedListener mOnItemSelectedListener;

    @Override
    public OnItemSelectedListener getOnItemSelectListener() {
        return mOnItemSelectedListener;
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener onIndicatorItemClickListener) {
        fixedIndicatorView.setOnIndicatorItemClickListener(onIndicatorItemClickListener);
    }

    @Override
    public OnIndicatorItemClickListener getOnIndicatorItemClickListener() {
        return fixedIndicatorView.getOnIndicatorItemClickListener();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        fixedIndicatorView.setOnTransitionListener(onTransitionListener);
    }

    @Override
    public OnTransitionListener getOnTransitionListener() {
        return fixedIndicatorView.getOnTransitionListener();
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        fixedIndicatorView.setScrollBar(scrollBar);
    }

    public ScrollBar getScrollBar() {
        return fixedIndicatorView.getScrollBar();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fixedIndicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        fixedIndicatorView.onPageScrollStateChanged(state);
    }

    @Override
    public void setItemClickable(boolean clickable) {
        fixedIndicatorView.setItemClickable(clickable);
    }

    @Override
    public boolean isItemClickable() {
        return fixedIndicatorView.isItemClickable();
    }

    @Override
    public View getItemView(int item) {
        return fixedIndicatorView.getItemView(item);
    }
}
