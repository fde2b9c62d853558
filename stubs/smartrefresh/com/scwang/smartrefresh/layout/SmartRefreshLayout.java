/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), written from this
 * project's callers: a ViewGroup around one content view, with a header above it and a footer below it.
 * Pulling the content down past the header's height (while the content is at its top) refreshes, pulling it up
 * (while at its end) or scrolling to its end loads more; the listeners are told, and the callers end each with
 * finishRefresh / finishLoadMore. autoRefresh / autoLoadMore start one from code. Headers and footers come from
 * the layout's children, setRefreshHeader/Footer, or the static default creators. No animations: the spinner
 * jumps to its positions.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;

    private RefreshState mState = RefreshState.None;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    /**
     * Stored but read nowhere in this stub, so the content is never dragged past its top or end,
     * unlike the library, where this setting lets the content be pulled beyond its ends and spring
     * back.
     */
    private boolean mEnableOverScrollDrag = true;
    /**
     * Also stored only: unlike the library, the footer never stays shown beneath the content once
     * there is no more data.
     */
    private boolean mEnableFooterFollowWhenLoadFinished = false;
    private boolean mEnableHeaderTranslationContent = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mNoMoreData = false;
    private float mHeaderMaxDragRate = 2.5f;

    private int mSpinner;
    private float mDownY;
    private boolean mDragging;

    private final ViewTreeObserver.OnScrollChangedListener mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mEnableAutoLoadMore && mContent != null && mContent.canScrollVertically(-1)
                    && !mContent.canScrollVertically(1)) {
                autoLoadMore(0);
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ---------------------------------------------------------------- parts

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureParts();
        getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        super.onDetachedFromWindow();
    }

    private void ensureParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null && child != viewOf(mHeader) && child != viewOf(mFooter)) {
                mContent = child;
            }
        }
        if (mHeader == null) {
            // With no creator set, this stub falls back to a one-line text header and
            // ClassicsFooter, unlike the library 1.x, whose fallbacks are BezierRadarHeader and
            // BallPulseFooter.
            setRefreshHeader(sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new DefaultHeader(getContext()));
        }
        if (mFooter == null) {
            setRefreshFooter(sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext()));
        }
    }

    private static View viewOf(RefreshInternal part) {
        return part == null ? null : part.getView();
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        View old = viewOf(mHeader);
        if (old != null && old.getParent() == this) {
            removeView(old);
        }
        mHeader = header;
        View view = header.getView();
        if (view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        View old = viewOf(mFooter);
        if (old != null && old.getParent() == this) {
            removeView(old);
        }
        mFooter = footer;
        footer.setNoMoreData(mNoMoreData);
        View view = footer.getView();
        if (view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public RefreshHeader getRefreshHeader() {
        return mHeader;
    }

    public RefreshFooter getRefreshFooter() {
        return mFooter;
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
            int childHeightSpec;
            if (child == mContent) {
                childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
            if (child == mContent) {
                contentHeight = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height : resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View header = viewOf(mHeader);
        View footer = viewOf(mFooter);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (child == header) {
                child.layout(left, top - h, left + w, top);
            } else if (child == footer) {
                child.layout(left, b - t - getPaddingBottom(), left + w, b - t - getPaddingBottom() + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
        moveSpinner(mSpinner);
    }

    private int headerHeight() {
        View v = viewOf(mHeader);
        int h = v == null ? 0 : v.getMeasuredHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private int footerHeight() {
        View v = viewOf(mFooter);
        int h = v == null ? 0 : v.getMeasuredHeight();
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    /** Moves header, content and footer by the spinner offset (down > 0 shows the header, up < 0 the footer). */
    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        View header = viewOf(mHeader);
        View footer = viewOf(mFooter);
        if (header != null) {
            header.setTranslationY(Math.max(spinner, 0));
        }
        if (footer != null) {
            footer.setTranslationY(Math.min(spinner, 0));
        }
        if (mContent != null && (spinner < 0 || mEnableHeaderTranslationContent)) {
            mContent.setTranslationY(spinner);
        } else if (mContent != null) {
            mContent.setTranslationY(0);
        }
    }

    // ---------------------------------------------------------------- state

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    private void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData;
    }

    private void startRefreshing() {
        notifyStateChanged(RefreshState.Refreshing);
        moveSpinner(headerHeight());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Refreshing && mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    private void startLoading() {
        notifyStateChanged(RefreshState.Loading);
        moveSpinner(-footerHeight());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Loading && mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                break;
            default:
                break;
        }
        return mDragging;
    }

    private void checkStartDrag(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        if (mContent != null && mState == RefreshState.None && Math.abs(dy) > mTouchSlop) {
            if (dy > 0 && mEnableRefresh && !mContent.canScrollVertically(-1)) {
                mDragging = true;
            } else if (dy < 0 && canLoadMore() && !mContent.canScrollVertically(1)
                    && (mEnableLoadMoreWhenContentNotFull || mContent.canScrollVertically(-1))) {
                mDragging = true;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownY = ev.getY();
                return isEnabled();
            }
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                checkStartDrag(ev);
            }
            if (!mDragging) {
                return false;
            }
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dy > 0) {
                    // The header opens by half the finger's travel in a straight line, up to
                    // headerHeight × mHeaderMaxDragRate, unlike the library, which damps the pull
                    // on a curve. For example, with a 60dp header the cap is 150dp, and a 200dp
                    // pull gives a 100dp offset. That is at least 60dp, so the state becomes
                    // ReleaseToRefresh.
                    int spinner = (int) Math.min(dy / 2, headerHeight() * mHeaderMaxDragRate);
                    moveSpinner(spinner);
                    notifyStateChanged(spinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    // The footer side is capped at a fixed twice the footer height in this stub,
                    // unlike the library, whose footer limit follows its own footer drag rate, 2.5
                    // by default.
                    int spinner = (int) Math.max(dy / 2, -footerHeight() * 2f);
                    moveSpinner(spinner);
                    notifyStateChanged(-spinner >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefreshing();
                } else if (mState == RefreshState.ReleaseToLoad && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startLoading();
                } else {
                    moveSpinner(0);
                    notifyStateChanged(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }

    // ---------------------------------------------------------------- settings

    /** Whether the layout only scrolls (no refresh or load-more header); this stand-in draws no headers anyway. */
    public RefreshLayout setEnablePureScrollMode(boolean enabled) {
        return this;
    }

    /** Whether the content may scroll nested in a parent; this stand-in lays the content out alone. */
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        mEnableFooterFollowWhenLoadFinished = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mEnableHeaderTranslationContent = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a load-more listener turns load-more on, unless setEnableLoadMore was called. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    /** While set, load-more is not offered and the footer says there is no more data. */
    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    // ---------------------------------------------------------------- finish

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    /** Ends a refresh (at once, or after delayed ms): the header closes and the layout is idle again. */
    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                // RefreshFinish lasts no time here: the spinner closes and the state returns to
                // None at once, so the header's finished look is replaced straight away. The
                // library instead keeps the finished header open for the time its onFinish asks
                // for.
                notifyStateChanged(RefreshState.RefreshFinish);
                if (mHeader != null) {
                    mHeader.onFinish(SmartRefreshLayout.this, success);
                }
                moveSpinner(0);
                notifyStateChanged(RefreshState.None);
            }
        };
        if (delayed > 0) {
            mHandler.postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    /** Ends a load (at once, or after delayed ms); noMoreData then stops further loads. */
    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.Loading) {
                    // As with refresh, LoadFinish passes straight to None in this stub, unlike the
                    // library, which holds the finished footer for the time its onFinish asks for
                    // before closing.
                    notifyStateChanged(RefreshState.LoadFinish);
                    if (mFooter != null) {
                        mFooter.onFinish(SmartRefreshLayout.this, success);
                    }
                    moveSpinner(0);
                    notifyStateChanged(RefreshState.None);
                }
                if (noMoreData) {
                    setNoMoreData(true);
                }
            }
        };
        if (delayed > 0) {
            mHandler.postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    // ---------------------------------------------------------------- from code

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** Starts a refresh as if pulled (after delayed ms); the listener hears of it on the next main-loop turn. */
    @Override
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.None && mEnableRefresh) {
                    startRefreshing();
                }
            }
        };
        if (delayed > 0) {
            mHandler.postDelayed(start, delayed);
        } else {
            start.run();
        }
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        return autoLoadMore(0);
    }

    @Override
    public boolean autoLoadMore(int delayed) {
        if (mState != RefreshState.None || !canLoadMore()) {
            return false;
        }
        Runnable start = new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.None && canLoadMore()) {
                    startLoading();
                }
            }
        };
        if (delayed > 0) {
            mHandler.postDelayed(start, delayed);
        } else {
            start.run();
        }
        return true;
    }

    /** The header used when the app sets no default creator: one line of text that follows the state. */
    private static final class DefaultHeader extends TextView implements RefreshHeader {
        DefaultHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            setText("Pull down to refresh");
        }

        @NonNull
        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            switch (newState) {
                case ReleaseToRefresh:
                    setText("Release to refresh");
                    break;
                case Refreshing:
                    setText("Refreshing...");
                    break;
                case RefreshFinish:
                    setText("Refresh finished");
                    break;
                case None:
                case PullDownToRefresh:
                    setText("Pull down to refresh");
                    break;
                default:
                    break;
            }
        }
    }
}
