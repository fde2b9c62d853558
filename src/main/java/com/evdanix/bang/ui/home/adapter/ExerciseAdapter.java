/*
 * Shows the latest activities as rows in a linear vlayout section. Each row has a cover image, an
 * activity period line and a title. setList or clearData replace the backing list and rebind
 * everything. A tap on a row opens the activity's topic detail through
 * LunTanAppUtils.openTopicDetail with the row's id.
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
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.evdanix.bang.R;
import com.evdanix.bang.ui.home.bean.LastExerciseBean;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.LunTanAppUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 推荐-活动
 */
public class ExerciseAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private Context mContext = null;
    /**
     * Owned by the adapter; setList copies the caller's elements into it.
     */
    private List<LastExerciseBean> mList = new ArrayList<>();
    /**
     * Full year.month.day pattern, using the default locale and time zone.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");

    public ExerciseAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Clears first, so the new list replaces the old rows rather than adding to them.
     */
    public void setList(List<LastExerciseBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData(){
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {//创建布局
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        return linearLayoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_home_exercise, parent, false);
        return new ExerciseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ExerciseViewHolder exerciseViewHolder = (ExerciseViewHolder) holder;

        exerciseViewHolder.pic.setImageURI(AppUtils.resolvImageUrl(mList.get(position).getAppCoverUrl()));
        // The begin and end values are passed to new Date as epoch milliseconds. For example, an
        // activity from 2021-06-01 to 2021-06-15 reads "活动时间: 2021.06.01 - 2021.06.15".
        exerciseViewHolder.date.setText("活动时间: "+formatter.format(new Date(mList.get(position).getBeginDate()))+" - "+formatter.format(new Date(mList.get(position).getEndDate())));
        exerciseViewHolder.title.setText(mList.get(position).getTitle());
        exerciseViewHolder.constraint_layout.setOnClickListener(v -> {
            // The id is boxed to a Long to pick this openTopicDetail overload. The other arguments
            // are the title "活动", an empty string and -1.
            LunTanAppUtils.openTopicDetail(mContext,Long.valueOf(mList.get(position).getId()),"活动","",Integer.valueOf(-1));
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed type shared by every row, distinct from the sibling adapters' 2, 6 and 7.
        return 4;
    }

    public static class ExerciseViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView pic;
        TextView date;
        TextView title;
        TextView join;
        ConstraintLayout constraint_layout;

        public ExerciseViewHolder(@NonNull View itemView) {
            super(itemView);
            constraint_layout=itemView.findViewById(R.id.constraint_layout);
            // The cover image lives in the view with id ex_pic.
            pic = itemView.findViewById(R.id.ex_pic);
            date = itemView.findViewById(R.id.date);
            title = itemView.findViewById(R.id.title);
            join = itemView.findViewById(R.id.join);
        }
    }
}
