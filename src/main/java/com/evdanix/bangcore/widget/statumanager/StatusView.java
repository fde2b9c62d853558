package com.evdanix.bangcore.widget.statumanager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evdanix.bang.R;

/**
 * The loading, error and empty states of a screen, shown over one of its views (the screen's
 * getLoadingPostionId(), or its whole layout): that view is wrapped in a frame that also holds the
 * state views.
 */
public class StatusView extends FrameLayout {

    private final View contentView;

    private View loadingView;

    private View errorView;

    private View emptyView;

    private StatusViewConvertListener errorConvertListener;

    private StatusView(View contentView) {
        super(contentView.getContext());
        this.contentView = contentView;
    }

    /**
     * Wraps the view of that id inside root; when the id is 0 or not found, the states are laid over the
     * children of root (a ViewGroup).
     */
    public static StatusView init(View root, int viewId) {
        View target = viewId != 0 ? root.findViewById(viewId) : null;
        if (target == null) {
            target = root;
        }
        // a scrolling root holds one child only: the states wrap that child instead
        if (target == root && (root instanceof ScrollView || root instanceof NestedScrollView)
                && ((ViewGroup) root).getChildCount() == 1) {
            target = ((ViewGroup) root).getChildAt(0);
        }
        StatusView statusView = new StatusView(target);
        ViewGroup parent = (ViewGroup) target.getParent();
        if (target != root && parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeViewAt(index);
            statusView.setId(target.getId());
            statusView.addView(target, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            parent.addView(statusView, index, params);
        } else {
            // the screen's root stays where it is: the state views go on top of its children (a linear
            // root stacks its children, so there the frame goes first); the frame shows only with a state
            ViewGroup group = (ViewGroup) root;
            group.addView(statusView, group instanceof LinearLayout ? 0 : group.getChildCount(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            statusView.setVisibility(GONE);
        }
        return statusView;
    }

    public void setOnErrorViewConvertListener(StatusViewConvertListener listener) {
        this.errorConvertListener = listener;
        if (errorView != null) {
            listener.onConvert(new ViewHolder(errorView));
        }
    }

    public void showLoadingView() {
        loadingView = show(loadingView, R.layout.bangcore_status_loading);
    }

    public void showErrorView() {
        boolean created = errorView == null;
        errorView = show(errorView, R.layout.bangcore_status_error);
        if (created && errorConvertListener != null) {
            errorConvertListener.onConvert(new ViewHolder(errorView));
        }
    }

    public void showEmptyView() {
        emptyView = show(emptyView, R.layout.bangcore_status_empty);
    }

    /** Shows the content alone. */
    public void showContentView() {
        hide(loadingView);
        hide(errorView);
        hide(emptyView);
        if (contentView.getParent() == this) {
            contentView.setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private View show(View stateView, int layoutId) {
        hide(loadingView);
        hide(errorView);
        hide(emptyView);
        if (stateView == null) {
            stateView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            addView(stateView);
        }
        stateView.setVisibility(VISIBLE);
        stateView.bringToFront();
        setVisibility(VISIBLE);
        return stateView;
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(GONE);
        }
    }
}
