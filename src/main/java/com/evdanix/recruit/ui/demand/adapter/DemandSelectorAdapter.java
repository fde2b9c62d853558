/*
 * Shows SelectorDemandEntity items as selectable text rows, where each row's selected state comes
 * from the entity's own flag. Selection changes only through notifyChangedByPosition,
 * notifyChangedById and resetSelectState, which rewrite the flag on every entity. The adapter does
 * not change selection on click; it passes the row position to the ItemClickListener and leaves
 * the decision to the caller. getSelect reads the first selected entity back.
 */
package com.evdanix.recruit.ui.demand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.SelectorDemandEntity;

import java.util.List;

/**
 * describe: 关注需求筛选
 */
public class DemandSelectorAdapter extends RecyclerView.Adapter<DemandSelectorAdapter.DemandViewHolder> {
    private List<SelectorDemandEntity> data;
    private Context context;

    //点击事件
    private ItemClickListener itemClickListener;


    public DemandSelectorAdapter(Context context, List<SelectorDemandEntity> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * describe：设置监听
     */
    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public DemandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.recruit_item_recruit_demand, parent, false);

        return new DemandViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DemandViewHolder holder, int position) {
        SelectorDemandEntity data1 = data.get(position);
        // The bound position is stored as the row's tag, so the click listener set once in the
        // view holder reports the current position of a recycled row.
        holder.itemView.setTag(position);
        holder.titleText.setText(data1.getContent());
        holder.itemView.setSelected(data1.isSelect());
        holder.titleText.setSelected(data1.isSelect());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * describe：重新设置数据
     */
    public void setData(List<SelectorDemandEntity> tempData) {
        // Only swaps the list reference; nothing is redrawn until one of the notify methods runs.
        data = tempData;
    }

    /**
     * describe：获取选中的
     */
    public SelectorDemandEntity getSelect() {
        // Returns the first entity flagged as selected, or null when the list is null, empty or
        // has nothing selected.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                SelectorDemandEntity tempEntity = data.get(i);
                if (tempEntity.isSelect()) {
                    return tempEntity;
                }
            }
        }
        return null;
    }

    /**
     * describe：重置选择状态
     */
    public void resetSelectState() {
        // Selects index 0 and clears the rest without redrawing; on an empty list nothing ends up
        // selected.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                SelectorDemandEntity tempEntity = data.get(i);
                tempEntity.setSelect(i == 0);
            }
        }
    }

    /**
     * describe：刷新改变点击状态
     */
    public void notifyChangedByPosition(int tempPosition) {
        // A position outside the list, such as -1, clears every selection before the full refresh.
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                SelectorDemandEntity tempEntity = data.get(i);
                tempEntity.setSelect(i == tempPosition);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * describe：刷新选中的
     */
    public void notifyChangedById(int id) {
        if (data != null) {
            for (SelectorDemandEntity entity : data) {
                // Every entity whose id equals the given one becomes selected, so duplicate ids
                // can select several rows, and no match clears all of them.
                entity.setSelect(id == entity.getId());
            }
        }
        notifyDataSetChanged();
    }


    /**
     * describe：viewholder
     */
    class DemandViewHolder extends RecyclerView.ViewHolder {

        TextView titleText;

        public DemandViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_selector_demand);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The tag is the Integer set in onBindViewHolder; clicks are dropped while
                        // no listener is set.
                        itemClickListener.onItemClick(v, (int) v.getTag());
                    }
                }
            });
        }
    }
}
