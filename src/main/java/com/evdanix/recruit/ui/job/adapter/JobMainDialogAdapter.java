package com.evdanix.recruit.ui.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.SelectorJobEntity;

import java.util.List;

/**
 * The job categories of the inline job selector (a ListView); the chosen one (select) is marked.
 */
public class JobMainDialogAdapter extends BaseAdapter {
    private final Context context;
    private final List<SelectorJobEntity> data;

    public JobMainDialogAdapter(Context context, List<SelectorJobEntity> data) {
        this.context = context;
        this.data = data;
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
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.recruit_item_job_selector, parent, false);
        TextView nameText = view.findViewById(R.id.tv_job_item_name);
        nameText.setText(data.get(position).getName());
        nameText.setSelected(data.get(position).isSelect());
        return view;
    }
}
