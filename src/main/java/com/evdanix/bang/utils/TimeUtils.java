/*
 * Date and time helpers that turn millisecond or second timestamps into display strings, count
 * days between dates, and test whether a date has passed. Most methods build a new
 * SimpleDateFormat per call in the default time zone. The relative "ago" texts measure elapsed
 * time against fixed spans: a minute, an hour, a day, a 31-day month and a 12-month year.
 */
package com.evdanix.bang.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private final static long minute = 60 * 1000;// 1分钟
    private final static long hour = 60 * minute;// 1小时
    private final static long day = 24 * hour;// 1天
    /**
     * A month is always treated as 31 days, so a year here is 372 days.
     */
    private final static long month = 31 * day;// 月
    private final static long year = 12 * month;// 年

    /**
     * Parses a yyyy-MM-dd date to epoch milliseconds at midnight; on a parse failure it prints the
     * stack trace and returns the current time instead.
     */
    public static long StrToLong(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = format.parse(time);
            return d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date().getTime();
    }


    public static Long getCurrentSystemTime() {
        Calendar c = Calendar.getInstance();
        return c.getTimeInMillis();
    }

    public static String getCurrentTimeStr() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return f.format(c.getTime());
    }

    public static String getThreadFormatTime(long timestampLong) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(timestampLong));
    }

    public static String getFormatTime(long timestampLong) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        return format.format(new Date(timestampLong));
    }

    public static String getFormatTime(long timestampLong, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(timestampLong));
    }

    /**
     * 根据格式返回时间字串
     */
    public static String getDateTimeString(long milliseconds, String format) {
        Date date = new Date(milliseconds);
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        return df.format(date);
    }

    /**
     * Input is a duration in milliseconds: above one hour it is split by arithmetic, e.g.
     * 3,725,000 ms gives 3725 s and "01:02:05"; up to one hour it is formatted as minutes and
     * seconds only.
     */
    public static String getBangTime(long timestampLong) {
        if (timestampLong > 3600000) {
            long seconds = timestampLong / 1000;
            return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        } else {
            return TimeUtils.getFormatTime(timestampLong, "mm:ss");
        }

    }

    public static String getSecondFormatTime(long timestampLong) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        return format.format(new Date(timestampLong));
    }

    public static String getFormatTimeYY(long timestampLong) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(timestampLong));
    }

    /**
     * Takes epoch seconds, hence the multiply by 1000; 0 yields an empty string.
     */
    public static String getTimeFormatText(long timestampLong) {

        if (timestampLong == 0) {
            return "";
        }

        long diff = new Date().getTime() - timestampLong * 1000;// 毫秒
        // Tests run from the largest span down, so a diff of 10,800,000 ms (three hours) fails the
        // year, month and day tests and returns "3小时前"; anything up to one minute, including
        // future times, is "刚刚".
        if (diff > year) {
            return diff / year + "年前";
        } else if (diff > month) {
            return diff / month + "月前";
        }
        if (diff > day) {
            return diff / day + "天前";
        }
        if (diff > hour) {
            return diff / hour + "小时前";
        }
        if (diff > minute) {
            return diff / minute + "分钟前";
        }
        return "刚刚";
    }

    /**
     * Returns null when oldTime is null; the difference is oldTime minus nowTime, and above one
     * day the text is nowTime formatted as yyyy.MM.dd rather than a relative phrase.
     */
    public static String getTimeFormatTextWithService(Date nowTime, Date oldTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        Date date = oldTime;
        if (date == null) {
            return null;
        }
        long diff = date.getTime() - nowTime.getTime();// 毫秒
        if (diff > year) {
            return format.format(nowTime);
        } else if (diff > month) {
            return format.format(nowTime);
        }
        if (diff > day) {
            return format.format(nowTime);
        }
        if (diff > hour) {
            return diff / hour + "小时前";
        }
        if (diff > minute) {
            return diff / minute + "分钟前";
        }
        return "刚刚";
    }

    public static String getFormatTimeHHMM(long timestampLong) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(timestampLong));
    }

    public static String getFormatTimeHHMM(long timestampLong, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(timestampLong));
    }


    public static String getFormatTime24(long timestampLong) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        return format.format(new Date(timestampLong));
    }

    /**
     * Both dates are reduced to midnight by a format/parse round trip, so times of day are ignored
     * and only calendar days are counted.
     */
    public static int daysBetween(Date now, Date returnDate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = sdf.parse(sdf.format(now));
        Date date2 = sdf.parse(sdf.format(returnDate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        long time1 = cal.getTimeInMillis();
        cal.setTime(date2);
        long time2 = cal.getTimeInMillis();
        // Integer division truncates toward zero; a span outside int range makes parseInt throw
        // NumberFormatException.
        long betweenDays = (time2 - time1) / (1000 * 3600 * 24);
        int fianlDays = Integer.parseInt(String.valueOf(betweenDays));
        return fianlDays;
    }

    /**
     * Same day count as above but for two yyyy-MM-dd strings; an unparsable string throws
     * ParseException.
     */
    public static int daysBetween(String from, String to) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(from));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(to));
        long time2 = cal.getTimeInMillis();
        long betweenDays = (time2 - time1) / (1000 * 3600 * 24);
        int fianlDays = Integer.parseInt(String.valueOf(betweenDays));
        return fianlDays;
    }

    /**
     * Strips the "/Date(" prefix and keeps the next 13 characters, the millisecond digits, e.g.
     * "/Date(1234567890123+0800)/" gives "1234567890123"; shorter input throws
     * StringIndexOutOfBoundsException.
     */
    public static String spliteTime(String time) {
        String finalTime = "";
        finalTime = time.replace("/Date(", "");
        finalTime = finalTime.substring(0, 13).trim();
        return finalTime;

    }

    /**
     * Whole hours are dropped, so 3725 seconds gives "2'5''".
     */
    public static String getFormatMiniteSecString(int secondCount) {
        int miniteCount = secondCount % 3600 / 60;
        int sedCount = secondCount % 60;
        return String.format("%d'%d''", miniteCount, sedCount);
    }

    /**
     * Minutes are not capped at 60, so 3725 seconds gives "62分5秒".
     */
    public static String getFormatMiniteAndSecString(int secondCount) {
        int miniteCount = secondCount / 60;
        int sedCount = secondCount % 60;
        return String.format("%d分%d秒", miniteCount, sedCount);
    }

    /**
     * unixTime is in seconds; more than seven days shows "7天前", e.g. a delta of 90,000 s gives
     * "1天前" and 5,400 s gives "1小时前".
     */
    public static String getFormatTimeString(long unixTime) {
        Date date = new Date();
        long currentUnixTime = date.getTime() / 1000;
        Long deltaTime = currentUnixTime - unixTime;
        long deltaDay = deltaTime / (60 * 60 * 24);

        long remainSeconds = deltaTime % (60 * 60 * 24);
        long deltaHour = remainSeconds / (60 * 60);

        // Minutes come from the remainder within the hour, so they only matter when days and hours
        // are both zero.
        remainSeconds = deltaTime % (60 * 60);
        long deltaMinite = remainSeconds / 60;
        if (deltaDay >= 1) {
            if (deltaDay >= 7) {
                return "7天前";
            }
            return deltaDay + "天前";
        }
        if (deltaHour >= 1) {
            return deltaHour + "小时前";
        }
        if (deltaMinite >= 1) {
            return deltaMinite + "分钟前";
        }
        // Under one minute, and any future time, gives an empty string.
        return "";
    }

    /**
     * True only when the overtime's calendar date is before today; the same day or any later date
     * gives false, whatever the time of day.
     */
    public static boolean IsOverTime(long overtime) {
        boolean isOver = false;
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(System.currentTimeMillis()));
        Calendar over = Calendar.getInstance();
        over.setTime(new Date(overtime));
        if (over.get(Calendar.YEAR) > now.get(Calendar.YEAR)) {
            isOver = false;
        } else if (over.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            if (over.get(Calendar.MONTH) > now.get(Calendar.MONTH)) {
                isOver = false;
            } else if (over.get(Calendar.MONTH) == now.get(Calendar.MONTH)) {
                if (over.get(Calendar.DAY_OF_YEAR) > now.get(Calendar.DAY_OF_YEAR)) {
                    isOver = false;
                } else if (over.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
                    isOver = false;
                } else if (over.get(Calendar.DAY_OF_YEAR) < now.get(Calendar.DAY_OF_YEAR)) {
                    isOver = true;
                }
            } else if (over.get(Calendar.MONTH) < now.get(Calendar.MONTH)) {
                isOver = true;
            }
        } else if (over.get(Calendar.YEAR) < now.get(Calendar.YEAR)) {
            isOver = true;
        }
        return isOver;
    }

}
