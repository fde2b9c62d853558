/*
 * A horizontally scrolling row of TextViews built from a ViewPager adapter's titles and kept in
 * sync with the pager both ways. setViewPager creates one title per page and registers this view
 * as the pager's page listener. Tapping a title moves the pager, and onPageSelected restyles the
 * titles and scrolls the selected one toward the center. currentTab is the single selection index:
 * updateTabSelection styles the titles from it, and calcIndicatorRect places the underline bar
 * that onDraw paints. The bar is placed again after each layout, since title positions are only
 * known then.
 */
package com.android.duia.courses.widget.scaleTabLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.duia.courses.widget.tab.TabSelectListener;

/**
 * The course host's tab row: one title a page of the bound ViewPager, the selected title larger and dark with a
 * bar under it. Tapping a title turns the pager; turning the pager selects the title.
 */
public class SlidingScaleTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final float SELECTED_SP = 18;
    private static final float UNSELECTED_SP = 15;
    private final LinearLayout tabs;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect indicatorRect = new Rect();
    private ViewPager viewPager;
    private TabSelectListener listener;
    private int currentTab;

    public SlidingScaleTabLayout(Context context) {
        this(context, null);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the row to the full width when the titles together are narrower
        // than the view.
        setFillViewport(true);
        // Needed because a ViewGroup skips onDraw by default, and the bar is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFFFF8C00);
    }

    public void setViewPager(ViewPager vp) {
        // Rejects a missing pager or adapter, since the titles come from the adapter.
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        // Unregisters from the previous pager so it no longer changes the selection.
        if (viewPager != null) viewPager.removeOnPageChangeListener(this);
        viewPager = vp;
        vp.addOnPageChangeListener(this);
        // The selection starts at the pager's current page, and the titles are rebuilt from
        // scratch, so calling this again picks up a changed adapter.
        currentTab = vp.getCurrentItem();
        tabs.removeAllViews();
        PagerAdapter adapter = vp.getAdapter();
        // 12 dp of side padding, converted to pixels for this screen's density.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping another title turns the pager, which calls onPageSelected to
                    // restyle, and reports onTabSelect; tapping the current title reports only
                    // onTabReselect.
                    if (viewPager.getCurrentItem() != position) {
                        viewPager.setCurrentItem(position);
                        if (listener != null) listener.onTabSelect(position);
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        updateTabSelection();
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        setCurrentTab(currentTab, true);
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        this.currentTab = currentTab;
        // When the page changes, setCurrentItem calls back onPageSelected, which restyles again;
        // the direct update covers a missing pager or an unchanged page.
        if (viewPager != null) viewPager.setCurrentItem(currentTab, smoothScroll);
        updateTabSelection();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /** Puts the bar under the selected title as it is laid out now. */
    public void calcIndicatorRect() {
        // A currentTab outside the children's range gives null, which empties the bar so nothing
        // is drawn.
        View tab = tabs.getChildAt(currentTab);
        if (tab == null) {
            indicatorRect.setEmpty();
        } else {
            // The bar is 3 dp tall at the bottom edge, a third of the title's width and centered
            // under it. For example, a 120 px title at left 200 gives w=40 and
            // left=200+(120-40)/2=240.
            int h = (int) (3 * getResources().getDisplayMetrics().density);
            int w = tab.getWidth() / 3;
            int left = tab.getLeft() + (tab.getWidth() - w) / 2;
            indicatorRect.set(left, getHeight() - h, left + w, getHeight());
        }
        invalidate();
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            tab.setTextColor(selected ? Color.BLACK : Color.GRAY);
            // Changing the text size changes title widths; the bar is placed again in onLayout
            // once the titles are re-measured.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? SELECTED_SP : UNSELECTED_SP);
        }
        calcIndicatorRect();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        updateTabSelection();
        View tab = tabs.getChildAt(position);
        // Scrolls so the title sits centered, clamped at 0 for titles near the start. For example,
        // with the view 400 px wide and a 100 px title at left 500, the scroll target is
        // 500-(400-100)/2=350.
        if (tab != null) smoothScrollTo(Math.max(0, tab.getLeft() - (getWidth() - tab.getWidth()) / 2), 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout gives the titles their real positions, so the bar is placed again afterwards.
        super.onLayout(changed, l, t, r, b);
        calcIndicatorRect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty rect, meaning no title at currentTab, draws nothing.
        if (!indicatorRect.isEmpty()) canvas.drawRect(indicatorRect, indicatorPaint);
    }
}
