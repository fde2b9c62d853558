/*
 * Date helpers that format a millisecond timestamp with a pattern in the default locale, parse a
 * string back to milliseconds, count whole days between two instants, and map Calendar weekday
 * constants to Chinese day characters.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 得到特定格式的时间
     * @param timestampString 时间戳
     * @param formats 格式
     * @return 特定格式时间
     */
    public static String getDateTimeString(long timestampString,String formats){
        Long timestamp = timestampString;
        // A new SimpleDateFormat is built on each call, so the non-thread-safe formatter is never
        // shared; the device's default time zone applies.
        String date = new SimpleDateFormat(formats, Locale.getDefault()).format(
                new Date(timestamp));
        return date;
    }

    /**
     * 根据等到时间格式
     * @param dateTime   日期格式字符串
     * @param formats    日期格式样式
     * @return 时间戳
     */
    public static Long getDateTimeByString(String dateTime,String formats) {
        SimpleDateFormat sdf = new SimpleDateFormat(formats, Locale.getDefault());
        try {
           return sdf.parse(dateTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parsing throws ParseException, so callers must check for -1.
        return -1L;
    }


    /**
     * 根据毫秒级别的开始和结束时间计算相差天数
     * @param startTime    开始时间（毫秒）
     * @param endTime    结束时间（毫秒）
     * @return 天
     */
    public static int differentDaysByMillisecond(long startTime,long endTime){
      // Integer division truncates toward zero: 36 hours (129600000 ms) gives 1, and an end 36
      // hours before the start gives -1; the divisor 86400000 fits in an int.
      return (int)((endTime - startTime)/(1000*60*60*24));
    }

    public static String getWeek(int currentDay){
        String retDay;
        switch (currentDay){
            case Calendar.SUNDAY:
                retDay = "日";
                break;
            case Calendar.MONDAY:
                retDay = "一";
                break;
            case Calendar.TUESDAY:
                retDay = "二";
                break;
            case Calendar.WEDNESDAY:
                retDay = "三";
                break;
            case Calendar.THURSDAY:
                retDay = "四";
                break;
            case Calendar.FRIDAY:
                retDay = "五";
                break;
            // Calendar.SATURDAY and any value outside 1..7 both land here and yield 六.
            default:
                retDay = "六";
        }
        return retDay;
    }
}
