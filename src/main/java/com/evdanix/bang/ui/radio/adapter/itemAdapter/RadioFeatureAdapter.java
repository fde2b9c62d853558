/*
 * Lists album compilations in a vlayout section, one row per CompilationBean with cover, title,
 * description and listen-count label, 25dp apart. The list is held by reference: setDatas stores
 * the caller's list as given, getDatas returns it, and neither notifies the adapter. Tapping a row
 * opens AlbumDetailActivity from whichever Activity AppManager reports as current. The bean is
 * passed as a Serializable under "EXTRA_PARCELABLE_DATA".
 */
package com.evdanix.bang.ui.radio.adapter.itemAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.allen.library.SuperButton;
import com.evdanix.bang.R;
import com.evdanix.bang.ui.home.bean.CompilationBean;
import com.evdanix.bang.ui.radio.AlbumDetailActivity;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bangcore.base.AppManager;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import com.blankj.utilcode.util.SizeUtils;

public class RadioFeatureAdapter extends DelegateAdapter.Adapter<RadioFeatureAdapter.RecylerViewHolder> {
    private List<CompilationBean> datas;

    public RadioFeatureAdapter() {
        datas = new ArrayList<>();
    }

    public List<CompilationBean> getDatas() {
        return datas;
    }

    /**
     * Stores the caller's list itself, which may be null; getItemCount treats null as empty.
     */
    public void setDatas(List<CompilationBean> datas) {
        this.datas = datas;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // Zero margins on every side, so only the divider height separates rows.
        linearLayoutHelper.setMargin(0, 0, 0, 0);
        linearLayoutHelper.setDividerHeight(SizeUtils.dp2px(25.0F));
        return linearLayoutHelper;
    }

    @Override
    public RecylerViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_radio_album, parent, false);
        return new RecylerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecylerViewHolder holder, int position) {
        // position indexes datas directly, so it stays below the datas.size() reported by
        // getItemCount.
        final CompilationBean compilationBean = datas.get(position);
        holder.ivCover.setImageURI(AppUtils.getImageUrl() + compilationBean.getListImgUrl());
        holder.tvName.setText(compilationBean.getTitle());
        holder.tv_desc.setText(compilationBean.getDescription());
        // The label is the bean's preformatted listen count followed by a fixed text suffix.
        holder.mSuperButton.setText(compilationBean.getListenNumStr()+"人听过");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current Activity is read at tap time, both as the Intent's context and to
                // start it, so the screen on top at that moment does the launch.
                Intent intent = new Intent(AppManager.getAppManager().currentActivity(), AlbumDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("EXTRA_PARCELABLE_DATA", compilationBean);
                intent.putExtras(bundle);
                AppManager.getAppManager().currentActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecylerViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemViewType(int position) {
        // All feature rows share view type 4.
        return 4;
    }

    @Override
    public int getItemCount() {
        // Guards against the null list that setDatas can store, so the section then reports zero
        // rows.
        if (datas==null){
            return 0;
        }else {
            return datas.size();
        }
    }

    public static class RecylerViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivCover;
        TextView tvName;
        TextView tv_desc;
        SuperButton mSuperButton;

        public RecylerViewHolder(View itemView) {
            super(itemView);
            ivCover = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            // The listen-count label is a SuperButton found under the tv_num id.
            mSuperButton= (SuperButton) itemView.findViewById(R.id.tv_num);
        }
    }

}
