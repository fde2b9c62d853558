/*
 * Applies a set of state flags to a SmartRefreshLayout and wires its pull-to-refresh and load-more
 * gestures to two optional ConditionalAction commands.
 */
package com.evdanix.bang.binding.smartrefresh;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import unnamed.ConditionalAction;

public class ViewAdapter {

    public static void onRefreshAndLoadMoreCommand(SmartRefreshLayout smartRefreshLayout, final ConditionalAction onRefreshCommand, final ConditionalAction onLoadMoreCommand, boolean isEnableLoadMore, boolean isEnableRefresh, boolean isFinishRefresh, boolean isFinishLoadMore,boolean isNoMoreData) {

        smartRefreshLayout.setEnableLoadMore(isEnableLoadMore);

        smartRefreshLayout.setEnableRefresh(isEnableRefresh);

        if (isFinishRefresh){

            smartRefreshLayout.finishRefresh();

        }

        if (isFinishLoadMore){
            // Passes 500 as the delay in milliseconds before load-more is marked finished.
            smartRefreshLayout.finishLoadMore(500);
        }

        // Clearing the no-more-data flag in the else branch lets load-more work again after an
        // earlier call had marked the list exhausted.
        if (isNoMoreData){
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }else {
            smartRefreshLayout.setNoMoreData(false);
        }

        // Each call replaces the previous listener; a null command makes that gesture do nothing.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (onLoadMoreCommand != null) {
                    onLoadMoreCommand.execute();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (onRefreshCommand != null) {
                    onRefreshCommand.execute();
                }
            }
        });
    }
}
