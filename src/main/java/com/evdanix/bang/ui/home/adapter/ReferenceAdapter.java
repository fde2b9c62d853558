/*
 * Lays out compilation cards in a three-column grid. Each card shows a cover image, an optional
 * label badge, a title and an article count. A tap opens ExaminalbumDetailActivity for that
 * compilation. setList replaces the data and notifies, and the bind reads the item at each
 * position.
 */
package com.evdanix.bang.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.evdanix.bang.R;
import com.evdanix.bang.ui.examinalbum.ExaminalbumDetailActivity;
import com.evdanix.bang.ui.home.bean.CompilationBean;
import com.evdanix.bang.utils.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.SizeUtils;

public class ReferenceAdapter extends DelegateAdapter.Adapter<ReferenceAdapter.ReferenceViewHolder> {

    private Context mContext = null;

    /**
     * Filled only by setList and emptied by clearData; both notify the view.
     */
    private List<CompilationBean> mList = new ArrayList<>();

    public ReferenceAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<CompilationBean> tempList) {
        mList.clear();
        mList.addAll(tempList);
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Three columns, 8dp apart, with no outer margin. With autoExpand off, a short last row
        // keeps one-third column widths instead of stretching, so 4 items give one full row and a
        // single card at the left of the next.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(3);
        layoutHelper.setAutoExpand(false);
        layoutHelper.setMargin(0, 0, 0, 0);
        layoutHelper.setHGap(SizeUtils.dp2px(8));
        return layoutHelper;
    }

    @NonNull
    @Override
    public ReferenceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_home_reference, parent, false);
        return new ReferenceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReferenceViewHolder holder, final int position) {
        holder.pic.setImageURI(AppUtils.resolvImageUrl(mList.get(position).getListImgUrl()));
        // An empty or null label hides the badge. Both branches set visibility because holders are
        // recycled, and a badge would otherwise keep a previous card's state.
        if (TextUtils.isEmpty(mList.get(position).getLabel())) {
            holder.must.setVisibility(View.GONE);
        } else {
            holder.must.setVisibility(View.VISIBLE);
            holder.must.setText(mList.get(position).getLabel());
        }
        holder.title.setText(mList.get(position).getTitle());
        // The count text wraps the number as formatted by AppUtils.dealWithNum.
        holder.autor.setText("共" + AppUtils.dealWithNum(mList.get(position).getTopicNum()) + "篇");
        holder.constraint_layout.setOnClickListener(view -> {
            Intent i1 = new Intent(mContext, ExaminalbumDetailActivity.class);
            // The id travels under the key exam_compilationId, which the receiving activity must
            // read by the same name.
            i1.putExtra("exam_compilationId", mList.get(position).getId());
            mContext.startActivity(i1);
        });
    }

    public static class ReferenceViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView pic;
        TextView must;
        TextView title;
        TextView autor;

        ConstraintLayout constraint_layout;

        public ReferenceViewHolder(View view) {
            super(view);
            constraint_layout = view.findViewById(R.id.constraint_layout);
            pic = (SimpleDraweeView) view.findViewById(R.id.ex_pic);
            must = (TextView) view.findViewById(R.id.must);
            title = (TextView) view.findViewById(R.id.title);
            autor = (TextView) view.findViewById(R.id.autor);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed type 5 keeps these holders apart from other adapters' holders in the shared pool,
        // because onBindViewHolder expects ReferenceViewHolder.
        return 5;
    }

    @Override
    public int getItemCount() {
        // One card per compilation.
        return mList.size();
    }
}
