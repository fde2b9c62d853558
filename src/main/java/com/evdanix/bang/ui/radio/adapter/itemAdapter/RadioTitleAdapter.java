/*
 * Builds the single header row of a radio section, with a title on the left and, on the right, a
 * refresh text with an icon, a "more" image, or plain text. The mode depends on whether `right`
 * equals the `refresh` label, the `more` label or neither. The layout helper gives the row one
 * slot with a top and bottom margin. The click listener is read only in `onBindViewHolder`, so it
 * has to be set before the row is bound.
 */
package com.evdanix.bang.ui.radio.adapter.itemAdapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.evdanix.bang.R;

import unnamed.AppContext2;
import com.blankj.utilcode.util.SizeUtils;

/**
 * 电台 标题（左侧标题，右侧 换一换/更多）
 */

public class RadioTitleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    /**
     * `left` and `right` are the shown texts, and `right` also picks the right-side mode through
     * the equality checks during binding.
     */
    String left;
    String right;
    int type;
    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

   public View.OnClickListener rightClickListener;

    public RadioTitleAdapter(String left, String right, int type) {

        this.left = left;
        this.right = right;
        this.type=type;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The helper holds exactly one item and adds 30dp above the row and 20dp below it,
        // converted to pixels.
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setMargin(0, SizeUtils.dp2px(30), 0, SizeUtils.dp2px(20));
        layoutHelper.setItemCount(1);
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_radio_hot_title, parent, false);

        return new RecylerViewHolder(v);
    }


    /**
     * `right` is compared against these labels with `equals` on the label, so a null `right` falls
     * through to the plain-text branch.
     */
    private final String refresh="换一换";
    private final String more="更多";
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecylerViewHolder radioHolder = (RecylerViewHolder) holder;
        // Every branch sets both visibilities, and the refresh and plain branches also set the
        // compound drawables, so a recycled holder keeps no state from an earlier mode.
        if (refresh.equals(right)) {

            Drawable drawable= AppContext2.getContext().getResources().getDrawable(R.drawable.ic_radio_refresh);
            drawable.setBounds(0, 0, SizeUtils.dp2px(18), SizeUtils.dp2px(18));//一定要设置，否则显示不出来。
            radioHolder.right.setCompoundDrawables(drawable, null, null, null);
            radioHolder.right.setVisibility(View.VISIBLE);
            radioHolder.ivMore.setVisibility(View.GONE);
            radioHolder.right.setCompoundDrawablePadding(SizeUtils.dp2px(2));
        } else if(more.equals(right)){
            radioHolder.right.setCompoundDrawables(null, null, null, null);
            radioHolder.ivMore.setVisibility(View.VISIBLE);
            radioHolder.right.setVisibility(View.GONE);
            // In this mode the listener goes on `ivMore`, even when it is null, which replaces any
            // listener bound earlier.
            radioHolder.ivMore.setOnClickListener(rightClickListener);
        }else{
            radioHolder.right.setVisibility(View.VISIBLE);
            radioHolder.ivMore.setVisibility(View.GONE);
            radioHolder.right.setCompoundDrawables(null, null, null, null);
        }
        radioHolder.left.setText(left);
        radioHolder.right.setText(right);
        // The right text gets a listener only when one is set, so calling the setter after binding
        // has no effect until the next bind.
        if (rightClickListener!=null){

            radioHolder.right.setOnClickListener(rightClickListener);
        }

    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public static class RecylerViewHolder extends RecyclerView.ViewHolder {
        public TextView left, right;
        public ImageView ivMore;
        public RecylerViewHolder(View v) {
            super(v);
            left = v.findViewById(R.id.tv_left);
            right = v.findViewById(R.id.tv_right);
            ivMore=v.findViewById(R.id.iv_more);
        }
    }
}
