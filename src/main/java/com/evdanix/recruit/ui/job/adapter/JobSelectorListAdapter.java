/*
 * Base for the selector's ListView adapters: it renders every entry in one row layout and asks the
 * subclass, through getName and isSelect, for each row's text and selected state.
 */
package com.evdanix.recruit.ui.job.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.recruit.R;

import java.util.List;

/**
 * A list of the inline job selector (a ListView): each entry's name, the chosen one marked.
 */
public abstract class JobSelectorListAdapter<T> extends BaseAdapter {
    private final Context context;
    protected final List<T> data;

    protected JobSelectorListAdapter(Context context, List<T> data) {
        this.context = context;
        // The list is kept by reference, not copied, so changes made to it show after
        // notifyDataSetChanged.
        this.data = data;
    }

    protected abstract String getName(T item);

    protected abstract boolean isSelect(T item);

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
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
        // Text and selected state are both set on every call, because a recycled convertView still
        // carries the previous row's values.
        TextView nameText = view.findViewById(R.id.tv_job_item_name);
        nameText.setText(getName(data.get(position)));
        nameText.setSelected(isSelect(data.get(position)));
        return view;
    }
}
