/*
 * Shows a single flash-sale product card: cover, name, limited quantity, current and original
 * price, and a sale-progress bar that animates from 0 to the sold percentage. setData stores the
 * bean, raises a flag and notifies the adapter. onBindViewHolder fills the card only while that
 * flag is set and clears it at the end, so each setData triggers one fill and one animation, and
 * later rebinds leave the card as it is. Tapping the card opens the book detail page for the
 * commodity id.
 */
package com.evdanix.bang.ui.learn.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.evdanix.bang.R;
import com.evdanix.bang.ui.learn.bean.StudyFlashPurBean;
import com.evdanix.bang.utils.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import pay.freelogin.WapJumpUtils;

import com.blankj.utilcode.util.SizeUtils;

public class StudyFlashPurchaseAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

    private StudyFlashPurBean studyFlashPurBean;
    private Context mContext = null;
    /**
     * Set by setData and cleared after a fill; it also keeps bind from touching a null bean before
     * any data arrives.
     */
    private boolean flag = false;

    public StudyFlashPurchaseAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(StudyFlashPurBean studyFlashPurBean) {
        flag = true; // 刷新进度
        this.studyFlashPurBean = studyFlashPurBean;
        notifyDataSetChanged();
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        // 16dp padding on the left and right only.
        layoutHelper.setPadding(SizeUtils.dp2px(16),0,SizeUtils.dp2px(16),0);
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_study_flash_purchase, parent, false);
        return new StudyFlashPurchaseAdapterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
        // Returns unchanged unless setData ran since the last fill, so scroll rebinds do not
        // restart the progress animation.
        if (!flag) return;
        StudyFlashPurchaseAdapterViewHolder holder = (StudyFlashPurchaseAdapterViewHolder) holder0;
        holder.header.setImageURI(AppUtils.resolvImageUrl(studyFlashPurBean.getCoverUrl()));
        // The quantity shown is capped at 99999, e.g. 120000 shows as 99999 and 300 shows as 300.
        holder.num.setText("仅限" + (studyFlashPurBean.getPanicLimitNumbers() < 99999 ? (studyFlashPurBean.getPanicLimitNumbers()) : 99999) + "套");
        holder.course.setText(studyFlashPurBean.getName());
        holder.ex_seek_title.setText("已抢购 " + studyFlashPurBean.getSaleProgress());
        holder.money_now.setText(studyFlashPurBean.getCostPrice());
        holder.money_last.setText(String.valueOf(studyFlashPurBean.getOriginalPrice()));
        holder.layout.setOnClickListener(v->{
            WapJumpUtils.jumpToBookDetail(mContext,String.valueOf(studyFlashPurBean.getCommodityId()),"");
        });

        // Drops the last character of the progress text, e.g. "45%" becomes "45"; the text must
        // therefore end in one extra character with a parseable float before it.
        String substring = studyFlashPurBean.getSaleProgress().substring(0, studyFlashPurBean.getSaleProgress().length() - 1);
        // Dividing by 100 and multiplying by 100 cancel out, and ceil rounds up, so "33.2%"
        // animates to 34 over 650 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0,(int)Math.ceil(Float.valueOf(substring)/100.0f*100)).setDuration(650);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                holder.ex_seek.setProgress((Integer)animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
        // Cleared only after the fill, so the next bind without new data is skipped.
        flag = false;

    }


    @Override
    public int getItemCount() {
        // Always exactly one card, even before setData; until then its bind leaves the layout
        // unfilled.
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Fixed view type 5 for this card.
        return 5;
    }

    public static class StudyFlashPurchaseAdapterViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView header;
        TextView course,num;
        TextView money_now,money_last;
        TextView gobuy;

        ProgressBar ex_seek;
        TextView ex_seek_title;
        ConstraintLayout layout;
        public StudyFlashPurchaseAdapterViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.header);
            course = itemView.findViewById(R.id.course);
            money_now = itemView.findViewById(R.id.money_now);
            money_last = itemView.findViewById(R.id.money_last);
            gobuy = itemView.findViewById(R.id.gobuy);
            ex_seek = itemView.findViewById(R.id.ex_seek);
            ex_seek_title = itemView.findViewById(R.id.ex_seek_title);
            num = itemView.findViewById(R.id.num);
            layout = itemView.findViewById(R.id.layout);
        }
    }
}
