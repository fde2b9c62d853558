/*
 * Holds the topics of one compilation and binds each one to a row that has an optional image, a
 * title and an author. A tap opens the topic detail through LunTanAppUtils, and the call it makes
 * depends on the topic type. setList follows the same rule as the compilation adapter: only
 * "refresh" replaces a non-empty list, and every other case appends, then the whole list is
 * rebound.
 */
package com.evdanix.bang.ui.examinalbum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.bang.R;
import com.evdanix.bang.ui.examinalbum.bean.ExaminalbumTopicBean;
import com.evdanix.bang.utils.AppUtils;
import com.evdanix.bang.utils.LunTanAppUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：考证专辑内容列表Adapter
 */
public class ExaminalbumTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Context
     */
    private Context mContext = null;
    /**
     * ExaminalbumTopicBean集合
     */
    private List<ExaminalbumTopicBean> mList = new ArrayList<>();


    /**
     * 构造函数
     *
     * @param mContext Context
     */
    public ExaminalbumTopicAdapter(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * 列表赋值
     *
     * @param mList List<ExaminalbumTopicBean>
     * @param event refresh-刷新/normal-首页加载/loadMore-加载更多
     */
    public void setList(List<ExaminalbumTopicBean> mList, String event) {
        // A first page always lands in the empty list, whatever the event. After that, only
        // "refresh" clears. For example, 10 items plus a loadMore page of 5 gives 15, while a
        // refresh page of 5 gives 5.
        if (this.mList.size() != 0) {
            if (event.equals("refresh")) {
                //下拉刷新
                this.mList.clear();
            }
            this.mList.addAll(mList);
        } else {
            this.mList.addAll(mList);
        }
        // The whole data set is reported as changed, so every visible row is rebound.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.newbang_item_examinalbum_topic, parent, false);
        ExaminalbumTopicViewHolder examinalbumTopicViewHolder = new ExaminalbumTopicViewHolder(view);
        return examinalbumTopicViewHolder;
    }


    /**
     * 绑定页面数据
     *
     * @param holder   RecyclerView.ViewHolder
     * @param position int
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ExaminalbumTopicViewHolder.
        ExaminalbumTopicViewHolder examinalbumTopicViewHolder = (ExaminalbumTopicViewHolder) holder;
        if (mList.size() != 0) {
            //封面图片
            if (TextUtils.isEmpty(mList.get(position).getTopicImg())) {
                // A topic without an image hides the image view. The VISIBLE branch restores it on
                // holders that are recycled from such a topic.
                examinalbumTopicViewHolder.pic.setVisibility(View.GONE);
            } else {
                examinalbumTopicViewHolder.pic.setVisibility(View.VISIBLE);
                examinalbumTopicViewHolder.pic.setImageURI(AppUtils.resolvImageUrl(mList.get(position).getTopicImg()));
            }
            //标题
            examinalbumTopicViewHolder.title.setText(mList.get(position).getTitle());
            //作者
            examinalbumTopicViewHolder.autor.setText(mList.get(position).getUserName());
            //跳转贴子详情-点击跳转页面
            examinalbumTopicViewHolder.layout.setOnClickListener(v -> {
                // Type 0 opens the detail with the id and title. Type 3 converts the id with
                // Long.valueOf and passes a fixed label, an empty string and -1. Any other type
                // leaves the tap with no effect.
                if (mList.get(position).getTopicType() == 0) {
                    LunTanAppUtils.openTopicDetail(mContext, mList.get(position).getTopicId(), mList.get(position).getTitle());
                } else if (mList.get(position).getTopicType() == 3) {
                    LunTanAppUtils.openTopicDetail(mContext, Long.valueOf(mList.get(position).getTopicId()), "辅材", "", Integer.valueOf(-1));
                }
            });
        }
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
     * ExaminalbumTopicViewHolder
     */
    public static class ExaminalbumTopicViewHolder extends RecyclerView.ViewHolder {

        /**
         * ConstraintLayout
         */
        ConstraintLayout layout;
        /**
         * pic
         */
        SimpleDraweeView pic;
        /**
         * title
         */
        TextView title;
        /**
         * autor
         */
        TextView autor;
        /**
         * time
         */
        TextView time;


        /**
         * The views are looked up once per holder from the inflated item layout.
         */
        public ExaminalbumTopicViewHolder(@NonNull View view) {
            super(view);
            layout = view.findViewById(R.id.layout);
            pic = view.findViewById(R.id.ex_pic);
            title = view.findViewById(R.id.title);
            autor = view.findViewById(R.id.autor);
            time = view.findViewById(R.id.time);
        }


    }


}
