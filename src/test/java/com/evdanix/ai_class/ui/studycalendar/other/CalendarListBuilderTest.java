package com.evdanix.ai_class.ui.studycalendar.other;

import static org.junit.Assert.assertEquals;

import com.evdanix.ai_class.entity.CalendarDayBean;

import java.util.List;

import org.junit.Test;

/**
 * The study calendar's month grid: blanks up to the weekday of the 1st (Sunday first), then every day of the
 * month, leap Februaries included.
 */
public class CalendarListBuilderTest {

    @Test
    public void startsOnTheFirstsWeekdayAndCountsEveryDay() {
        List<CalendarDayBean> feb = new CalendarListBuilder().getEmptyCalendarList(2024, 2);
        assertEquals(4 + 29, feb.size());
        assertEquals(0, feb.get(3).getDay());
        assertEquals(1, feb.get(4).getDay());
        assertEquals(29, feb.get(feb.size() - 1).getDay());

        List<CalendarDayBean> sept = new CalendarListBuilder().getEmptyCalendarList(2024, 9);
        assertEquals(30, sept.size());
        assertEquals(1, sept.get(0).getDay());
    }
}
