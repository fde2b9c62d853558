/*
 * Renders a vertical list of lessons in a vlayout section, one row per ResLessonBean with cover,
 * title and subtitle, spaced 25dp apart. Callers fill the list from getResLessonBeans directly and
 * supply the Activity through setActivity. Tapping a row opens LessonDetailActivity with the bean
 * under "EXTRA_PARCELABLE_DATA". All binding happens in onBindViewHolderWithOffset, not
 * onBindViewHolder.
 */
package com.evdanix.bang.ui.radio.adapter.itemAdapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.evdanix.bang.R;
import com.evdanix.bang.entity.resentity.ResLessonBean;
import com.evdanix.bang.ui.radio.LessonDetailActivity;
import com.evdanix.bang.utils.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.SizeUtils;

public class LessonAdapter extends DelegateAdapter.Adapter<LessonAdapter.LessonRecylerViewHolder> {
    private Activity mActivity;
    private List<ResLessonBean> mResLessonBeans = new ArrayList<>();

    /**
     * Returns the live backing list, not a copy, so callers add or remove lessons through it and
     * then notify the adapter themselves.
     */
    public List<ResLessonBean> getResLessonBeans() {
        return mResLessonBeans;
    }

    /**
     * Must be set before any row is tapped, since the click handler builds and starts its Intent
     * from this Activity.
     */
    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // SizeUtils turns 25dp into pixels for the screen density, for example 75px at density 3.
        linearLayoutHelper.setDividerHeight(SizeUtils.dp2px(25.0F));
        return linearLayoutHelper;
    }

    @Override
    public LessonRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_lesson, parent, false);
        return new LessonRecylerViewHolder(view);
    }

    @Override
    protected void onBindViewHolderWithOffset(LessonRecylerViewHolder holder, int position, int offsetTotal) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal);
        final ResLessonBean resLessonBean = mResLessonBeans.get(position);
        holder.ivCover.setImageURI(AppUtils.getImageUrl() + resLessonBean.getDetailUrl());
        holder.tvname.setText(resLessonBean.getTitle());
        holder.tvdesc.setText(resLessonBean.getSecondTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, LessonDetailActivity.class);
                intent.putExtra("EXTRA_PARCELABLE_DATA", resLessonBean);
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * Every lesson row reports the same view type, 12, which differs from the 3 and 4 used by the
     * radio grid and feature adapters.
     */
    @Override
    public int getItemViewType(int position) {
        return 12;
    }

    /**
     * Left empty; row content comes only from onBindViewHolderWithOffset.
     */
    @Override
    public void onBindViewHolder(LessonRecylerViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return mResLessonBeans.size();
    }

    public static class LessonRecylerViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivCover;
        TextView tvname;
        TextView tvdesc;

        public LessonRecylerViewHolder(View itemView) {
            super(itemView);
            ivCover = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
            tvname = (TextView) itemView.findViewById(R.id.tv_name);
            tvdesc = (TextView) itemView.findViewById(R.id.tv_desc);
        }

    }

}
