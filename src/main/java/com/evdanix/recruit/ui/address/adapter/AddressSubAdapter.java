/*
 * Backs the two-column grid of cities for the selected main entry. Rows show the city name at a
 * size chosen by its length and reflect the entity's select flag. notifyChanged sets that flag for
 * one position only and redraws. Clicks pass the row's bound position to an ItemClickListener.
 */
package com.evdanix.recruit.ui.address.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.SelectorAddressEntity;

import java.util.List;

public class AddressSubAdapter extends RecyclerView.Adapter<AddressSubAdapter.SubViewHolder> {
    /**
     * Replaced by setData whenever the activity switches to another main entry's cities.
     */
    List<SelectorAddressEntity.CityEntity> cities;
    private Context context;
    private ItemClickListener itemClickListener;

    public AddressSubAdapter(Context context, List<SelectorAddressEntity.CityEntity> list) {
        this.context = context;
        this.cities = list;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recruit_item_recruit_address_sub, parent, false);
        return new SubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SubViewHolder holder, int position) {
        SelectorAddressEntity.CityEntity entity = cities.get(position);
        holder.itemView.setTag(position);
        String name=entity.getName();
        if(!TextUtils.isEmpty(name)){
            // Names over six characters use 11sp and others 14sp; for example, a seven-character
            // name gets 11sp and a six-character one 14sp.
            int textSize=name.length()>6?11:14;
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
            holder.nameView.setText(name);
        }else{
            // A null or empty name clears the text, and the text size is left as it was.
            holder.nameView.setText("");
        }
        holder.itemView.setSelected(entity.isSelect());
        holder.nameView.setSelected(entity.isSelect());
    }

    @Override
    public int getItemCount() {
        return cities == null ? 0 : cities.size();
    }

    public void setData(List<SelectorAddressEntity.CityEntity> cities) {
        this.cities = cities;
    }

    /**
     * With -1, as passed when a main entry is tapped, no city is flagged, so the grid shows no
     * selection.
     */
    public void notifyChanged(int notifyPosition) {
        if (cities != null) {
            for (int i = 0; i < cities.size(); i++) {
                SelectorAddressEntity.CityEntity entity = cities.get(i);
                entity.setSelect(i == notifyPosition);
            }
        }
        notifyDataSetChanged();
    }

    class SubViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public SubViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_address_sub);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The tag set in onBindViewHolder supplies the position; clicks with no
                        // listener set do nothing.
                        itemClickListener.onItemClick(v, (Integer) v.getTag());
                    }
                }
            });
        }
    }
}
