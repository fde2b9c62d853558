/*
 * Builds the cell list for one month: blank beans that push day 1 under its weekday column,
 * followed by one dated bean per day.
 */
package com.evdanix.ai_class.ui.studycalendar.other;

import com.evdanix.ai_class.entity.CalendarDayBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建日历时间集合
 */

public class CalendarListBuilder {

    public List<CalendarDayBean> getEmptyCalendarList(int year, int month) {
        // month is 1 to 12 here and is passed to CalendarUtils as month-1.
        int dayNum = CalendarUtils.getMonthDays(year,month-1);//   1---12月
        int firstMonthWeek = CalendarUtils.getFirstDayWeek(year,month-1);// 一号所在星期
        // newNum is the count of blanks plus days, so the second loop runs exactly dayNum times.
        // For example, a 30-day month whose first weekday value is 3 gets 2 blanks and then days 1
        // to 30, 32 beans in all.
        int newNum = (dayNum + firstMonthWeek - 1);
        int  emptyNum = firstMonthWeek - 1;
        List<CalendarDayBean> data = new ArrayList<>();
        //全是空数据
        for (int i = 0; i < emptyNum; i++) {
            CalendarDayBean dayBean = new CalendarDayBean();
            data.add(dayBean);
        }
        //空数据之后的数据
        for (int i = 0; i < (newNum -emptyNum); i++) {
            CalendarDayBean dayBean = new CalendarDayBean();
            dayBean.setYear(year);
            dayBean.setMonth(month);
            dayBean.setDay(i+1);
            data.add(dayBean);
        }
        return data;
    }
}
