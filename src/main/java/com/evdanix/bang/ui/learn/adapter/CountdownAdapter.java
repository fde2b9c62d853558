/*
 * Shows one exam countdown section inside a vlayout DelegateAdapter. The exam-date bean held from
 * the constructor supplies the days left and the exam name. Its hide flag decides on each bind
 * whether the item is shown. A null bean skips binding, and the section still counts as one item.
 */
package com.evdanix.bang.ui.learn.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.evdanix.bang.R;
import com.evdanix.bang.entity.resentity.ResExamDateBean;

import com.blankj.utilcode.util.SizeUtils;

public class CountdownAdapter extends DelegateAdapter.Adapter<CountdownAdapter.CountDownViewHolder> {

    private ResExamDateBean resExamDateBean;

    /**
     * Despite the parameter name, this takes a single bean, and it may be null.
     */
    public CountdownAdapter(ResExamDateBean resExamDateBeanList) {
        resExamDateBean = resExamDateBeanList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        // 16dp is turned into pixels for the current screen, and only the right edge is padded.
        singleLayoutHelper.setPadding(0, 0, SizeUtils.dp2px(16.0F), 0);
        return singleLayoutHelper;
    }

    @Override
    public CountDownViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_countdown, parent, false);
        CountDownViewHolder countDownViewHolder = new CountDownViewHolder(v);
        return countDownViewHolder;
    }

    @Override
    public void onBindViewHolder(CountDownViewHolder holder, int position) {
        // With a null bean the holder keeps the layout's defaults or whatever an earlier bind left
        // on it.
        if (resExamDateBean != null) {
            // Only 0 shows the item; any other value, for example 1, sets it GONE.
            if (resExamDateBean.getIsHide() == 0) {
                // Set back to VISIBLE on purpose, because a recycled holder may have been hidden
                // by an earlier bind.
                holder.itemView.setVisibility(View.VISIBLE);
                // Appending "" turns the interval into text, for example 12 becomes "12".
                holder.time.setText(resExamDateBean.getExamDaysInterval() + "");
                holder.tvexamname.setText(resExamDateBean.getExamName());
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }

    }

    // View type of the exam countdown item
    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public int getItemCount() {
        // Stays 1 even when the bean is hidden or null; only the view's visibility changes.
        return 1;
    }

    public static class CountDownViewHolder extends RecyclerView.ViewHolder {

        TextView time;
        TextView tvexamname;

        public CountDownViewHolder(View root) {
            super(root);
            time = root.findViewById(R.id.tv_countdown_time);
            tvexamname = root.findViewById(R.id.tv_exam_name);
        }
    }


}
