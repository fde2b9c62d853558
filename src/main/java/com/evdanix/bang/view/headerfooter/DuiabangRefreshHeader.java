/*
 * A TextView that acts as a SmartRefreshLayout header: getView returns the view itself, and its
 * text follows each refresh state the layout reports. It has 16dp of vertical padding and starts
 * on the pull prompt.
 */
package com.evdanix.bang.view.headerfooter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evdanix.bang.R;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * The app's default pull-to-refresh header (set for every SmartRefreshLayout in
 * ApplicatonDelegate): one line of text that follows the refresh state.
 */
public class DuiabangRefreshHeader extends TextView implements RefreshHeader {

    public DuiabangRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        setText(R.string.bang_refresh_pull);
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
                setText(R.string.bang_refresh_release);
                break;
            // RefreshReleased and Refreshing share one text, so the prompt changes the moment the
            // user lets go.
            case Refreshing:
            case RefreshReleased:
                setText(R.string.bang_refresh_refreshing);
                break;
            // The finish text shows only while the state is RefreshFinish.
            case RefreshFinish:
                setText(R.string.bang_refresh_finish);
                break;
            // Every other state, including the idle one after the header closes, brings the pull
            // prompt back.
            default:
                setText(R.string.bang_refresh_pull);
                break;
        }
    }
}
