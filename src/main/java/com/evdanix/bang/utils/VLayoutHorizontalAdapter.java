/*
 * Wraps an ordinary RecyclerView.Adapter so it shows as a single cell inside a vlayout
 * DelegateAdapter page. The one cell is a new RecyclerView with a one-row horizontal
 * GridLayoutManager. Each bind attaches the wrapped adapter to that inner list and tells it to
 * refresh. Margins map onto the LinearLayoutHelper's padding, and an item decoration, if set
 * before the cell is created, is added to the inner list.
 */
package com.evdanix.bang.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class VLayoutHorizontalAdapter extends DelegateAdapter.Adapter {

    private LinearLayoutHelper mLinearLayoutHelper;
    private RecyclerView.Adapter adapter;
    /**
     * One span with horizontal orientation means the inner grid is a single row.
     */
    private int spanCount = 1;
    /**
     * Returned as the view type for the single cell, so callers can give each wrapper its own type
     * in the parent page.
     */
    private int mType = 0;
    private RecyclerView.ItemDecoration decoration;

    public VLayoutHorizontalAdapter(RecyclerView.Adapter adapter, int type) {
        super();
        this.adapter = adapter;
        mLinearLayoutHelper = new LinearLayoutHelper();
        mType = type;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /**
     * A new adapter reaches the inner list on the next bind, since onBindViewHolderWithOffset
     * reads it through getAdapter().
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLinearLayoutHelper;
    }

    public void setMargin(int left, int right, int top, int bottom) {
        // Argument order differs: left, right, top, bottom come in, and padding takes left, top,
        // right, bottom.
        mLinearLayoutHelper.setPadding(left, top, right, bottom);
    }

    /**
     * Only used when the cell's view is created, so it must be set before the first layout to take
     * effect.
     */
    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        this.decoration = decoration;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView recyclerView = new RecyclerView(parent.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(parent.getContext(), spanCount, RecyclerView.HORIZONTAL, false));
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        BaseViewHolder holder = new BaseViewHolder(recyclerView);
        return holder;
    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal);
        ((RecyclerView) holder.itemView).setAdapter(getAdapter());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mType;
    }

    @Override
    public int getItemCount() {
        // The whole wrapped list occupies exactly one position in the parent page.
        return 1;
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

}
