/*
 * Feeds the weekly recommended compilations into one linear section of a vlayout DelegateAdapter
 * list. setList or clearData replace the backing list and trigger a full rebind. onBindViewHolder
 * then fills each row's cover image, date range and title from the compilation at that position.
 * Tapping a row starts WeeklySelectionDetailActivity with that compilation's id.
 */
package com.evdanix.bang.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.evdanix.bang.R;
import com.evdanix.bang.ui.home.bean.CompilationBean;
import com.evdanix.bang.ui.weeklyselection.WeeklySelectionDetailActivity;
import com.evdanix.bang.utils.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 推荐-每周今日推荐
 */
public class ChoiceAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to start the detail activity from row clicks.
     */
    private Context mContext;
    /**
     * Owned by the adapter: setList copies the caller's elements into it rather than keeping the
     * caller's list.
     */
    private List<CompilationBean> mList = new ArrayList<>();
    /**
     * Formats both ends of the date range as month.day, using the default locale and time zone.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("MM.dd");

    public ChoiceAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Clears first, so the new list replaces the old rows rather than adding to them; an empty
     * list leaves the section with no rows.
     */
    public void setList(List<CompilationBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {//创建布局
        // Plain vertical stack with no divider, one row per compilation.
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_home_choice, parent, false);
        return new ChoiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ChoiceViewHolder choiceViewHolder = (ChoiceViewHolder) holder;
        // The stored image path goes through AppUtils.resolvImageUrl before Fresco loads it.
        choiceViewHolder.simpleDraweeView.setImageURI(AppUtils.resolvImageUrl(mList.get(position).getListImgUrl()));
        // The dates are passed to new Date as epoch milliseconds. For example, a compilation
        // running from March 5 to March 11 shows "03.05-03.11".
        choiceViewHolder.time.setText(formatter.format(new Date(mList.get(position).getBeginDate())) + "-" + formatter.format(new Date(mList.get(position).getEndDate())));
        choiceViewHolder.title.setText(mList.get(position).getTitle());
        choiceViewHolder.constraint_layout.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WeeklySelectionDetailActivity.class);
            // The compilation id travels under the extra key "compilationId".
            intent.putExtra("compilationId",mList.get(position).getId());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same fixed type, so one holder layout serves all rows. The value
        // differs from the sibling adapters here, which use 4, 6 and 7.
        return 2;
    }

    public static class ChoiceViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView simpleDraweeView;
        TextView time;
        TextView title;
        ConstraintLayout constraint_layout;

        public ChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            constraint_layout=itemView.findViewById(R.id.constraint_layout);
            // The cover image lives in the view with id header.
            simpleDraweeView = itemView.findViewById(R.id.header);
            time = itemView.findViewById(R.id.time);
            title = itemView.findViewById(R.id.title);
        }
    }
}
