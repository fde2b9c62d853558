/*
 * RecyclerView adapter that shows option beans as buttons, each labelled with its option text.
 * setList replaces the whole list and redraws it. Tapping an item's button logs an analytics event
 * chosen by position parity, then passes the option and its position to the listener set through
 * setClickListener. Taps that come less than one second apart are ignored.
 */
package com.evdanix.guide.adapter;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.guide.R;
import com.evdanix.guide.bean.GuideTotalBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GuideSkuAdapter extends RecyclerView.Adapter<GuideSkuAdapter.GuideSkuViewHolder> {


    private Context context = null;
    /**
     * setList copies the given items into this list, so later changes to the caller's list do not
     * show here.
     */
    private List<GuideTotalBean.OptionsBean> items = new ArrayList<>();


    public GuideSkuAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<GuideTotalBean.OptionsBean> list) {
        items.clear();
        items.addAll(list);
        // Full refresh: every visible row is rebound, because no per-item change information is
        // kept.
        notifyDataSetChanged();
    }


    /**
     * Shared by all rows, so the one-second window applies across the whole list rather than per
     * item.
     */
    private long lastClickTime = 0;

    public interface OnSkuClickListener {
        void onClick(GuideTotalBean.OptionsBean option, int position);
    }

    private OnSkuClickListener clickListener = null;

    @Override
    public GuideSkuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option_sku, parent, false);
        return new GuideSkuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GuideSkuViewHolder holder, int position) {
        holder.skuName.setText(items.get(position).getOption());
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTime = SystemClock.elapsedRealtime();
                //防止1秒内重复点击
                if ((currentTime - lastClickTime) > 1000) {
                    //单击事件
                    if (position % 2 == 0) {
                        //平面设计
                        MobclickAgent.onEvent(context, "Graphic_Design_button");
                    } else {
                        //室内装修设计
                        MobclickAgent.onEvent(context, "Interior_design_button");
                    }
                    // setClickListener must have been called before the first accepted tap.
                    clickListener.onClick(items.get(position), position);
                }
                lastClickTime = currentTime;
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void setClickListener(OnSkuClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public static class GuideSkuViewHolder extends RecyclerView.ViewHolder {

        TextView skuName;
        TextView desc;
        ImageButton container;
        SimpleDraweeView skuImage;

        public GuideSkuViewHolder(View itemView) {
            super(itemView);
            skuName = itemView.findViewById(R.id.tv_sku_name);
            desc = itemView.findViewById(R.id.tv_desc);
            container = itemView.findViewById(R.id.btn_container);
            skuImage = itemView.findViewById(R.id.im_sku);
        }
    }
}
