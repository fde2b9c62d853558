/*
 * Binds TcpBean entries into ai_item_course_home_tcp rows and reports a tap on a row to an
 * OnItemClickListener with the code 6. Each bind first restores the default look, then changes it
 * when the entry's state equals "已失效". The info and state texts appear only when
 * ToolUtils.checkString accepts them.
 */
package com.evdanix.ai_class.ui_new.course_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui_new.course_home.bean.TcpBean;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.List;

public class CourseTcpAdapter extends RecyclerView.Adapter<CourseTcpAdapter.ViewHolder>{

    /**
     * The caller's list is kept instead of copied, so edits to it show once the adapter is
     * notified.
     */
    public CourseTcpAdapter(Context mContext, List<TcpBean> mDataArrayList, OnItemClickListener itemListener) {
        this.mContext = mContext;
        this.itemListener = itemListener;
        this.mDataArrayList = mDataArrayList;
    }

    private Context mContext;
    //条目的点击事件
    private OnItemClickListener itemListener;
    //根据传进来的数据的长度，判断列表的Item的个数
    private List<TcpBean> mDataArrayList;


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseTcpAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.ai_item_course_home_tcp, parent, false),viewType);
    }

    @Override
    /**
     * 绑定holder
     */
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final TcpBean entity = mDataArrayList.get(position);

        holder.tv_tcp_name.setText(entity.getName());
        // These defaults are reset on every bind because holders are recycled and the "已失效" branch
        // below overrides them. Without the reset, a recycled row could keep the grey colours.
        holder.tv_tcp_name.setTextColor(ContextCompat.getColor(mContext,R.color.cl_13110f));

        holder.iv_mock_tip_yes.setVisibility(View.VISIBLE);
        holder.iv_mock_tip_no.setVisibility(View.GONE);
        holder.v_item_tip.setBackgroundColor(ContextCompat.getColor(mContext,R.color.cl_C1A67D));
        // When checkString rejects the value, the info line is hidden rather than left showing old
        // text.
        if (ToolUtils.checkString(entity.getInfo())) {
            holder.tv_tcp_info.setVisibility(View.VISIBLE);
            holder.tv_tcp_info.setText(entity.getInfo());
        }else{
            holder.tv_tcp_info.setVisibility(View.GONE);
        }
        if (ToolUtils.checkString(entity.getState())) {
            // Only this exact state text swaps the tip icons and turns the marker and the name
            // grey. Any other accepted state keeps the defaults and is simply shown.
            if("已失效".equals(entity.getState())){
                holder.iv_mock_tip_yes.setVisibility(View.GONE);
                holder.iv_mock_tip_no.setVisibility(View.VISIBLE);
                holder.v_item_tip.setBackgroundColor(ContextCompat.getColor(mContext,R.color.cl_909399));
                holder.tv_tcp_name.setTextColor(ContextCompat.getColor(mContext,R.color.cl_909399));
            }
            // The state text is shown whenever checkString accepts it, including the "已失效" case.
            holder.tv_tcp_state.setVisibility(View.VISIBLE);
            holder.tv_tcp_state.setText(entity.getState());
        } else {
            holder.tv_tcp_state.setVisibility(View.GONE);
        }

        // Tapping anywhere on the row root reports the position and entity captured at bind time.
        BindingClickHelper.setOnClickListener(holder.ctl_item_tcp_root, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View v) {
                itemListener.OnItemClick(position, entity, 6);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the list size when ToolUtils.checkList accepts the list, and 0 otherwise.
        return ToolUtils.checkList(mDataArrayList)? mDataArrayList.size():0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so it names a slot rather than an entry.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A single layout serves every row. The value reaches ViewHolder, but nothing branches on
        // it.
        return 1;
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView,int viewType) {
            super(itemView);
            view = itemView;
            this.viewType = viewType;
            ctl_item_tcp_root = view.findViewById(R.id.ctl_item_tcp_root);
            v_item_tip = view.findViewById(R.id.v_item_tip);
            iv_mock_tip_no = view.findViewById(R.id.iv_mock_tip_no);
            iv_mock_tip_yes = view.findViewById(R.id.iv_mock_tip_yes);
            tv_tcp_name = (TextView) view.findViewById(R.id.tv_tcp_name);
            tv_tcp_info = (TextView) view.findViewById(R.id.tv_tcp_info);
            tv_tcp_state = (TextView) view.findViewById(R.id.tv_tcp_state);
        }

        View view;
        View ctl_item_tcp_root,v_item_tip,iv_mock_tip_no,iv_mock_tip_yes;
        TextView tv_tcp_name,tv_tcp_info,tv_tcp_state;
        int viewType;
    }
}
