/*
 * Plain RecyclerView adapter that always reports eight rows, each the newbang_item_radio layout as
 * inflated, with no data bound.
 */
package com.evdanix.bang.ui.radio.adapter.itemAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.R;

public class RadioItemTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_radio, parent, false);
        return new RecylerViewHolder(view);
    }

    /**
     * Empty binding leaves each row showing only what the layout itself defines.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 8;
    }

    public static class RecylerViewHolder extends RecyclerView.ViewHolder {

        public RecylerViewHolder(View itemView) {
            super(itemView);
        }
    }

}
