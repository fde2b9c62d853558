package com.evdanix.recruit.ui.job.adapter;

import android.content.Context;

import com.evdanix.recruit.entity.SelectorJobEntity;

import java.util.List;

/**
 * The job categories of the inline job selector (a ListView); the chosen one (select) is marked.
 */
public class JobMainDialogAdapter extends JobSelectorListAdapter<SelectorJobEntity> {

    public JobMainDialogAdapter(Context context, List<SelectorJobEntity> data) {
        super(context, data);
    }

    /** The position of the chosen category, or 0 when none is chosen. */
    public int getSelectIndex() {
        for (int i = 0; i < getCount(); i++) {
            if (data.get(i).isSelect()) return i;
        }
        return 0;
    }

    /** Marks only the category at index as chosen. */
    public void notifyChanged(int index) {
        for (int i = 0; i < getCount(); i++) {
            data.get(i).setSelect(i == index);
        }
        notifyDataSetChanged();
    }

    @Override
    protected String getName(SelectorJobEntity item) {
        return item.getName();
    }

    @Override
    protected boolean isSelect(SelectorJobEntity item) {
        return item.isSelect();
    }
}
