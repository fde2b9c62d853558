/*
 * Shows radio programs as a three-column vlayout grid, one cell per ResRadioBean with cover, title
 * and listen count. setDatas copies the given beans into the adapter's own list and redraws.
 * Tapping a cell sets the voice URL and opens the player with cover, file, title, listen count and
 * id. It then raises that bean's listen count by one and rebinds the cell.
 */
package com.evdanix.bang.ui.radio.adapter.itemAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.evdanix.bang.R;
import com.evdanix.bang.entity.resentity.ResRadioBean;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.LunTanAppUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.SizeUtils;

public class RadioItemAdapter extends DelegateAdapter.Adapter<RadioItemAdapter.RecylerViewHolder> {
    private List<ResRadioBean> datas = new ArrayList<>();
    private Activity activity;

    public RadioItemAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clears and refills the owned list rather than keeping the caller's, so later changes to the
     * caller's list do not reach the grid until setDatas runs again.
     */
    public void setDatas(List<ResRadioBean> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        // With auto-expand off, a short last row keeps the normal cell width: 7 items lay out as
        // 3, 3 and 1, and the last cell takes one third of the row.
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setMargin(0, 0, 0, 0);
        // 25dp vertical gap between grid rows, converted to pixels by SizeUtils.
        gridLayoutHelper.setVGap(SizeUtils.dp2px(25.0F));
        return gridLayoutHelper;
    }

    @Override
    public RecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_radio, parent, false);
        return new RecylerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecylerViewHolder holder, final int position) {
        ResRadioBean bean = datas.get(position);
        holder.ivCover.setImageURI(AppUtils.getImageUrl() + bean.getCoverUrl());
        holder.tvName.setText(bean.getTitle());
        holder.tvNum.setText(bean.getListenNumStr() + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads datas at the position captured when the cell was bound, and the
                // voice URL is set before the player starts.
                LunTanAppUtils.setVoicePlayUrl(AppUtils.getImageUrl() + datas.get(position).getFileUrl());
                LunTanAppUtils.startVoicePlayActivityWithTopicId(activity,
                        AppUtils.getImageUrl() + datas.get(position).getCoverUrl(),
                        AppUtils.getImageUrl() + datas.get(position).getFileUrl(),
                        datas.get(position).getTitle(), datas.get(position).getListenNum(), datas.get(position).getId());
                // The local count is raised only after the player has started, so the player
                // receives the count from before this tap; notifyItemChanged then rebinds just
                // this cell.
                datas.get(position).setListenNum(datas.get(position).getListenNum() + 1);
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every grid cell reports view type 3.
        return 3;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class RecylerViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView ivCover;
        public TextView tvName;
        public TextView tvNum;

        public RecylerViewHolder(View itemView) {
            super(itemView);
            ivCover = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
            tvName = (TextView) itemView.findViewById(R.id.tv_radio_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
        }

    }

}
