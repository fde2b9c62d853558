/*
 * Builds a self-advancing page carousel on a ViewPager. setSource loads the items with a fresh
 * adapter, re-creates the indicator, and starts a main-thread timer that moves one page forward at
 * each interval, wrapping to the first. Page changes, by timer or swipe, reach
 * setCurrentIndicator; onMeasure fixes the height from the width; detaching from the window stops
 * the timer.
 */
package com.evdanix.recruit.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel: one page per item of list (views from onCreateItemView), as high as getPageScale() times its width,
 * turning to the next page every getInterval() ms, with the indicator from onCreateIndicator at its bottom. A tap
 * on a page tells the click listener the item and its position.
 */
public abstract class BaseBanner<T> extends RelativeLayout {

    /** A tap on a banner page: the item and its position in the list. */
    public interface OnItemClickL {
        void onItemClick(Object item, int position);
    }

    /** The same listener, under the name the class list implements. */
    public interface OnBannerClickListener extends OnItemClickL {
    }

    /** The same listener, under the name the job-hunting home implements. */
    public interface OnBannerItemClickListener extends OnBannerClickListener {
    }

    protected List<T> list = new ArrayList<>();
    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickL onItemClickL;
    private View indicatorView;

    /**
     * Each run moves to the next page and posts itself again; with three items on page 2, (2 + 1)
     * % 3 gives page 0. With one item or none it neither moves nor reposts, which ends the loop.
     */
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (list.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % list.size(), true);
                handler.postDelayed(this, getInterval());
            }
        }
    };

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentIndicator(position);
            }
        });
    }

    public abstract View onCreateIndicator();

    public abstract void setCurrentIndicator(int pos);

    public abstract float getPageScale();

    public abstract long getInterval();

    public abstract View onCreateItemView(int position);

    public void setOnItemClickL(OnItemClickL listener) {
        onItemClickL = listener;
    }

    public int getRealCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /** Shows the first maxCount items of source. */
    public void setSource(List<T> source, int maxCount) {
        // Pending turns are removed first, so calling setSource again never leaves two timers
        // running.
        handler.removeCallbacks(turnPage);
        list = new ArrayList<>();
        if (source != null) {
            // Only the first maxCount items are copied, so maxCount 5 with 8 items keeps items 0
            // to 4; maxCount must not be negative, or subList throws.
            list.addAll(source.subList(0, Math.min(maxCount, source.size())));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View itemView = onCreateItemView(position);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is fixed when the page is built, but the listener field is
                        // read at tap time, so a listener set after setSource still gets taps.
                        if (onItemClickL != null) onItemClickL.onItemClick(list.get(position), position);
                    }
                });
                container.addView(itemView);
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (indicatorView != null) removeView(indicatorView);
        indicatorView = onCreateIndicator();
        // A view already in another parent is detached first, since addView refuses a child that
        // has a parent.
        if (indicatorView.getParent() != null) ((ViewGroup) indicatorView.getParent()).removeView(indicatorView);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        // The indicator sits 8 dp above the bottom, which is 24 px at density 3.
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicatorView, lp);
        // The timer starts only with two or more items, so a single page stays still.
        if (list.size() > 1) handler.postDelayed(turnPage, getInterval());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The parent's height spec is ignored: the height is the width times getPageScale, so
        // width 1080 and scale 0.5 give exactly 540 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) (width * getPageScale()), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the timer here keeps the handler from turning pages of a view that is no longer
        // attached.
        handler.removeCallbacks(turnPage);
    }
}
