package com.evdanix.recruit.ui.job.adapter;

import android.content.Context;

import com.evdanix.recruit.entity.SelectorJobEntity;

import java.util.List;

/**
 * The jobs of the chosen category in the inline job selector (a ListView).
 */
public class JobSubDialogAdapter extends JobSelectorListAdapter<SelectorJobEntity.JobEntity> {

    public JobSubDialogAdapter(Context context, List<SelectorJobEntity.JobEntity> data) {
        super(context, data);
    }

    @Override
    protected String getName(SelectorJobEntity.JobEntity item) {
        return item.getName();
    }

    @Override
    protected boolean isSelect(SelectorJobEntity.JobEntity item) {
        return item.isSelect();
    }
}
