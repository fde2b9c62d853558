/*
 * Lists training experiences with a check icon, a title and a date range, and lets the user toggle
 * each row's selection. The check state lives on each ResumeTrainExperienceBean rather than in the
 * adapter. A tap flips the flag and notifyDataSetChanged redraws the list with the new icon, and a
 * caller that holds the same list sees the selection.
 */
package com.evdanix.recruit.ui.resume.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.ResumeTrainExperienceBean;
import com.evdanix.tool_core.utils.DateUtils;

import java.util.List;

public class TrainExperienceAdapter extends BaseAdapter {

    /**
     * Kept as passed and not copied; getCount throws if it is null.
     */
    List<ResumeTrainExperienceBean> trainExperiences;
    Context context;

    public TrainExperienceAdapter(Context context, List<ResumeTrainExperienceBean> trainExperiences) {
        this.context = context;
        this.trainExperiences = trainExperiences;
    }

    @Override
    public int getCount() {
        return trainExperiences.size();
    }

    @Override
    public Object getItem(int position) {
        return trainExperiences.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Child views are inflated and looked up only for a new row; recycled rows reuse the
        // ViewHolder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.recruit_item_resume_trainexperience, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ResumeTrainExperienceBean experience = trainExperiences.get(position);
        // The icon follows the bean's check flag on every bind, so a recycled row never keeps a
        // stale icon.
        if(experience.getCheck()){
            holder.checkView.setImageResource(R.drawable.recruit_v4_0_resume_dh);
        }else{
            holder.checkView.setImageResource(R.drawable.recruit_v4_0_resume_yq);
        }
        holder.titleView.setText(experience.getTitle());
        String startDate = DateUtils.getFormatDate(experience.getStartDate(),"yyyy.MM");
        String endDate = DateUtils.getFormatDate(experience.getEndDate(),"yyyy.MM");
        // Both dates use the yyyy.MM pattern and are joined with a spaced hyphen.
        holder.dateView.setText(startDate+" - "+endDate);
        // A new listener is set on each bind and captures this position's bean, so a recycled row
        // toggles the item it currently shows; tapping anywhere on the row flips the flag.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(experience.getCheck()){
                    experience.setCheck(false);
                }else{
                    experience.setCheck(true);
                }
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    class ViewHolder{
        TextView titleView;
        TextView dateView;
        ImageView checkView;
        RelativeLayout contentView;

        public ViewHolder(View convertView){
            titleView = (TextView) convertView.findViewById(R.id.tv_title);
            dateView = (TextView) convertView.findViewById(R.id.tv_data);
            checkView = (ImageView) convertView.findViewById(R.id.iv_check);
            contentView = (RelativeLayout) convertView.findViewById(R.id.rl_content_layout);
        }
    }
}
