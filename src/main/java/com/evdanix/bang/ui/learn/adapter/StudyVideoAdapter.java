/*
 * Lists study video courses as vertically stacked cards with 25 dp gaps, showing at most the first
 * two entries of its data. Each bind fills the cover, title, chapter and lecture counts, and
 * learner count. It also wires a click stream throttled to one tap per second that logs an
 * analytics event and opens the video player for that course.
 */
package com.evdanix.bang.ui.learn.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.evdanix.bang.R;
import com.evdanix.bang.ui.learn.bean.StudyVideoBean;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.frame.SkuInfoHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppContext2;
import com.blankj.utilcode.util.SizeUtils;

public class StudyVideoAdapter extends DelegateAdapter.Adapter<StudyVideoAdapter.VideoViewHolder> {

    /**
     * Replaced wholesale by setDatas; getDatas hands out this same list, so changes made through
     * it show up on the next bind.
     */
    private List<StudyVideoBean> datas = new ArrayList<>();

    public List<StudyVideoBean> getDatas() {
        return datas;
    }

    /**
     * Does not notify the adapter; the caller must trigger a refresh after setting data.
     */
    public void setDatas(List<StudyVideoBean> newData) {
        datas.clear();
        datas.addAll(newData);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper helper = new LinearLayoutHelper();
        helper.setMargin(0, 0, 0, 0);
        helper.setDividerHeight(SizeUtils.dp2px(25));
        return helper;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_study_video, parent, false);
        VideoViewHolder videoViewHolder = new VideoViewHolder(itemView);
        return videoViewHolder;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        holder.ivCover.setImageURI(AppUtils.resolvImageUrl(datas.get(position).getImage()));
        holder.ic_title.setText(datas.get(position).getTitle());
        // Builds text such as 共: 3章12节 from a chapter count of 3 and a lecture count of 12.
        holder.ic_count.setText("共: " + datas.get(position).getChapterNum() + "章" + datas.get(position).getLectureNum() + "节");
        holder.ic_num.setText(datas.get(position).getStudentNum() + "人已学习");
        // throttleFirst passes the first click and drops others for one second, so a quick double
        // tap opens the player once.
        RxView.clicks(holder.iv_layout).throttleFirst(1, TimeUnit.SECONDS).subscribe((o) -> {
            // The event id is the SKU group id followed by spxx; the application context is used
            // because the adapter holds no context of its own.
            MobclickAgent.onEvent(AppContext2.getContext(),SkuInfoHelper.getSkuGroupId(AppContext2.getContext()) + "spxx");
            AppUtils.jumpVideoPlayActivity(AppContext2.getContext(), 0, datas.get(position).getId(), datas.get(position).getTitle());
        });

    }

    @Override
    public int getItemCount() {
        // Caps the row count at two: 5 items give 2, 1 item gives 1, and an empty list gives 0.
        if (datas.size() > 2) {
            return 2;
        } else {
            return datas.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type 7, distinct from the 6 used by StudyLivingAdapter.
        return 7;
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView ivCover;
        ConstraintLayout iv_layout;
        TextView ic_title;
        TextView ic_count;
        TextView ic_num;

        public VideoViewHolder(View itemView) {
            super(itemView);
            iv_layout = (ConstraintLayout) itemView.findViewById(R.id.iv_layout);
            ivCover = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
            ic_title = (TextView) itemView.findViewById(R.id.ic_title);
            ic_count = (TextView) itemView.findViewById(R.id.ic_count);
            ic_num = (TextView) itemView.findViewById(R.id.ic_num);
        }
    }
}
