/*
 * Shows one tappable ad image as its own section inside a vlayout DelegateAdapter. The context and
 * ad bean are set in the constructor and read again on every bind, so the image URL and the tap
 * target always come from whatever bean the public field holds at bind time. Tapping the item
 * hands the context and bean to AppJumpUtils.AdJump.
 */
package com.evdanix.bang.ui.learn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.evdanix.bang.R;
import com.evdanix.bang.entity.resentity.ResAdBean;
import com.evdanix.bang.utils.AppJumpUtils;
import com.evdanix.bang.utils.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class AdInLearnAdapter extends DelegateAdapter.Adapter<AdInLearnAdapter.AdInLearnViewHolder> {

    public ResAdBean resAdBean;
    public Context context;

    public AdInLearnAdapter(Context context, ResAdBean resAdBean) {
        this.context = context;
        this.resAdBean = resAdBean;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        // Zero margins keep the ad image flush with the sections around it.
        singleLayoutHelper.setMargin(0, 0, 0, 0);
        return singleLayoutHelper;
    }

    @Override
    public AdInLearnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newbang_ad, parent, false);
        return new AdInLearnViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdInLearnViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Where the tap leads is decided inside AdJump from the bean's fields.
                AppJumpUtils.AdJump(context, resAdBean);
            }
        });
        // The raw URL goes through AppUtils.resolvImageUrl before Fresco's view loads it.
        holder.adimageView.setImageURI(AppUtils.resolvImageUrl(resAdBean.getAdImgUrl()));
    }

    // View type of the ad item inside the learn page
    @Override
    public int getItemViewType(int position) {
        // A fixed type, different from the countdown adapter's 1, so the two sections do not share
        // view holders.
        return 3;
    }

    @Override
    public int getItemCount() {
        // Always exactly one item, so resAdBean must be non-null: onBindViewHolder reads it
        // without a check.
        return 1;
    }

    public static class AdInLearnViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView adimageView;

        public AdInLearnViewHolder(View root) {
            super(root);
            adimageView = root.findViewById(R.id.sdv_ad);

        }
    }
}
