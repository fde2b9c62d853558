/*
 * Binds one month of CalendarDayBean cells to a RecyclerView and marks the selected day, today,
 * course days and signed days. The selected year, month and day start as today. They change
 * through setSelectDate or a tap on a cell, and each change calls notifyDataSetChanged so every
 * cell re-evaluates its markers. The listener hears about taps. It is also told once per setData
 * about the selected day, the first time that cell is bound, so a screen gets an initial selection
 * without a tap.
 */
package com.evdanix.ai_class.ui.studycalendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CalendarDayBean;
import com.evdanix.tool_core.base.BaseListeners;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：日历（月）adapter
 */

public class StudyCalendarAdapter extends RecyclerView.Adapter<StudyCalendarAdapter.DayViewHolder> {
    /**
     * Used to inflate the cell layout and to resolve text colours.
     */
    private Context context;
    /**
     * Holds whatever list setData last received, not a copy, so it must not be null: getItemCount
     * and onBindViewHolder dereference it.
     */
    private List<CalendarDayBean> dataList;
    /**
     * The selection is compared field by field with each bean, so it may name a date that is not
     * in the current list; then no cell shows as selected.
     */
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    /**
     * Today's date is fixed at construction, and nothing shown here updates it afterwards.
     */
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    /**
     * Set only while still -1, to the adapter position of the first selected cell that gets bound;
     * nothing here resets it.
     */
    private int firstSelectedPosition = -1;//第一个选中的position
    private OnDayClickListener dayClickListener;
    /**
     * Guards the one automatic onDayClick per data set; setData clears it.
     */
    private boolean hasAutoSelected = false;

    public StudyCalendarAdapter(Context mContext) {
        this.context = mContext;
        //默认选中今天
        selectYear = Integer.valueOf(DateUtils.getYear());
        selectMonth = Integer.valueOf(DateUtils.getMonth());
        selectDay = Integer.valueOf(DateUtils.getDay());

        todayYear = Integer.valueOf(DateUtils.getYear());
        todayMonth = Integer.valueOf(DateUtils.getMonth());
        todayDay = Integer.valueOf(DateUtils.getDay());

        dataList = new ArrayList<>();
    }

    public void setDayClickListener(OnDayClickListener dayClickListener) {
        this.dayClickListener = dayClickListener;
    }

    /**
     * Clearing hasAutoSelected lets the selected day in the new list fire onDayClick again when it
     * is bound.
     */
    public void setData(List<CalendarDayBean> dataList) {
        hasAutoSelected = false;
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    /**
     * Updates only the first bean that matches today, then refreshes. If today is not in the list,
     * for example while another month is shown, nothing changes and nothing is redrawn.
     */
    public void resetTodaySign(boolean sign) {
        for (CalendarDayBean dayBean : dataList) {
            if (dayBean.getYear() == todayYear && dayBean.getMonth() == todayMonth && dayBean.getDay() == todayDay) {
                dayBean.setSigned(sign);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public int getSelectYear() {
        return selectYear;
    }

    public int getSelectMonth() {
        return selectMonth;
    }

    public int getSelectDay() {
        return selectDay;
    }

    /**
     * Returns the live list, so changes to it show up in the adapter. Returns a fresh empty list
     * when none is held.
     */
    public List<CalendarDayBean> getmData() {
        if (null != dataList) {
            return dataList;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Moves the selection without calling the listener and without resetting hasAutoSelected, so
     * only the redraw reflects the new date.
     */
    public void setSelectDate(int year, int month, int day) {
        this.selectDay = day;
        this.selectMonth = month;
        this.selectYear = year;
        notifyDataSetChanged();
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayViewHolder(LayoutInflater.from(context).inflate(R.layout.ai_item_study_calendar, parent, false));
    }

    @Override
    public void onViewDetachedFromWindow(DayViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(DayViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewRecycled(DayViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    @Override
    public void onBindViewHolder(final DayViewHolder holder, int position) {
        // The bean is read at the holder's adapter position rather than the position argument.
        int key = holder.getAdapterPosition();
        final CalendarDayBean dayBean = dataList.get(key);

        // A day of 0 marks a leading blank before the month's first weekday. Every part is hidden
        // and the click handler is cleared, because a recycled holder may still carry one from a
        // real day.
        if (dayBean.getDay() == 0) {
            holder.dayNumText.setVisibility(View.GONE);
            holder.signImage.setVisibility(View.GONE);
            holder.hasCourseView.setVisibility(View.GONE);
            holder.hasCourseSelectedView.setVisibility(View.GONE);
            holder.selectedView.setVisibility(View.GONE);
            BindingClickHelper.clicks(holder.itemView,null);
        } else {
            holder.dayNumText.setVisibility(View.VISIBLE);
            holder.dayNumText.setText(String.valueOf(dayBean.getDay()));
            holder.signImage.setVisibility(dayBean.isSigned() ? View.VISIBLE : View.GONE);
            boolean selected = false;
            boolean today = false;
            boolean hasCourse = false;
            //设置选中状态
            if (selectMonth == dayBean.getMonth() && selectYear == dayBean.getYear() && selectDay == dayBean.getDay()) {
                selected = true;
            }
            if (todayMonth == dayBean.getMonth() && todayYear == dayBean.getYear() && todayDay == dayBean.getDay()) {
                today = true;
            }
            hasCourse = dayBean.isHasCourse();
            // Precedence is selected, then today, then has-course. A selected cell always shows
            // hasCourseSelectedView whether or not it has a course. For example, by default today
            // is selected and gets that view; after another day is tapped, today falls back to
            // selectedView.
            if (selected) {
                holder.hasCourseView.setVisibility(View.GONE);
                holder.hasCourseSelectedView.setVisibility(View.VISIBLE);
                holder.selectedView.setVisibility(View.GONE);
            } else if (today) {
                holder.hasCourseView.setVisibility(View.GONE);
                holder.hasCourseSelectedView.setVisibility(View.GONE);
                holder.selectedView.setVisibility(View.VISIBLE);
            } else if (hasCourse) {
                holder.hasCourseView.setVisibility(View.VISIBLE);
                holder.hasCourseSelectedView.setVisibility(View.GONE);
                holder.selectedView.setVisibility(View.GONE);
            } else {
                holder.hasCourseView.setVisibility(View.GONE);
                holder.hasCourseSelectedView.setVisibility(View.GONE);
                holder.selectedView.setVisibility(View.GONE);
            }

            if (selected) {
                if (firstSelectedPosition == -1) {
                    firstSelectedPosition = key;
                }
            }
            // Text colour follows the marker that the branch above made visible, so it keeps the
            // same precedence: the first colour for the selected marker, the second for the today
            // marker, and the third otherwise.
            if (holder.hasCourseSelectedView.getVisibility() == View.VISIBLE) {
                holder.dayNumText.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
            } else if (holder.selectedView.getVisibility() == View.VISIBLE) {
                holder.dayNumText.setTextColor(context.getResources().getColor(R.color.cl_e1bb69));
            } else {
                holder.dayNumText.setTextColor(context.getResources().getColor(R.color.cl_333333));
            }
            // Only day values 1 to 31 get a click handler; anything else has its handler cleared.
            if (dayBean.getDay() > 0 && dayBean.getDay() < 32) {
                BindingClickHelper.clicks(holder.itemView, new BaseListeners.ClickCallback() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the day that is already selected does nothing: no redraw and no
                        // callback.
                        if (selectYear == dayBean.getYear() && selectMonth == dayBean.getMonth() && selectDay == dayBean.getDay()) {//点的是同一天
                            return;
                        }
                        selectDay = dayBean.getDay();
                        selectMonth = dayBean.getMonth();
                        selectYear = dayBean.getYear();
                        // A full refresh is needed so that both the old and the new selected cells
                        // redraw.
                        notifyDataSetChanged();
                        if (dayClickListener != null) {
                            dayClickListener.onDayClick(dayBean);
                        }
                    }
                });
            } else {
                BindingClickHelper.clicks(holder.itemView,null);
            }
            // Fires only when a listener is set. If none is set yet, the flag stays false and a
            // later bind of the selected cell can still fire. Because this runs during binding, it
            // happens when the selected cell first scrolls into view.
            if (!hasAutoSelected && selected) {
                if (dayClickListener != null) {
                    hasAutoSelected = true;
                    dayClickListener.onDayClick(dayBean);
                }
            }
        }
    }


    /**
     * Linear scan that returns the first index matching all three fields, or -1.
     */
    public int findPosition(int year, int month, int day) {
        for (int i = 0; i < dataList.size(); i++) {
            CalendarDayBean dayBean = dataList.get(i);
            if (dayBean.getYear() == year && dayBean.getMonth() == month && dayBean.getDay() == day) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up the cell's child views once so that binding does not repeat findViewById.
     */
    class DayViewHolder extends RecyclerView.ViewHolder {
        TextView dayNumText;
        ImageView signImage;//是否打卡标记
        View selectedView;//今天标记
        View hasCourseView;
        View hasCourseSelectedView;

        public DayViewHolder(View itemView) {
            super(itemView);
            dayNumText = itemView.findViewById(R.id.calendar_item_day_num_tv);
            signImage = itemView.findViewById(R.id.calendar_item_sign_iv);
            selectedView = itemView.findViewById(R.id.calendar_item_selected);
            hasCourseView = itemView.findViewById(R.id.calendar_item_has_course);
            hasCourseSelectedView = itemView.findViewById(R.id.calendar_item_has_course_selected);
        }
    }

    /**
     * Called both for user taps and for the automatic selection during binding.
     */
    public interface OnDayClickListener {
        void onDayClick(CalendarDayBean dayBean);
    }
}
