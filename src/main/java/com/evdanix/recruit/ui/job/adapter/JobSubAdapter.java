/*
 * Lists the jobs of one category in a RecyclerView, reusing JobMainAdapter's Holder and row
 * layout, with the chosen job shown through the text view's selected state.
 */
package com.evdanix.recruit.ui.job.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.SelectorJobEntity;
import com.evdanix.tool_core.utils.BaseRecyclerAdapter;

import java.util.List;

/**
 * The jobs of the chosen category in the drop-down job selector; the chosen job (select) is marked.
 */
public class JobSubAdapter extends BaseRecyclerAdapter<SelectorJobEntity.JobEntity, JobMainAdapter.Holder> {

    public JobSubAdapter(Context context, List<SelectorJobEntity.JobEntity> data) {
        super(context);
        setData(data);
    }

    public void setData(List<SelectorJobEntity.JobEntity> data) {
        items.clear();
        // The entries are replaced without a notify call, so a list already on screen redraws only
        // after notifyDataSetChanged; a null data leaves it empty.
        if (data != null) items.addAll(data);
    }

    @Override
    public JobMainAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new JobMainAdapter.Holder(inflate(R.layout.recruit_item_job_selector, parent));
    }

    @Override
    protected void bindItem(JobMainAdapter.Holder holder, int i) {
        SelectorJobEntity.JobEntity entity = items.get(i);
        holder.nameText.setText(entity.getName());
        holder.nameText.setSelected(entity.isSelect());
    }
}
