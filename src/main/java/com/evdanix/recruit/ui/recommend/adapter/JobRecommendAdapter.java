/*
 * Flattens push records, each with a push time and a list of jobs, into one list of job rows. Each
 * row keeps a link back to its push, and the rows are ordered newest push first. When binding,
 * each row compares its push time with its neighbours' so that consecutive jobs from the same push
 * time draw as one card. Only the first row in a card shows the time header, later rows show a
 * divider, and the last row gets a bottom spacer. setData and addData merge incoming data by job
 * id and carry over feedback ids for jobs already shown, and addData keeps at most 100 rows. Item
 * and feedback taps are forwarded to an OnJobClickListener.
 */
package com.evdanix.recruit.ui.recommend.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.library.duia_utils.ScreenUtil;
import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.JobRecommendEntity;
import com.evdanix.tool_core.helper.FrescoImageUtils;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class JobRecommendAdapter extends RecyclerView.Adapter<JobRecommendAdapter.JobViewHolder> {

    private Context context;
    /**
     * Each element gets its parent push set in parseData, and the list is kept sorted by that
     * push's time, descending. Binding depends on both.
     */
    private List<JobRecommendEntity.DataBean.JobMsgBean> jobs;
    private OnJobClickListener clickListener;

    public JobRecommendAdapter(Context context) {
        this.context = context;
        this.jobs = new ArrayList<>();
    }

    public void setOnJobRecommendClickListener(OnJobClickListener listener) {
        this.clickListener = listener;
    }

    @NonNull
    @Override
    public JobViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new JobViewHolder(LayoutInflater.from(context).inflate(R.layout.recruit_item_job_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull JobViewHolder holder, int position) {
        // Reads the holder's adapter position rather than the position argument, and uses the same
        // index for the neighbour lookups.
        JobRecommendEntity.DataBean.JobMsgBean job = jobs.get(holder.getAdapterPosition());
        JobRecommendEntity.DataBean parentBean = job.getParentBean();
        JobRecommendEntity.DataBean lastBean = getLastParentBean(holder.getAdapterPosition());
        JobRecommendEntity.DataBean nextBean = getNextParentBean(holder.getAdapterPosition());

        holder.pushTimeText.setText(getTodayOrYesterday(parentBean.getPush_time()));
        holder.nameText.setText(job.getStationName());
        holder.salaryText.setText(job.getSalaryScope());
        FrescoImageUtils.setImageUri(holder.photo, job.getLogoIcon());

        setJobInfo(job, holder.infoLayout);

        // Rows are grouped by equal push time rather than by the same parent object, so two pushes
        // with identical times merge into one card. Example: rows with push times 5, 5, 3 get top,
        // bottom and all shapes, and only the second row hides its time header.
        boolean needTop = !(lastBean != null && lastBean.getPush_time() == parentBean.getPush_time());
        boolean needBottom = !(nextBean != null && nextBean.getPush_time() == parentBean.getPush_time());

        // Holders are recycled, so all three views are reset before the group rules set them
        // again.
        holder.bottomEmpty.setVisibility(View.GONE);
        holder.pushTimeText.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.GONE);

        if (needTop && !needBottom)
            holder.container.setBackgroundResource(R.drawable.shape_job_recommend_item_top);
        else if (needTop && needBottom)
            holder.container.setBackgroundResource(R.drawable.shape_job_recommend_item_all);
        else if (!needTop && needBottom)
            holder.container.setBackgroundResource(R.drawable.shape_job_recommend_item_bottom);
        else if (!needTop && !needBottom) {
            holder.container.setBackgroundResource(R.drawable.shape_job_recommend_item_center);
        }
        if (needBottom) {
            holder.bottomEmpty.setVisibility(View.VISIBLE);
        }
        if (!needTop){
            holder.divider.setVisibility(View.VISIBLE);
            holder.pushTimeText.setVisibility(View.GONE);
        }

        // The click handler captures the job at bind time, while the feedback handler reads the
        // holder's position at click time.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onItemClick(job);
                }
            }
        });

        holder.feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null){
                    clickListener.onFeedbackClick(job,holder.getAdapterPosition());
                }
            }
        });


    }

    /**
     * Parses and sorts directly only when the list is empty; otherwise it behaves exactly like
     * addData. The 100-row cap is applied only inside addData.
     */
    public void setData(List<JobRecommendEntity.DataBean> data) {
        if (jobs.size() > 0) {
            addData(data);
        } else {
            List<JobRecommendEntity.DataBean.JobMsgBean> beans = parseData(data);
            beans = sortData(beans);
            jobs.addAll(beans);
        }
        notifyDataSetChanged();
    }

    public void addData(List<JobRecommendEntity.DataBean> data) {
        List<JobRecommendEntity.DataBean.JobMsgBean> jobMsgBeans = parseData(data);

        // Indexes the current rows by job id so incoming jobs can be recognised as already shown.
        Map<Integer, JobRecommendEntity.DataBean.JobMsgBean> map = new HashMap<>();
        for (int i = 0; i < jobs.size(); i++) {
            map.put(jobs.get(i).getId(), jobs.get(i));
        }

        boolean addFlag = false;
        for (JobRecommendEntity.DataBean.JobMsgBean beans : jobMsgBeans) {
            if (!map.containsKey(beans.getId())) {
                jobs.add(beans);
                addFlag = true;
            } else {
                //contains
                if (beans.getFeedbackId() != -1) {
                    map.get(beans.getId()).setFeedbackId(beans.getFeedbackId());
                }
            }
        }

        // Sorting before trimming means the 100 rows kept are the newest. subList returns a view
        // backed by the sorted list.
        jobs=sortData(jobs);

        if (jobs.size() > 100) {
            jobs = jobs.subList(0, 100);
        }

        // Only newly added rows trigger a redraw, so a batch that only updates feedback ids does
        // not refresh the screen.
        if (addFlag) {
            notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the info row on every bind, and a divider goes only between two pieces of info. A
     * city longer than 5 characters is cut to its first 5 plus an ellipsis, e.g. a 7-character
     * name shows 5 characters followed by "…".
     */
    private void setJobInfo(JobRecommendEntity.DataBean.JobMsgBean jobMsgBean, ViewGroup viewGroup) {
        String province = jobMsgBean.getStationProvinceName();
        String city = jobMsgBean.getStationCityName();
        String workingLife = jobMsgBean.getWorkingLife();
        String eduLevel = jobMsgBean.getEduLevel();

        viewGroup.removeAllViews();

        if (ToolUtils.checkString(city)) {
            viewGroup.addView(getJobInfoTextView(city.length() > 5 ? city.substring(0, 5) + "…" : city));
        }

        if (ToolUtils.checkString(workingLife)) {
            if (viewGroup.getChildCount() != 0) {
                viewGroup.addView(getJobInfoDividerView());
            }
            viewGroup.addView(getJobInfoTextView(workingLife));
        }

        if (ToolUtils.checkString(eduLevel)) {
            if (viewGroup.getChildCount() != 0) {
                viewGroup.addView(getJobInfoDividerView());
            }
            viewGroup.addView(getJobInfoTextView(eduLevel));
        }
    }


    /**
     * Converts both server time and push time to local day numbers by adding the zone's raw
     * offset, which ignores daylight saving, and dividing by the milliseconds in a day. A
     * difference of 0, -1 or -2 gives today, yesterday or the day before. Any other value,
     * including a future push, gives month and day if the year matches, or the full date
     * otherwise. The HH:mm time is always appended; e.g. a push at 23:00 on the previous local day
     * reads "昨天 23:00".
     */
    public String getTodayOrYesterday(long pushTime) {
        Calendar cal = Calendar.getInstance();
        TimeZone timeZone = cal.getTimeZone();
        int offset = timeZone.getRawOffset();

        long now = ServerTimeHelper.currentTimeMillis();
        long now_days = (now + offset) / (1000 * 60 * 60 * 24);
        long mt_days = (pushTime + offset) / (1000 * 60 * 60 * 24);
        long inter = mt_days - now_days;

        String tag = "";
        if (inter == 0) {
            tag = "今天";
        } else if (inter == -1) {
            tag = "昨天";
        } else if (inter == -2) {
            tag = "前天";
        } else {
            String src = DateUtils.getTimeFormatDate(pushTime, "yyyy");
            String dst = DateUtils.getTimeFormatDate(ServerTimeHelper.currentTimeMillis(), "yyyy");
            tag = src.equals(dst) ? DateUtils.getTimeFormatDate(pushTime, "MM月dd日") : DateUtils.getTimeFormatDate(pushTime, "yyyy年MM月dd日");
        }
        return tag + " " + DateUtils.getTimeFormatDate(pushTime, "HH:mm");
    }

    private TextView getJobInfoTextView(String info) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(context.getResources().getColor(R.color.cl_666666));
        textView.setText(info);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setIncludeFontPadding(false);
        return textView;
    }

    private View getJobInfoDividerView() {
        View view = new View(context);
        view.setBackgroundResource(R.color.cl_dcdcdc);
        // The divider is 0.5dp wide and 10dp tall with 5dp margins on each side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dip2px(context, 0.5f), ScreenUtil.dip2px(context, 10f));
        layoutParams.leftMargin = ScreenUtil.dip2px(context, 5f);
        layoutParams.rightMargin = ScreenUtil.dip2px(context, 5f);
        view.setLayoutParams(layoutParams);
        return view;
    }

    private JobRecommendEntity.DataBean.JobMsgBean getLastJobMsgBean(int index) {
        int lastIndex = index - 1;
        if (lastIndex < 0) {
            return null;
        }
        return jobs.get(lastIndex);
    }

    private JobRecommendEntity.DataBean getLastParentBean(int index) {
        // Returns null for the first row, which makes that row start a card.
        return getLastJobMsgBean(index) == null ? null : getLastJobMsgBean(index).getParentBean();
    }

    private JobRecommendEntity.DataBean.JobMsgBean getNextJobMsgBean(int index) {
        int nextIndex = index + 1;
        if (nextIndex >= jobs.size()) {
            return null;
        }
        return jobs.get(nextIndex);
    }

    private JobRecommendEntity.DataBean getNextParentBean(int index) {
        // Returns null for the last row, which makes that row end a card.
        return getNextJobMsgBean(index) == null ? null : getNextJobMsgBean(index).getParentBean();
    }

    private List<JobRecommendEntity.DataBean.JobMsgBean> parseData(List<JobRecommendEntity.DataBean> data) {
        List<JobRecommendEntity.DataBean.JobMsgBean> beans = new ArrayList<>();

        if (!ToolUtils.checkList(data)) {
            return beans;
        }

        for (JobRecommendEntity.DataBean bean : data) {
            // Push records that are null, have no jobs, or have a push time of 0 are dropped
            // entirely.
            if (bean == null || !ToolUtils.checkList(bean.getJob_msg())) {
                continue;
            }
            if (bean.getPush_time() == 0) {
                continue;
            }
            for (JobRecommendEntity.DataBean.JobMsgBean jobMsgBean : bean.getJob_msg()) {
                // Sets the back-link on the incoming job objects themselves, which sorting and
                // grouping depend on.
                jobMsgBean.setParentBean(bean);
                beans.add(jobMsgBean);
            }
        }

        return beans;
    }

    private List<JobRecommendEntity.DataBean.JobMsgBean> sortData(List<JobRecommendEntity.DataBean.JobMsgBean> beans){
        // Sorts the given list in place and returns that same list. Collections.sort is stable, so
        // jobs sharing a push time keep their arrival order.
        Collections.sort(beans, new Comparator<JobRecommendEntity.DataBean.JobMsgBean>() {
            @Override
            public int compare(JobRecommendEntity.DataBean.JobMsgBean o1, JobRecommendEntity.DataBean.JobMsgBean o2) {
                if (o1.getParentBean().getPush_time() > o2.getParentBean().getPush_time()) {
                    return -1;
                }
                else if (o1.getParentBean().getPush_time() < o2.getParentBean().getPush_time()) {
                    return 1;
                }
                else {
                    return 0;
                }
            }
        });
        return beans;
    }

    /**
     * Updates every row with a matching message id but does not notify the adapter, so a row
     * already on screen changes only when it is bound again.
     */
    public void setJobFeedbackStatus(int msgId, int feedbackId) {
        for (JobRecommendEntity.DataBean.JobMsgBean bean: jobs) {
            if (msgId == bean.getId()){
                bean.setFeedbackId(feedbackId);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reports 0 for a list that ToolUtils.checkList rejects.
        return ToolUtils.checkList(jobs) ? jobs.size() : 0;
    }

    class JobViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView photo;
        TextView nameText, statusText, salaryText;
        ConstraintLayout container;
        TextView pushTimeText;
        View bottomEmpty, divider;
        LinearLayout infoLayout;
        ImageView feedbackButton;

        public JobViewHolder(@NonNull View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.sdv_job_photo);
            nameText = itemView.findViewById(R.id.tv_job_name);
            statusText = itemView.findViewById(R.id.tv_job_status);
            salaryText = itemView.findViewById(R.id.tv_job_salary_scope);
            container = itemView.findViewById(R.id.cl_job_bg);
            pushTimeText = itemView.findViewById(R.id.tv_job_push_time);
            bottomEmpty = itemView.findViewById(R.id.v_job_bottom_empty);
            divider = itemView.findViewById(R.id.fl_job_divider);
            infoLayout = itemView.findViewById(R.id.ll_job_info);
            feedbackButton = itemView.findViewById(R.id.iv_job_feedback);
        }
    }

    /**
     * Callbacks for taps on a row and on its feedback icon; the position is the holder's adapter
     * position at the time of the tap.
     */
    public interface OnJobClickListener {
        void onItemClick(JobRecommendEntity.DataBean.JobMsgBean job);

        void onFeedbackClick(JobRecommendEntity.DataBean.JobMsgBean job,int position);
    }

}
