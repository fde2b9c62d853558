package com.evdanix.bang.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;

/** The age label of a news item in the news list (HOME-5): edit time against the server's time. */
public class TimeUtilsTest {
    private static final long HOUR = 3600_000L;

    @Test
    public void newsAgeLabel() {
        Date edited = new Date(1_700_000_000_000L);
        assertEquals("刚刚", TimeUtils.getTimeFormatTextWithService(edited, new Date(edited.getTime() + 30_000)));
        assertEquals("5分钟前", TimeUtils.getTimeFormatTextWithService(edited, new Date(edited.getTime() + 5 * 60_000)));
        assertEquals("2小时前", TimeUtils.getTimeFormatTextWithService(edited, new Date(edited.getTime() + 2 * HOUR)));
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(edited),
                TimeUtils.getTimeFormatTextWithService(edited, new Date(edited.getTime() + 50 * HOUR)));
    }
}
