/*
 * Shows the banner carousel as one vlayout row. `setBanerData` copies the banners into an internal
 * list. Each bind builds a new `AdAdapter` over that list, attaches it to the `UltraViewPager`
 * with infinite looping, and then either hides the row when there are no banners or shows it,
 * links the indicator to the pager and restarts auto-scroll. The row count stays at one even when
 * there are no banners, so an empty carousel is hidden instead of removed.
 */
package com.evdanix.bang.ui.radio.adapter.vlayoutHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.evdanix.bang.R;
import com.evdanix.bang.entity.resentity.ResBannerBean;
import com.evdanix.bang.ui.radio.adapter.itemAdapter.AdAdapter;
import com.evdanix.bang.view.UIndicator;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * banner
 */

public class BannerAdapter extends DelegateAdapter.Adapter<BannerAdapter.RecyclerViewItemHolder> {

    private Context mContext;
    /**
     * The list object itself is never replaced; `setBanerData` only refills it, so every
     * `AdAdapter` built from it sees the same list.
     */
    private List<ResBannerBean> banerData = new ArrayList<>();
    //数据条数
    private int count = 1;
    AdAdapter mAdAdapter;
    public BannerAdapter(Context context) {
        this.mContext = context;
    }
    /**
     * The list is cleared and refilled without notifying the adapter, so new banners appear only
     * when the row is bound again. A null argument makes `addAll` throw.
     */
    public void setBanerData(List<ResBannerBean> banerData) {
        this.banerData.clear();
        this.banerData.addAll(banerData);

    }
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }
    @Override
    protected void onBindViewHolderWithOffset(RecyclerViewItemHolder holder, int position, int offset) {
        if (banerData != null) {
            updateNotify(holder);
        }
    }
    @Override
    public RecyclerViewItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewItemHolder(LayoutInflater.from(mContext).inflate(R.layout.newbang_item_banner, parent, false), mContext);
    }
    @Override
    public void onBindViewHolder(RecyclerViewItemHolder holder, int position) {

    }
    /**
     * The pager adapter is replaced before the visibility checks, so even an empty list leaves the
     * pager holding an adapter over the current, empty data.
     */
    public void updateNotify(RecyclerViewItemHolder holder) {
        initViewPager(holder);
        // With no banners, the item view and each of its parts are set to GONE, so the row takes
        // no visible space.
        if (banerData.isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
            holder.ultraViewPager.setVisibility(View.GONE);
            holder.uIntIterator.setVisibility(View.GONE);
            holder.flbanner.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.ultraViewPager.setVisibility(View.VISIBLE);
            holder.uIntIterator.setVisibility(View.VISIBLE);
            holder.flbanner.setVisibility(View.VISIBLE);

            if(!banerData.isEmpty()) {
                holder.uIntIterator.attachToViewPager(holder.ultraViewPager.getViewPager());
                holder.uIntIterator.postInvalidate();
            }
            // Auto-scroll is turned off, the pager is refreshed for the new pages, and then
            // auto-scroll is restarted with an interval of 2000.
            holder.ultraViewPager.disableAutoScroll();
            holder.ultraViewPager.refresh();
            holder.ultraViewPager.setAutoScroll(2000);
        }
    }
    private void initViewPager(RecyclerViewItemHolder holder) {

        // A new `AdAdapter` is built on every bind over the shared `banerData` list.
        mAdAdapter = new AdAdapter(mContext,banerData);
        holder.ultraViewPager.setAdapter(mAdAdapter);
        holder.ultraViewPager.setInfiniteLoop(true);
    }
    @Override
    public int getItemCount() {
        // `count` is never changed here, so the row count is always 1.
        return count;
    }
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public static class RecyclerViewItemHolder extends RecyclerView.ViewHolder {
        //轮播图
        public UltraViewPager ultraViewPager;
        //点位器iIndicator
        public UIndicator uIntIterator;
        public RelativeLayout flbanner;
        public Context mContext;
        public RecyclerViewItemHolder(View itemView, Context mContext) {
            super(itemView);
            this.ultraViewPager = itemView.findViewById(R.id.banner);
            this.uIntIterator = itemView.findViewById(R.id.indicator3);
            this.flbanner = itemView.findViewById(R.id.fl_banner);
            this.mContext = mContext;
        }
    }
}
