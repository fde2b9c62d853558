/*
 * Puts a single flash-sale row into the vlayout home list. The row is a FlashSaleView, and the
 * adapter shows it only when that view reports an available sale. The refresh flag is fixed when
 * the adapter is built. When it is true, each bind also tells the view to refresh itself.
 */
package com.evdanix.bang.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.android.duia.flash.ui.FlashSaleView;
import com.evdanix.bang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐-限时秒杀
 */
public class FlashAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Context mContext = null;
    private List<String> list = new ArrayList<>();
    /**
     * Set only in the constructor; to change it, a new adapter must be created.
     */
    private boolean refresh = false;

    public FlashAdapter(Context context, boolean refresh) {
        this.mContext = context;
        this.refresh = refresh;
    }

    /**
     * Replaces the stored strings and rebinds the row.
     */
    public void setData(List<String> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {//创建布局
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_home_flash, parent, false);
        return new FlashViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        FlashViewHolder flashViewHolder = (FlashViewHolder) holder;
        // Availability is checked on every bind. An unavailable sale collapses the row with GONE,
        // so it takes no space instead of leaving a blank gap.
        if(flashViewHolder.flashSaleView.isFlashSaleAvailable()){
            flashViewHolder.flashSaleView.setVisibility(View.VISIBLE);
            // Only reached when the sale is shown, so a hidden view is never refreshed.
            if (refresh) {
                flashViewHolder.flashSaleView.refresh();
            }
        }else{
            flashViewHolder.flashSaleView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The section always has exactly one row, whatever setData has stored.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed type, distinct from the sibling adapters' 2, 4 and 6.
        return 7;
    }

    public static class FlashViewHolder extends RecyclerView.ViewHolder {
        FlashSaleView flashSaleView;

        public FlashViewHolder(@NonNull View itemView) {
            super(itemView);
            flashSaleView = itemView.findViewById(R.id.flash_sale_view);
        }
    }
}
