/*
 * Holds the compilations shown in the grid and binds each one to a card that has a cover image, an
 * optional label, a title and a topic count. Tapping a card opens ExaminalbumDetailActivity with
 * the compilation id. setList decides between replacing and appending from the event string it is
 * given, then rebinds the whole list.
 */
package com.evdanix.bang.ui.examinalbum.adapter;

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

import com.evdanix.bang.R;
import com.evdanix.bang.ui.examinalbum.ExaminalbumDetailActivity;
import com.evdanix.bang.ui.home.bean.CompilationBean;
import com.evdanix.bang.utils.AppUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：考证合集列表Adapter
 */
public class ExaminalbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Context
     */
    private Context mContext = null;
    /**
     * Compilation集合
     */
    private List<CompilationBean> mList = new ArrayList<>();


    /**
     * ExaminalbumListAdapter
     *
     * @param mContext Context
     */
    public ExaminalbumListAdapter(Context mContext) {
        // The activity passes itself in as this context, and it is used to start the detail
        // screen.
        this.mContext = mContext;
    }


    /**
     * 列表赋值
     *
     * @param mList List<CompilationBean>
     * @param event refresh-刷新/normal-首页加载/loadMore-加载更多
     */
    public void setList(List<CompilationBean> mList, String event) {
        // When the list is empty, any page is simply added, whatever the event. Otherwise only
        // "refresh" clears first. Example: with 10 items, a loadMore page of 10 gives 20, while a
        // refresh page of 10 gives 10.
        if (this.mList.size() != 0) {
            if (event.equals("refresh")) {
                //下拉刷新
                this.mList.clear();
            }
            this.mList.addAll(mList);
        } else {
            this.mList.addAll(mList);
        }
        // The whole data set is reported as changed, so every visible item is rebound even when a
        // page is only appended.
        notifyDataSetChanged();
    }


    /**
     * 创建ViewHolder
     *
     * @param parent   ViewGroup
     * @param viewType int
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //创建View
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_examinalbum_list, parent, false);
        ExaminalbumListViewHolder examinalbumListViewHolder = new ExaminalbumListViewHolder(view);
        return examinalbumListViewHolder;
    }


    /**
     * 绑定页面数据
     *
     * @param holder   RecyclerView.ViewHolder
     * @param position int
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this holder type.
        ExaminalbumListViewHolder examinalbumListViewHolder = (ExaminalbumListViewHolder) holder;
        //封面图片
        examinalbumListViewHolder.pic.setImageURI(AppUtils.resolvImageUrl(mList.get(position).getListImgUrl()));
        //标签
        if (TextUtils.isEmpty(mList.get(position).getLabel())) {
            //不显示标签
            examinalbumListViewHolder.laber.setVisibility(View.GONE);
        } else {
            //显示标签
            examinalbumListViewHolder.laber.setVisibility(View.VISIBLE);
            // Visibility is set in both branches because holders are recycled, and a holder that
            // once hid its label must show it again.
            examinalbumListViewHolder.laber.setText(mList.get(position).getLabel());
        }
        //标题
        examinalbumListViewHolder.title.setText(mList.get(position).getTitle());
        //数量
        examinalbumListViewHolder.count.setText("共" + AppUtils.dealWithNum(mList.get(position).getTopicNum()) + "篇");
        //点击跳转页面
        examinalbumListViewHolder.layout.setOnClickListener(view -> {
            // The listener captures the position from bind time; RecyclerView rebinds after
            // notifyDataSetChanged, so the listener is replaced then.
            Intent intent = new Intent(mContext, ExaminalbumDetailActivity.class);
            // The compilation id is passed under the extra key exam_compilationId.
            intent.putExtra("exam_compilationId", mList.get(position).getId());
            mContext.startActivity(intent);
        });
    }


    /**
     * 获取列表长度
     */
    @Override
    public int getItemCount() {
        // The size of mList, which setList fills.
        return mList.size();
    }


    /**
     * ExaminalbumListViewHolder
     */
    public static class ExaminalbumListViewHolder extends RecyclerView.ViewHolder {

        /**
         * ConstraintLayout
         */
        ConstraintLayout layout;
        /**
         * pic
         */
        SimpleDraweeView pic;
        /**
         * header_shadow
         */
        SimpleDraweeView header_shadow;
        /**
         * laber
         */
        TextView laber;
        /**
         * title
         */
        TextView title;
        /**
         * count
         */
        TextView count;


        /**
         * The views are looked up once per holder from the inflated item layout and reused on
         * every bind.
         */
        public ExaminalbumListViewHolder(@NonNull View view) {
            super(view);
            layout = view.findViewById(R.id.layout);
            pic = view.findViewById(R.id.ex_pic);
            header_shadow = view.findViewById(R.id.header_shadow);
            laber = view.findViewById(R.id.laber);
            title = view.findViewById(R.id.title);
            count = view.findViewById(R.id.count);
        }


    }


}
