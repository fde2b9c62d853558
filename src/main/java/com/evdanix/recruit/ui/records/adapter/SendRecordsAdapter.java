/*
 * Turns each SendRecordsEntity into a row of the inflated item layout. Coded fields become text
 * through EduDataCache lookups, and the row shows a read or sent date plus an unread icon. The
 * adapter holds the same list the activity appends to, and it reports row taps through
 * ItemClickListener. To find which row was tapped, each bind stores the position in the row's tag
 * and the holder's click handler reads it back.
 */
package com.evdanix.recruit.ui.records.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.SendRecordsEntity;
import com.evdanix.tool_core.utils.DateUtils;

import java.util.List;

import unnamed.EduDataCache;

/**
 * @ClassName: SendRecordsAdapter
 * @Description: 投递记录列表适配器
 */
public class SendRecordsAdapter extends RecyclerView.Adapter<SendRecordsAdapter.ViewHolder> {

    private Context context;
    /**
     * The same list object the activity appends to. The adapter itself never copies or edits it.
     */
    private List<SendRecordsEntity> records;
    /**
     * Null until the activity sets it, and taps before then are ignored.
     */
    private ItemClickListener itemClickListener;

    public SendRecordsAdapter(Context context, List<SendRecordsEntity> records) {
        this.context = context;
        this.records = records;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so the row gets the parent's layout
        // params while RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.recruit_item_recruit_sendrecords, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        SendRecordsEntity recordsEntity = records.get(i);
        // The position is stored on the row and read back by the click listener in ViewHolder. It
        // is reset on every bind because holders are recycled.
        holder.itemView.setTag(i);
        holder.jobName.setText(recordsEntity.getName());
        //薪资
        String date = EduDataCache.getInstance().getDate(recordsEntity.getSalary(), 12034);
        // The coded fields (salary, getDevLevel, working life and education) are each turned into
        // display text by EduDataCache.getDate, with a separate numeric table key for each field.
        holder.salaryView.setText(date);
        //公司名
        holder.companyName.setText(recordsEntity.getJcName() + "  " + EduDataCache.getInstance().getDate(recordsEntity.getDevLevel(), 12036));
        //工作年限
        String years = EduDataCache.getInstance().getDate(recordsEntity.getWorkingLife(), 12037);
        holder.yearsView.setText(years);
        String degree;
        // A negative education code skips the lookup and shows the fixed no-requirement text. For
        // example, -1 gives 学历不限, while any code of 0 or above goes through EduDataCache.
        if (recordsEntity.getEduLevel() < 0) {
            degree = "学历不限";
        } else {
            degree = EduDataCache.getInstance().getDate(recordsEntity.getEduLevel(), 12033);
        }
        holder.degreeView.setText(degree);
        //期望地区
        holder.placeView.setText(recordsEntity.getCity());
        //已读未读
        holder.readStatusIcon.setVisibility(View.INVISIBLE);//默认已读状态不显示
        // The icon was reset to invisible just above because holders are recycled. With isRead 1
        // and isReadKnow 0 the row shows 【MM月dd日被查看】 with the icon; once the activity sets
        // isReadKnow to 1 and calls notifyItemChanged, the icon disappears on rebind. Any other
        // isRead value shows the create date with 已投递.
        if (recordsEntity.getIsRead() == 1) {//已读
            String date_formart = DateUtils.getFormatDate(recordsEntity.getReadTime(), "MM月dd日");
            holder.readStatusText.setText("【" + date_formart + "被查看】");
            holder.readStatusIcon.setVisibility(recordsEntity.getIsReadKnow() == 0 ? View.VISIBLE : View.INVISIBLE);
        } else {
            String date_formart = DateUtils.getFormatDate(recordsEntity.getCreateTime(), "MM月dd日");
            holder.readStatusText.setText("【" + date_formart + "已投递】");
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        int size = 0;
        if (records != null) {
            size = records.size();
        }
        return size;
    }

    /**
     * Only swaps the reference. The caller must notify the adapter itself, as showData does.
     */
    public void setData(List<SendRecordsEntity> records) {
        this.records = records;
    }

    /**
     * An inner class, not static, so its click handler can read the adapter's current
     * itemClickListener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        //职位名
        TextView jobName;
        //薪资
        TextView salaryView;
        //公司名
        TextView companyName;
        //工作年限
        TextView yearsView;
        //学历要求
        TextView degreeView;
        //期望工作地点
        TextView placeView;
        //已读未读
        ImageView readStatusIcon;
        TextView readStatusText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            jobName = itemView.findViewById(R.id.tv_job_name);

            rootView = itemView.findViewById(R.id.cl_root);

            salaryView = itemView.findViewById(R.id.tv_money);
            companyName = itemView.findViewById(R.id.tv_company_name);
            yearsView = itemView.findViewById(R.id.tv_years);
            placeView = itemView.findViewById(R.id.tv_place);
            degreeView = itemView.findViewById(R.id.tv_degree);
            readStatusIcon = itemView.findViewById(R.id.iv_readstatus);
            readStatusText = itemView.findViewById(R.id.tv_readstatus);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the rows were created
                    // still receives taps. The position passed on is the tag written on the latest
                    // bind.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, (Integer) v.getTag());
                    }
                }
            });
        }
    }

}
