/*
 * Shows job categories in a RecyclerView with one row layout, marking the chosen row through the
 * text view's selected state; notifyChanged moves the mark, getSelectIndex reads it back, and
 * JobSubAdapter reuses the Holder declared here.
 */
package com.evdanix.recruit.ui.job.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.SelectorJobEntity;
import com.evdanix.tool_core.utils.BaseRecyclerAdapter;

import java.util.List;

/**
 * The job categories of the drop-down job selector; the chosen one (select) is marked.
 */
public class JobMainAdapter extends BaseRecyclerAdapter<SelectorJobEntity, JobMainAdapter.Holder> {

    public JobMainAdapter(Context context, List<SelectorJobEntity> data) {
        super(context);
        setData(data);
    }

    public void setData(List<SelectorJobEntity> data) {
        items.clear();
        // A null data leaves the list empty instead of failing.
        if (data != null) items.addAll(data);
        notifyDataSetChanged();
    }

    /** The position of the chosen category, or 0 when none is chosen. */
    public int getSelectIndex() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelect()) return i;
        }
        // 0 is returned both when the first category is chosen and when none is, so the result
        // cannot tell those two cases apart.
        return 0;
    }

    /** Marks only the category at index as chosen. */
    public void notifyChanged(int index) {
        for (int i = 0; i < items.size(); i++) {
            // The flag is written on the entity objects themselves, so the caller's objects change
            // too; index 2 of four sets only item 2 true, and an index outside the list clears
            // every mark.
            items.get(i).setSelect(i == index);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflate(R.layout.recruit_item_job_selector, parent));
    }

    @Override
    protected void bindItem(Holder holder, int i) {
        SelectorJobEntity entity = items.get(i);
        holder.nameText.setText(entity.getName());
        holder.nameText.setSelected(entity.isSelect());
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameText;

        Holder(android.view.View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_job_item_name);
        }
    }
}
