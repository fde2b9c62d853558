/*
 * A TextView that acts as a SmartRefreshLayout footer: getView hands the view itself to the
 * layout, and its text follows the load states the layout reports. After setNoMoreData(true), the
 * "none" text stays and state changes are ignored until setNoMoreData(false) restores the pull
 * prompt.
 */
package com.evdanix.bang.view.headerfooter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evdanix.bang.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The app's default load-more footer (set for every SmartRefreshLayout in ApplicatonDelegate):
 * one line of text that follows the loading state, or says that there is no more.
 */
public class DuiabangLoadMoreFooter extends TextView implements RefreshFooter {

    private boolean noMoreData;

    public DuiabangLoadMoreFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12dp of vertical padding in pixels; for example, density 2.0 gives 24px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText(R.string.bang_load_more_pull);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        setText(noMoreData ? R.string.bang_load_more_none : R.string.bang_load_more_pull);
        // Returning true reports that this footer shows the no-more-data state itself.
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Without this guard, any later state would replace the "none" text with a load prompt.
        if (noMoreData) {
            return;
        }
        switch (newState) {
            case ReleaseToLoad:
                setText(R.string.bang_load_more_release);
                break;
            // Loading and LoadReleased share the loading text, so it appears as soon as the finger
            // lifts.
            case Loading:
            case LoadReleased:
                setText(R.string.bang_load_more_loading);
                break;
            default:
                setText(R.string.bang_load_more_pull);
                break;
        }
    }
}
