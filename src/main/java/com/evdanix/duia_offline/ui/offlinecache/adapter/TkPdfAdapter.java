/*
 * RecyclerView adapter that lists downloaded PDF files with a title, a date taken from the bean's
 * custom JSON, and a size in MB. In edit mode a tap toggles the bean's int check flag, redraws the
 * list and posts event 7 when every item is checked, otherwise event 6. Outside edit mode a tap is
 * forwarded to the AdapterView listener given to the constructor.
 */
package com.evdanix.duia_offline.ui.offlinecache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TkPdfAdapter extends RecyclerView.Adapter<TkPdfAdapter.ViewHolder> {

    private List<TextDownBean> datas;
    private Context context;
    private boolean editMode = false;

    /**
     * Called with null parent and view, the row position and id 0. Only the position carries
     * information.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    public TkPdfAdapter(Context context, List<TextDownBean> datas, AdapterView.OnItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.datas = datas;
    }


    /**
     * Replaces datas with a new empty list when ToolUtils.checkList rejects it, so callers get a
     * list, not null. The old reference is then no longer the one the adapter uses.
     */
    public List<TextDownBean> getDatas() {
        if (!ToolUtils.checkList(datas)) {
            datas = new ArrayList<>();
        }
        return datas;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The view type is stored in the holder's position field. With the default single view
        // type that value is 0.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.offline_item_tk_pdf, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final TextDownBean textDownBean = datas.get(position);
        //标题
        holder.titleView.setText(textDownBean.getTitle() + "");
        //时间
        long startTm = -1;
        // The date is shown only when customJson holds a startDateTime above 0, formatted as
        // yyyy-MM-dd; otherwise the field is blank.
        if (ToolUtils.checkString(textDownBean.getCustomJson())) {
            JSONObject jsonObject = JSON.parseObject(textDownBean.getCustomJson());
            Long startValue = jsonObject.getLong("startDateTime");
            if (startValue != null) {
                startTm = startValue;
            }
        }
        if (startTm > 0) {
            holder.timeView.setText(DateUtils.getFormatDate(startTm, "yyyy-MM-dd"));
        } else {
            holder.timeView.setText("");
        }
        //大小
        DecimalFormat df = new DecimalFormat("#0.0");
        // Example: 3,145,728 bytes ÷ 1024 ÷ 1024 = 3.0, shown as "3.0M".
        double m = textDownBean.getCountLength().longValue() / 1024.0 / 1024.0;
        holder.sizeView.setText(df.format(m) + "M");
        //编辑模式
        if (editMode) {
            holder.checkView.setVisibility(View.VISIBLE);
            holder.checkView.setImageResource(textDownBean.getOnCheck() == 1 ? R.drawable.offline_cache_check : R.drawable.offline_cache_uncheck);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }
        //点击事件
        BindingClickHelper.setOnClickListener(holder.itemView, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                if(editMode){
                    // Flips the flag between 1 and 0, then redraws every row so the check icons
                    // stay consistent.
                    datas.get(position).setOnCheck(datas.get(position).getOnCheck()==1?0:1);
                    notifyDataSetChanged();
                    if (isAllCheck()) {
                        EventBusHelper.post(new MyClassRecordEventBean(7));
                    } else {
                        EventBusHelper.post(new MyClassRecordEventBean(6));
                    }
                }else{
                    if (itemClickListener != null) {
                        // A null listener makes the tap a no-op.
                        itemClickListener.onItemClick(null, null, position, 0);
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // datas must not be null here; getDatas is the method that substitutes an empty list.
        return datas.size();
    }

    /**
     * Changes the mode without redrawing; the caller must notify the adapter.
     */
    public void setEdit(boolean isEdit) {
        editMode = isEdit;
    }

    /**
     * An empty or rejected list counts as all checked. Only a flag of exactly 0 counts as
     * unchecked, and every item is scanned.
     */
    private boolean isAllCheck() {
        boolean flag = true;
        if (ToolUtils.checkList(datas)) {
            for (TextDownBean b : datas) {
                if (b.getOnCheck() == 0) {
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * position holds the view type passed from onCreateViewHolder; clicks use the bound position
     * instead.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        int position;
        TextView titleView;
        TextView timeView;
        TextView sizeView;
        ImageView checkView;

        public ViewHolder(View itemView, int position) {
            super(itemView);
            this.position = position;
            this.itemView = itemView;
            titleView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            sizeView = itemView.findViewById(R.id.tv_size);
            checkView = itemView.findViewById(R.id.iv_check);
        }
    }
}
