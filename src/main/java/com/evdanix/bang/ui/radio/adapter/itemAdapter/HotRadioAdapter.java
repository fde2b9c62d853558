/*
 * Provides a fixed one-row vlayout section that shows the newbang_item_radio_title layout with
 * nothing bound to it. The layout helper and getItemCount both report exactly one row.
 */
package com.evdanix.bang.ui.radio.adapter.itemAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.evdanix.bang.R;

public class HotRadioAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setItemCount(1);
        return singleLayoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_radio_title, parent, false);
        return new RecylerViewHolder(view);
    }

    /**
     * Nothing is bound, so the row keeps the content defined in its layout.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public static class RecylerViewHolder extends RecyclerView.ViewHolder {

        public RecylerViewHolder(View itemView) {
            super(itemView);
        }
    }

}
