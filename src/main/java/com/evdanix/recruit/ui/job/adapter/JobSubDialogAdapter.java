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
 * The jobs of the chosen category in the inline job selector (a ListView).
 */
public class JobSubDialogAdapter extends BaseAdapter {
    private final Context context;
    private final List<SelectorJobEntity.JobEntity> data;

    public JobSubDialogAdapter(Context context, List<SelectorJobEntity.JobEntity> data) {
        this.context = context;
        this.data = data;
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
