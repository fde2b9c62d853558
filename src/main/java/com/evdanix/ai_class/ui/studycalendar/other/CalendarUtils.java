package com.evdanix.ai_class.ui.studycalendar.other;

import java.util.Calendar;

/**
 * Month facts for the study calendar; months are zero-based (0 is January) as in {@link Calendar}.
 */
public class CalendarUtils {

    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** The weekday of the month's first day: 1 for Sunday up to 7 for Saturday, the calendar's column. */
    public static int getFirstDayWeek(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
