/*
 * Supplies one header row for a vlayout list: left text plus an optional right-hand tap area. The
 * margins, visibility flag and view type come from the constructor. The right click listener is
 * read at bind time, not at creation.
 */
package com.evdanix.bang.ui.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.evdanix.bang.R;
import com.facebook.drawee.view.SimpleDraweeView;

import com.blankj.utilcode.util.SizeUtils;

public class RecommendTitleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    String left;
    String right;
    /**
     * Top and bottom margins in dp, converted to pixels in onCreateLayoutHelper.
     */
    private float mTop;
    private float mBottom;
    /**
     * Returned as the view type. Headers can share a value because they use the same holder, but
     * it must differ from the types of adapters with other holder classes (1, 3 and 5 here).
     */
    private int mType = 0;
    private boolean showRight = false;
    public View.OnClickListener rightClickListener;

    public RecommendTitleAdapter(String left, boolean showRight, int type, float top, float bottom) {
        this.left = left;
        this.showRight = showRight;
        mType = type;
        mTop = top;
        mBottom = bottom;
    }

    /**
     * Read during bind, so set it before the row is bound or trigger a rebind afterwards.
     */
    public void setRightClickListener(View.OnClickListener listener) {
        rightClickListener = listener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        // Only vertical margins are set; for example, top 12 and bottom 0 give 12dp above the
        // header and none below.
        layoutHelper.setMargin(0, SizeUtils.dp2px(mTop), 0, SizeUtils.dp2px(mBottom));
        // One item, matching getItemCount.
        layoutHelper.setItemCount(1);
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return mType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_recommend_title, parent, false);
        return new RecylerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecylerViewHolder viewHolder = (RecylerViewHolder) holder;
        viewHolder.left.setText(left);
        if (showRight) {
            viewHolder.tv_right_layout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_right_layout.setVisibility(View.GONE);
        }

        // When the listener is null, no listener is set here.
        if (rightClickListener != null) {
            viewHolder.tv_right_layout.setOnClickListener(rightClickListener);
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public static class RecylerViewHolder extends RecyclerView.ViewHolder {

        public TextView left;
        public SimpleDraweeView right;
        public RelativeLayout tv_right_layout;


        public RecylerViewHolder(@NonNull View itemView) {
            super(itemView);
            left = itemView.findViewById(R.id.tv_left);
            right = itemView.findViewById(R.id.tv_right);
            tv_right_layout = itemView.findViewById(R.id.tv_right_layout);
        }
    }

}
