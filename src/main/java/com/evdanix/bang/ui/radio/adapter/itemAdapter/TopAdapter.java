/*
 * Shows the hot-recommendation bar as one row: a marquee scrolling the titles of `datas`, and a
 * button that opens `HotRecommendationActivity`. All binding happens in
 * `onBindViewHolderWithOffset`. Clicking a marquee item sets a play URL and starts the voice play
 * screen for that item. `olddatas` remembers which list instance the marquee was last started
 * with, so a rebind restarts scrolling only after `setDatas` supplies a different list object. An
 * empty list stops the marquee and clears its views.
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
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.allen.library.SuperButton;
import com.evdanix.bang.R;
import com.evdanix.bang.entity.resentity.ResRadioBean;
import com.evdanix.bang.ui.radio.HotRecommendationActivity;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.LunTanAppUtils;
import com.sunfusheng.marqueeview.MarqueeView;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 热门推荐（顶部滚动栏）
 */
public class TopAdapter extends DelegateAdapter.Adapter<TopAdapter.BannerViewHolder> {
    private List<ResRadioBean> datas = new ArrayList<>();

    /**
     * This holds the list instance last passed to the marquee, and it is compared by reference and
     * not by content.
     */
    private List<ResRadioBean> olddatas;

    private Activity activity;
    public TopAdapter(Activity activity) {
        this.activity=activity;
    }

    /**
     * The list is stored as given, without copying it and without notifying the adapter, so
     * changes show at the next bind.
     */
    public void setDatas(List<ResRadioBean> datas) {
        this.datas = datas;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setMargin(0, SizeUtils.dp2px(20), 0,0);
        return layoutHelper;
    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_top_item, parent, false));
    }

    @Override
    protected void onBindViewHolderWithOffset(BannerViewHolder holder, int position, int offset) {
        super.onBindViewHolderWithOffset(holder, position, offset);
        // Titles are collected in list order, so marquee index i corresponds to `datas.get(i)` in
        // the click handler.
        List<String> strings = new ArrayList<>();
        for (ResRadioBean resRadioBean : datas) {
            strings.add(resRadioBean.getTitle());
        }

        holder.superButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity==null){
                    return;
                }
                //跳转新页面
                Intent intent=new Intent(activity, HotRecommendationActivity.class);
                activity.startActivity(intent);
            }
        });

        holder.marqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int i, TextView textView) {
                // An index outside the current list is ignored, so the click cannot read past the
                // end of a list that has since been replaced by a shorter one.
                if (i < 0 || i >= datas.size()) {
                    return;
                }
                // The play URL and the cover URL are both built by prefixing
                // `AppUtils.getImageUrl()` to the item's relative paths. The play URL is stored
                // before the play activity starts.
                LunTanAppUtils.setVoicePlayUrl(AppUtils.getImageUrl() + datas.get(i).getFileUrl());
                LunTanAppUtils.startVoicePlayActivityWithTopicId(activity, AppUtils.getImageUrl() + datas.get(i).getCoverUrl(),
                        AppUtils.getImageUrl() + datas.get(i).getFileUrl(), datas.get(i).getTitle(),
                        datas.get(i).getListenNum(),datas.get(i).getId());
            }
        });
        //轮播
        if (datas != null && !datas.isEmpty()) {
            // If `setDatas` is passed the same list object, rebinding leaves the running marquee
            // alone. A new list object restarts it from the new titles.
            if(olddatas!=datas){
                holder.marqueeView.startWithList(strings);
                if (datas.size() == 1) {
                    //只有一个值的时候停止滚动
                    holder.marqueeView.stopFlipping();
                }
                olddatas=datas;
            }

        } else {
            holder.marqueeView.stopFlipping();
            holder.marqueeView.removeAllViews();
            // Clearing the reference means the next non-empty list restarts the marquee, even if
            // it is the same instance as before.
            olddatas = null;
        }
    }


    @Override
    public int getItemCount() {
        return 1;
    }
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {


    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        MarqueeView marqueeView;
        //查看更多
        SuperButton superButton;

        public BannerViewHolder(View itemView) {
            super(itemView);
            marqueeView=itemView.findViewById(R.id.marqueeView);
            superButton=itemView.findViewById(R.id.btn_more);
        }
    }
}
