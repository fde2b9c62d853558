/*
 * Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator.FixedIndicatorView), written from this
 * project's callers: a horizontal row of tab views from an IndicatorAdapter (sharing the width equally while
 * split), one of them selected; a tap selects a tab, the transition listener styles the tabs as the pages
 * scroll, and the ScrollBar is drawn at the selected tab and follows the scrolling.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out one tab view per adapter item in a horizontal row. When the adapter's data changes, old
 * tab views are offered back to it by position, and the selected index is clamped into the new
 * range. Taps, setCurrentItem and page scrolling update that index, the tabs' selected state and
 * the transition percents. The ScrollBar's view is measured and drawn at the selected tab, slid
 * toward the next tab by the page offset, and drawn behind the tabs only for CENTENT_BACKGROUND.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {
    private IndicatorAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnIndicatorItemClickListener mOnIndicatorItemClickListener;
    private OnTransitionListener mOnTransitionListener;
    private ScrollBar mScrollBar;
    private boolean mItemClickable = true;
    private boolean mSplitAuto = true;
    private int mSelectedTabIndex = -1;
    private int mPreSelectedTabIndex = -1;
    private int mPageScrollPosition = -1;
    private float mPageOffset;
    private final List<View> mRecycled = new ArrayList<>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildTabs();
        }
    };

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        rebuildTabs();
    }

    @Override
    public IndicatorAdapter getIndicatorAdapter() {
        return mAdapter;
    }

    private void rebuildTabs() {
        mRecycled.clear();
        for (int i = 0; i < getChildCount(); i++) {
            mRecycled.add(getChildAt(i));
        }
        removeAllViews();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View convert = i < mRecycled.size() ? mRecycled.get(i) : null;
            View tab = mAdapter.getView(i, convert, this);
            if (tab.getParent() instanceof ViewGroup) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            LayoutParams lp = mSplitAuto ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!mItemClickable) {
                        return;
                    }
                    if (mOnIndicatorItemClickListener != null && mOnIndicatorItemClickListener.onItemClick(v, position)) {
                        return;
                    }
                    setCurrentItem(position);
                }
            });
            addView(tab, lp);
        }
        mRecycled.clear();
        if (count == 0) {
            mSelectedTabIndex = -1;
        } else {
            int selected = mSelectedTabIndex < 0 ? 0 : Math.min(mSelectedTabIndex, count - 1);
            mSelectedTabIndex = selected;
        }
        updateTabs();
    }

    void setSplitAuto(boolean splitAuto) {
        if (mSplitAuto != splitAuto) {
            mSplitAuto = splitAuto;
            rebuildTabs();
        }
    }

    boolean isSplitAuto() {
        return mSplitAuto;
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == mSelectedTabIndex);
            if (mOnTransitionListener != null) {
                mOnTransitionListener.onTransition(tab, i, i == mSelectedTabIndex ? 1 : 0);
            }
        }
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Selects the tab; the OnItemSelectedListener hears of it when the selection changes. */
    @Override
    public void setCurrentItem(int item, boolean anim) {
        // The anim flag is ignored in this stub, so the bar jumps straight to the new tab, whereas
        // the library's view can animate it there.
        int count = getChildCount();
        if (item < 0 || item >= count || item == mSelectedTabIndex) {
            return;
        }
        mPreSelectedTabIndex = mSelectedTabIndex;
        mSelectedTabIndex = item;
        mPageScrollPosition = -1;
        updateTabs();
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(getItemView(item), item, mPreSelectedTabIndex);
        }
    }

    @Override
    public int getCurrentItem() {
        return mSelectedTabIndex;
    }

    @Override
    public int getPreSelectItem() {
        return mPreSelectedTabIndex;
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public OnItemSelectedListener getOnItemSelectListener() {
        return mOnItemSelectedListener;
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener onIndicatorItemClickListener) {
        mOnIndicatorItemClickListener = onIndicatorItemClickListener;
    }

    @Override
    public OnIndicatorItemClickListener getOnIndicatorItemClickListener() {
        return mOnIndicatorItemClickListener;
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener onTransitionListener) {
        mOnTransitionListener = onTransitionListener;
        updateTabs();
    }

    @Override
    public OnTransitionListener getOnTransitionListener() {
        return mOnTransitionListener;
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        mScrollBar = scrollBar;
        invalidate();
    }

    public ScrollBar getScrollBar() {
        return mScrollBar;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPageScrollPosition = position;
        mPageOffset = positionOffset;
        if (mScrollBar != null) {
            mScrollBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (mOnTransitionListener != null && positionOffset > 0) {
            View from = getItemView(position);
            View to = getItemView(position + 1);
            if (from != null) {
                mOnTransitionListener.onTransition(from, position, 1 - positionOffset);
            }
            if (to != null) {
                mOnTransitionListener.onTransition(to, position + 1, positionOffset);
            }
        }
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void setItemClickable(boolean clickable) {
        mItemClickable = clickable;
    }

    @Override
    public boolean isItemClickable() {
        return mItemClickable;
    }

    @Override
    public View getItemView(int item) {
        return item >= 0 && item < getChildCount() ? getChildAt(item) : null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        boolean background = mScrollBar != null && mScrollBar.getGravity() == ScrollBar.Gravity.CENTENT_BACKGROUND;
        if (background) {
            drawBar(canvas);
        }
        super.dispatchDraw(canvas);
        if (!background) {
            drawBar(canvas);
        }
    }

    /** Draws the bar at the selected tab, moved towards the next one by the page offset. */
    private void drawBar(Canvas canvas) {
        if (mScrollBar == null || getChildCount() == 0) {
            return;
        }
        int position = mPageScrollPosition >= 0 ? mPageScrollPosition : mSelectedTabIndex;
        float offset = mPageScrollPosition >= 0 ? mPageOffset : 0;
        View tab = getItemView(position);
        if (tab == null) {
            return;
        }
        View next = getItemView(position + 1);
        int tabWidth = tab.getWidth();
        float left = tab.getLeft();
        if (next != null && offset > 0) {
            left += (next.getLeft() - tab.getLeft()) * offset;
            tabWidth = (int) (tabWidth + (next.getWidth() - tabWidth) * offset);
        }
        int width = mScrollBar.getWidth(tabWidth);
        int height = mScrollBar.getHeight(getHeight());
        View bar = mScrollBar.getSlideView();
        bar.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        bar.layout(0, 0, width, height);
        float top;
        switch (mScrollBar.getGravity()) {
            case TOP:
            case TOP_FLOAT:
                top = 0;
                break;
            case CENTENT:
            case CENTENT_BACKGROUND:
                top = (getHeight() - height) / 2f;
                break;
            default:
                top = getHeight() - height;
                break;
        }
        int save = canvas.save();
        canvas.translate(left + (tabWidth - width) / 2f, top);
        bar.draw(canvas);
        canvas.restoreToCount(save);
    }
}
