/*
 * Wraps an ordinary RecyclerView.Adapter so it shows as a single cell inside a vlayout
 * DelegateAdapter page. The cell is a new RecyclerView with a one-column vertical
 * GridLayoutManager, and the wrapped adapter is attached once when that view is created. Each bind
 * only tells the wrapped adapter to refresh. Margins map onto the LinearLayoutHelper's padding.
 */
package com.evdanix.bang.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class VLayoutVerTicalAdapter extends DelegateAdapter.Adapter {

    private LinearLayoutHelper mLinearLayoutHelper;
    private RecyclerView.Adapter adapter;
    private int spanCount = 1;
    private int mType = 0;
    private RecyclerView.ItemDecoration decoration;

    public VLayoutVerTicalAdapter(RecyclerView.Adapter adapter, int type) {
        super();
        this.adapter = adapter;
        mLinearLayoutHelper = new LinearLayoutHelper();
        mType = type;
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

    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        // Read only in onCreateViewHolder, so it must be set before the cell is first created.
        this.decoration = decoration;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView recyclerView = new RecyclerView(parent.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(parent.getContext(), spanCount, RecyclerView.VERTICAL, false));
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        // The adapter is attached once at creation; there is no setter, so the wrapped adapter is
        // fixed for this wrapper's lifetime.
        recyclerView.setAdapter(adapter);
        BaseViewHolder holder = new BaseViewHolder(recyclerView);
        return holder;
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
