/*
 * Binds a list of AbsServiceNew entries into ai_item_course_service_item rows for a RecyclerView
 * and reports taps to an OnItemClickListener with the code 5. An entry whose isShow is false still
 * takes up a position, but its root is hidden. AbsHasStatusServiceNew entries can also show a
 * right icon and a status mark; for any other entry both are hidden.
 */
package com.evdanix.ai_class.ui_new.course_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui_new.course_home.service_type.AbsHasStatusServiceNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.List;

public class CourseServiceAdapter extends RecyclerView.Adapter<CourseServiceAdapter.ViewHolder>{

    /**
     * The caller's list is kept as given, not copied, so later edits to it show up once the
     * adapter is notified.
     */
    public CourseServiceAdapter(Context mContext, List<AbsServiceNew> mDataArrayList, OnItemClickListener itemListener) {
        this.mContext = mContext;
        this.itemListener = itemListener;
        this.mDataArrayList = mDataArrayList;
    }

    private Context mContext;
    //条目的点击事件
    private OnItemClickListener itemListener;
    //根据传进来的数据的长度，判断列表的Item的个数
    private List<AbsServiceNew> mDataArrayList;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseServiceAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_service_item, parent, false),viewType);
    }

    @Override
    /**
     * 绑定holder
     */
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final AbsServiceNew entity = mDataArrayList.get(position);
        // Every branch sets visibility explicitly, because a recycled holder may still carry the
        // state of the entry it showed before.
        if(entity.isShow()){
            holder.ctl_service_item_root.setVisibility(View.VISIBLE);

            holder.iv_item_service.setImageResource(entity.getDrawableRes());
            holder.tv_item_service.setText(entity.getName());
            if(entity instanceof AbsHasStatusServiceNew){
                AbsHasStatusServiceNew statusService = (AbsHasStatusServiceNew) entity;
                if(statusService.isRightIcon()){
                    holder.iv_item_service_right_icon.setVisibility(View.VISIBLE);
                }else{
                    holder.iv_item_service_right_icon.setVisibility(View.GONE);
                }
                // Only status 1 shows the state mark; any other value hides it.
                if(statusService.getStatus()==1){
                    holder.iv_item_service_state.setVisibility(View.VISIBLE);
                }else{
                    holder.iv_item_service_state.setVisibility(View.GONE);
                }
            }else{
                holder.iv_item_service_right_icon.setVisibility(View.GONE);
                holder.iv_item_service_state.setVisibility(View.GONE);
            }


            // The tap target is v_service_replace, not the row root. position and entity are
            // captured at bind time, so a tap reports the values from this holder's last bind.
            BindingClickHelper.setOnClickListener(holder.v_service_replace, new BaseListeners.ClickCallback() {
                @Override
                public void onClick(View v) {
                    itemListener.OnItemClick(position, entity, 5);
                }
            });
        }else{
            // A hidden entry gets no new click listener, but its root is gone, so the old listener
            // cannot receive taps.
            holder.ctl_service_item_root.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size when ToolUtils.checkList accepts the list and 0 otherwise, so a
        // rejected list shows no rows.
        return ToolUtils.checkList(mDataArrayList)? mDataArrayList.size():0;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it identifies a slot rather than a particular entry.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout. The value is passed to ViewHolder, but nothing in the
        // adapter branches on it.
        return 1;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView,int viewType) {
            super(itemView);
            view = itemView;
            this.viewType = viewType;
            // All item views are looked up once here and reused on every bind.
            ctl_service_item_root = view.findViewById(R.id.ctl_service_item_root);
            v_service_replace = view.findViewById(R.id.v_service_replace);
            iv_item_service = (ImageView) view.findViewById(R.id.iv_item_service);
            iv_item_service_state = (ImageView) view.findViewById(R.id.iv_item_service_state);
            iv_item_service_right_icon = (ImageView) view.findViewById(R.id.iv_item_service_right_icon);
            tv_item_service = (TextView) view.findViewById(R.id.tv_item_service);
        }

        View view;
        View ctl_service_item_root,v_service_replace;
        ImageView iv_item_service,iv_item_service_state,iv_item_service_right_icon;
        TextView tv_item_service;
        int viewType;
    }
}
