/*
 * Draws a one-row section header with a left title and a right-side action whose look depends on
 * the right text. The refresh label gets an 18 dp icon, the more label is replaced by an image,
 * and any other text is shown plain. The optional click listener is wired to whichever right-side
 * view applies at bind time. The top margin and view type come from the constructor.
 */
package com.evdanix.bang.ui.learn.adapter;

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

public class StudyTitleAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    String left;
    String right;
    /**
     * Compared by equals against right to pick the header style, so right must match these texts
     * exactly to get the icon or image variants.
     */
    private final String refresh = "换一换";//刷新
    private final String more = "更多";
    int topMargin;
    int type;

    /**
     * Read only at bind time; setting it after the row is bound takes effect on the next bind.
     */
    public View.OnClickListener rightClickListener;

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public StudyTitleAdapter(String left, String right, int topMargin, int type) {
        this.left = left;
        this.right = right;
        this.topMargin = topMargin;
        this.type = type;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper helper = new SingleLayoutHelper();
        // Margins are given in dp and converted: a topMargin of 10 on a 3x density screen becomes
        // 30 px above, with 60 px below from the fixed 20 dp.
        helper.setMargin(0, SizeUtils.dp2px(topMargin), 0, SizeUtils.dp2px(20));
        helper.setItemCount(1);
        return helper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_study_hot_title, parent, false);
        RecylerViewHolder recylerViewHolder = new RecylerViewHolder(itemView);
        return recylerViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecylerViewHolder holder2 = (RecylerViewHolder) holder;
        if (refresh.equals(right)) {
            Drawable drawableRight = AppContext2.getContext().getResources().getDrawable(R.drawable.ic_radio_refresh);
            // setCompoundDrawables uses the bounds exactly as set, so they are fixed at 18 dp
            // square first; the icon sits left of the text with 2 dp spacing.
            drawableRight.setBounds(0, 0, SizeUtils.dp2px(18), SizeUtils.dp2px(18));
            holder2.right.setCompoundDrawables(drawableRight, null, null, null);
            holder2.right.setVisibility(View.VISIBLE);
            holder2.ivMore.setVisibility(View.GONE);
            holder2.right.setCompoundDrawablePadding(SizeUtils.dp2px(2));
        } else if (more.equals(right)) {
            holder2.right.setCompoundDrawables(null, null, null, null);
            holder2.ivMore.setVisibility(View.VISIBLE);
            holder2.right.setVisibility(View.GONE);
            // In the more style the listener goes on the image, since the text view is hidden; a
            // null listener clears it.
            holder2.ivMore.setOnClickListener(rightClickListener);
        } else {
            holder2.right.setVisibility(View.VISIBLE);
            holder2.ivMore.setVisibility(View.GONE);
            holder2.right.setCompoundDrawables(null, null, null, null);
        }

        holder2.left.setText(left);
        holder2.right.setText(right);
        // The text view's listener is only ever set here, never cleared, so a null listener leaves
        // any earlier one in place on a reused holder.
        if(rightClickListener != null){
            holder2.right.setOnClickListener(rightClickListener);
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

        public TextView left;
        public TextView right;
        public ImageView ivMore;

        public RecylerViewHolder(View itemView) {
            super(itemView);
            left = (TextView) itemView.findViewById(R.id.tv_left);
            right = (TextView) itemView.findViewById(R.id.tv_right);
            ivMore = (ImageView) itemView.findViewById(R.id.iv_more);
        }
    }
}
