/*
 * Carousel that builds one pager page per image through the image loader, plus a row of dots, and
 * turns pages on a main-thread timer. Set the loader, images, dot resources and style before
 * calling start(), which builds the pages and dots from that state. startAutoPlay posts the turn
 * runnable, which moves one page and reposts itself while autoPlay holds. Page changes reach
 * selectDot through the page listener, and a tap reports the page index.
 */
package com.example.ad_banner.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.ad_banner.widget.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture carousel: one page per image, shown by the image loader, a dot per page (style 1), turned
 * on by itself every few seconds; a tap on a page tells the listener which one.
 */
public class Banner extends FrameLayout {

    public interface OnBannerListener {
        void OnBannerClick(int position);
    }

    /**
     * Delay between automatic turns in milliseconds, so each page shows for 3 seconds.
     */
    private static final long DELAY_TIME = 3000L;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * The handler is bound to the main looper, so the turn runnable runs on the UI thread where
     * the pager may be touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private ImageLoaderInterface<View> imageLoader;
    private OnBannerListener listener;
    private int bannerStyle = 1;
    private int indicatorSelectedResId;
    private int indicatorUnselectedResId;
    private boolean autoPlay;

    /**
     * Advances one page and wraps at the end: with 3 images, page 2 goes to (2 + 1) % 3 = 0. With
     * 0 or 1 image the page stays put, but the runnable still reposts while autoPlay is set.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size(), true);
            }
            // Reposting only while autoPlay is true lets stopAutoPlay end the loop even when a run
            // is already under way.
            if (autoPlay) handler.postDelayed(this, DELAY_TIME);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    private int dp(int value) {
        // Converts dp to pixels with rounding: 6 dp at density 2.0 gives 6 * 2.0 + 0.5 = 12.5,
        // which the cast turns into 12.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public Banner setIndicatorRes(int selectedResId, int unselectedResId) {
        indicatorSelectedResId = selectedResId;
        indicatorUnselectedResId = unselectedResId;
        return this;
    }

    @SuppressWarnings("unchecked")
    public Banner setImageLoader(ImageLoaderInterface<? extends View> imageLoader) {
        this.imageLoader = (ImageLoaderInterface<View>) imageLoader;
        return this;
    }

    /** 0: no dots, 1: a dot per page. */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        // Images are copied into the banner's own list, and a null list leaves it empty; changes
        // show only after start().
        if (imageUrls != null) images.addAll(imageUrls);
        return this;
    }

    /** Builds the pages and dots from the images set. */
    public Banner start() {
        final List<View> pages = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            // A loader must be set before start() when there is at least one image; with no images
            // this loop body never runs.
            View page = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(i), page);
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.OnBannerClick(position);
                }
            });
            pages.add(page);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                // Pages are created once and reused, so a page still attached from an earlier call
                // is not added a second time.
                if (page.getParent() == null) container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        // Dots show only for style 1 with more than one page; one page or style 0 hides the row,
        // though the dots are still built.
        indicator.setVisibility(bannerStyle == 1 && pages.size() > 1 ? VISIBLE : GONE);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        // Marks the current page's dot at once, because no page-change event has fired for that
        // page yet.
        selectDot(viewPager.getCurrentItem());
        return this;
    }

    private void selectDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            int res = i == position ? indicatorSelectedResId : indicatorUnselectedResId;
            // A zero resource id leaves the dot unchanged, so without setIndicatorRes the dots
            // show nothing.
            if (res != 0) ((ImageView) indicator.getChildAt(i)).setImageResource(res);
        }
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void startAutoPlay() {
        // Removing the pending turn first keeps repeated calls from stacking several timers.
        handler.removeCallbacks(turn);
        autoPlay = true;
        handler.postDelayed(turn, DELAY_TIME);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer when the view leaves the window, so the handler stops turning a pager
        // that is no longer shown.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
