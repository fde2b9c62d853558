/*
 * Backs the vertical list of main address entries. Each row shows the entry's name and takes its
 * selected state from the entity's select flag. notifyChanged rewrites those flags so only the
 * given position is selected, then redraws everything. Row clicks are forwarded to an
 * ItemClickListener with the row's bound position.
 */
package com.evdanix.recruit.ui.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.SelectorAddressEntity;

import java.util.List;

public class AddressMainAdapter extends RecyclerView.Adapter<AddressMainAdapter.MainViewHolder> {
    private List<SelectorAddressEntity> addresses;
    private Context context;
    private ItemClickListener itemClickListener;

    public AddressMainAdapter(Context context, List<SelectorAddressEntity> list) {
        this.context = context;
        this.addresses = list;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recruit_item_recruit_address_main, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, int position) {
        SelectorAddressEntity entity = addresses.get(position);
        // The position is stored as the view tag so the click handler in MainViewHolder can report
        // it.
        holder.itemView.setTag(position);
        holder.itemView.setSelected(entity.isSelect());
        holder.nameView.setSelected(entity.isSelect());
        holder.nameView.setText(entity.getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return addresses == null ? 0 : addresses.size();
    }

    /**
     * No redraw happens here; the activity follows it with notifyChanged, which calls
     * notifyDataSetChanged.
     */
    public void setData(List<SelectorAddressEntity> addresses) {
        this.addresses = addresses;
    }

    /**
     * Sets the flag true for the entry at notifyPosition and false for all others, so -1 or a
     * position past the end clears every flag. The full refresh matters because the previously
     * selected row changes too.
     */
    public void notifyChanged(int notifyPosition){
        if(addresses!=null){
            for(int i=0;i<addresses.size();i++){
                SelectorAddressEntity entity=addresses.get(i);
                entity.setSelect(i==notifyPosition);
            }
        }
        notifyDataSetChanged();
    }

    class MainViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public MainViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_address_main);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks before a listener is set are ignored.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, (Integer) v.getTag());
                    }
                }
            });
        }
    }
}
