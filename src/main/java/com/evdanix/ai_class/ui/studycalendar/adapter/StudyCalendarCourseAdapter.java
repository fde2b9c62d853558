/*
 * Lists the courses of one day, each with its name, time range and an action button whose text and
 * style depend on the course state. Tapping a row posts that CalendarCourseBean on the default
 * EventBus instead of calling a listener. setData copies the given courses into the adapter's own
 * list, and clearAll empties it; both refresh every row. The last row hides its divider.
 */
package com.evdanix.ai_class.ui.studycalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CalendarCourseBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：课程adapter
 */

public class StudyCalendarCourseAdapter extends RecyclerView.Adapter<StudyCalendarCourseAdapter.CourseViewHolder> {

    private Context context;
    /**
     * Owned by the adapter and only changed through clear and addAll, never replaced.
     */
    private List<CalendarCourseBean> courseList;

    public StudyCalendarCourseAdapter(Context context) {
        this.context = context;
        courseList = new ArrayList<>();
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_item_study_calendar_course, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(CourseViewHolder holder, int position) {
        // The course is read at the holder's adapter position rather than the position argument.
        int layoutPosition = holder.getAdapterPosition();
        final CalendarCourseBean course = courseList.get(layoutPosition);
        //课程名称
        holder.titleText.setText(course.getCourseName());
        holder.timeText.setText(course.getStartTime() + " - " + course.getEndTime());
        // Reset to visible on every bind, because the ended-course branch may leave a recycled
        // holder INVISIBLE.
        holder.goText.setVisibility(View.VISIBLE);
        // States 1 and 2 show the same label. State 1 uses a grey shape built at runtime, and
        // state 2 uses the gradient drawable with darker text.
        if (course.getState() == 1) {//未开课
            holder.goText.setText(context.getString(R.string.ai_calendar_go_classroom));
            holder.goText.setTextColor(ContextCompat.getColor(context, R.color.cl_ffffff));
            holder.goText.setBackground(ToolUtils.setDrawable(15, 0, R.color.cl_dcdcdc, R.color.cl_dcdcdc));
        } else if (course.getState() == 2) {//直播中
            holder.goText.setText(context.getString(R.string.ai_calendar_go_classroom));
            holder.goText.setTextColor(ContextCompat.getColor(context, R.color.cl_604830));
            holder.goText.setBackgroundResource(R.drawable.ai_shape_calendar_gradient_15);
        } else if (course.getState() == 3) {//结束
            // For an ended course, getVideoBean is parsed from the extra field. When it exists
            // with status 0 the button is hidden but keeps its space. In every other case,
            // including no video bean at all, the record label is shown.
            if (AiClassHelper.getVideoBean(course.getExtra())!=null&&AiClassHelper.getVideoBean(course.getExtra()).getStatus() == 0) {
                holder.goText.setVisibility(View.INVISIBLE);
            } else {
                holder.goText.setText(context.getString(R.string.ai_calendar_record));
                holder.goText.setTextColor(ContextCompat.getColor(context, R.color.cl_604830));
                holder.goText.setBackgroundResource(R.drawable.ai_shape_calendar_gradient_15);
            }
        }
        // Only the last position hides its divider. A full refresh is what keeps this correct
        // after the list changes.
        if (layoutPosition >= (getItemCount() - 1)) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        BindingClickHelper.clicks(holder.contentView, new BaseListeners.ClickCallback() {
            @Override
            public void onClick(View view) {
                // The bean itself is the event, so subscribers receive the tapped course.
                EventBus.getDefault().post(course);
            }
        });
    }

    /**
     * Copies the contents instead of keeping the caller's list; a null argument would throw in
     * addAll.
     */
    public void setData(List<CalendarCourseBean> courseList) {
        this.courseList.clear();
        this.courseList.addAll(courseList);
        this.notifyDataSetChanged();
    }

    public void clearAll() {
        this.courseList.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    class CourseViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView goText;
        TextView titleText;
        View dividerView;
        View contentView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            timeText = (TextView) itemView.findViewById(R.id.course_time_tv);
            goText = (TextView) itemView.findViewById(R.id.course_go_tv);
            titleText = (TextView) itemView.findViewById(R.id.course_title_tv);
            dividerView = itemView.findViewById(R.id.course_divider_v);
            contentView = itemView.findViewById(R.id.cl_content);
        }
    }
}
