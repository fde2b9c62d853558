/*
 * Shows news topics as a vertical stack of rows, one per topic, each with a category name and a
 * title, and opens the topic detail on tap. setList replaces the data and redraws, and the grid
 * helper places one row per line with an 8dp gap.
 */
package com.evdanix.bang.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.evdanix.bang.R;
import com.evdanix.bang.ui.home.bean.NewsTopicBean;
import com.evdanix.bang.utils.LunTanAppUtils;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.SizeUtils;

public class RecommendNewsAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Context mContext = null;

    /**
     * The adapter keeps its own list. setList copies entries in, so later changes to the caller's
     * list show only after another setList.
     */
    private List<NewsTopicBean> mList = new ArrayList<>();

    public RecommendNewsAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<NewsTopicBean> tempList) {
        mList.clear();
        mList.addAll(tempList);
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // With a single column the grid acts as a vertical list; dp2px turns 8dp into pixels for
        // the device density.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(1);
        layoutHelper.setVGap(SizeUtils.dp2px(8));
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_home_news, parent, false);
        return new NewsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
        newsViewHolder.title.setText(mList.get(position).getCateName());
        newsViewHolder.value.setText(mList.get(position).getTitle());
        // Passes the topic's id and title to the detail screen.
        newsViewHolder.constraint_layout.setOnClickListener(view -> {
            LunTanAppUtils.openTopicDetail(mContext,mList.get(position).getId(),mList.get(position).getTitle());
        });
    }

    public static class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView value;
        ConstraintLayout constraint_layout;

        public NewsViewHolder(View view) {
            super(view);
            constraint_layout = view.findViewById(R.id.constraint_layout);
            title = (TextView) view.findViewById(R.id.title);
            value = (TextView) view.findViewById(R.id.value);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed type 1; it must not match the types of adapters with other holder classes, because
        // the bind casts to NewsViewHolder.
        return 1;
    }

    @Override
    public int getItemCount() {
        // One row per topic; an empty list shows no rows.
        return mList.size();
    }
}
