/*
 * Static date and time helpers built on Calendar and SimpleDateFormat in the device's default time
 * zone. Most display methods funnel through getFormatDate(Date, String), which yields an empty
 * string for a null date or pattern or a bad pattern. They compare against "now" from
 * ServerTimeHelper.currentTimeMillis() through isSameYear, isSameDay and isYestDay. Other groups
 * convert between strings and millisecond stamps, count days from a fixed UTC+8 midnight computed
 * by getMorningTime, turn "hh:mm" style text into seconds, minutes or Chinese labels, and build
 * zero-padded year, month and day lists.
 */
package com.evdanix.tool_core.utils;

import android.text.TextUtils;

import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.tencent.mars.xlog.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {

    /**
     * Uses the device clock through Calendar.getInstance, unlike most helpers below, which read
     * ServerTimeHelper.
     */
    public static Date getCurrDate(){
        Calendar cal = Calendar.getInstance();
        return cal.getTime();
    }

    /**
     * millis here is a stamp in seconds, given as text; null or empty gives "", while non-numeric
     * text makes Long.parseLong throw NumberFormatException to the caller.
     */
    public static String getUnixFormatDate(String millis, String pattern){
        if(millis != null && millis.length() != 0){
            return getUnixFormatDate(Long.parseLong(millis), pattern);
        }else {
            return "";
        }
    }

    public static String getUnixFormatDate(long millis, String pattern){
        // Seconds become milliseconds before formatting, so 1428625782 is formatted as
        // 1428625782000.
        return getFormatDate(millis * 1000l, pattern);
    }

    public static String getTimeFormatDate(long millis, String pattern){
        return getFormatDate(millis, pattern);
    }

    /**
     * Same as the Unix overload, but the text is already in milliseconds, so no scaling is
     * applied.
     */
    public static String getFormatDate(String millis, String pattern){
        if(millis != null && millis.length() != 0){
            return getFormatDate(Long.parseLong(millis), pattern);
        }else {
            return "";
        }
    }

    public static String getFormatDate(long millis, String pattern){
        return getFormatDate(new Date(millis), pattern);
    }

    /**
     * A new SimpleDateFormat is built on each call; an invalid pattern's IllegalArgumentException
     * is caught and returns "", the same result as a null input.
     */
    public static String getFormatDate(Date date, String pattern){
        if ((date == null) || (pattern == null)){
            return "";
        }
        else {
            try{
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                return sdf.format(date);
            }catch(Exception localException){
                return "";
            }
        }
    }
    //时间戳，例如：1428625782534
    public static String date2TimeStamp(String date_str, String format) {
        // Returns the parsed instant in milliseconds as decimal text; a parse failure or a null
        // argument is printed and yields "".
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(date_str).getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 功能：字符时间转换为Long型
     *
     * @param dateStr：字符时间
     */
    public static long date2Long(String dateStr, String format) {
        long time = 0;
        // Parsing is attempted only when ToolUtils.checkString accepts dateStr; otherwise, or when
        // parsing fails, the result stays 0.
        if (ToolUtils.checkString(dateStr)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date date;
            try {
                date = sdf.parse(dateStr);
                time = date.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    /**
     * @Title: getDaysInMonth
     * @Description: 返回month月所对应的天数
     * @param  month 月份值为0到11
     * @param  year 年份
     * @return int    返回类型
     */
    public  static int getDaysInMonth(int month, int year) {
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY: {
                // Gregorian leap rule: 2000 gives 29 and 1900 gives 28. && binds tighter than ||,
                // so the divisible-by-400 test stands on its own.
                if ((year % 4 == 0) && (year % 100 != 0) || (year % 400 == 0)) {
                    return 29;
                } else {
                    return 28;
                }
            }
            // month is zero-based like the Calendar constants, so 12 or -1 lands here.
            default:
                throw new IllegalArgumentException("Invalid Month，月份值必须为0到11 之间");
        }
    }

    /**
     * @description:获取timeInMillis日子的day
     */
    public  static int getDayOfMonth(long timeInMillis){
        // Zero and negative stamps give 0, which is not a valid day of month.
        if(timeInMillis > 0){
            try {
                Date d = new Date(timeInMillis);
                Calendar cal = Calendar.getInstance();
                cal.setTime(d);
                int day = cal.get(Calendar.DATE);
                return day;
            } catch (Exception e) {
                return 0;
            }
        }else{
            return 0;
        }

    }


    /**
     * @description:判断是否是同一年
     */
    public  static boolean isSameYear(long timeInMillis){
        if(timeInMillis>0){
            try {
                Date d = new Date(timeInMillis);
                Calendar cal = Calendar.getInstance();
                cal.setTime(d);


                // now comes from ServerTimeHelper, while the year of both instants is read in the
                // device's default zone.
                Date d2 = new Date(ServerTimeHelper.currentTimeMillis());
                Calendar cal2 = Calendar.getInstance();
                cal2.setTime(d2);
                if(cal.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) ){
                    return true;
                }else{
                    return  false;
                }
            } catch (Exception e) {
                return false;
            }
        }else{
            return false;
        }

    }

    /**
     * @description:判断是否是同一月
     */
    public static boolean isSameMonth(long timeMillis1, long timeMillis2){
        // Comparing formatted yyyy-MM text checks year and month together, so January of two
        // different years does not match.
        String formatDate1 = getFormatDate(timeMillis1, "yyyy-MM");
        String formatDate2 = getFormatDate(timeMillis2, "yyyy-MM");
        if(formatDate1.equals(formatDate2)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * @description:判断是否是同一天
     */
    public static boolean isSameDay(long timeInMillis){
        String formatDate1 = getFormatDate(timeInMillis, "yyyy-MM-dd");
        String formatDate2 = getFormatDate(ServerTimeHelper.currentTimeMillis(), "yyyy-MM-dd");
        if(formatDate1.equals(formatDate2)){
            return true;
        }else{
            return false;
        }
    }
    //判断所给时间是否为昨天
    public static boolean isYestDay(long timeInMillis){
        String formatDate1 = getFormatDate(timeInMillis, "yyyy-MM-dd");
        // 86400000 ms is one day; subtracting it from the current time and comparing yyyy-MM-dd
        // text tests for the previous calendar day.
        String formatDate2 = getFormatDate(ServerTimeHelper.currentTimeMillis()-86400000, "yyyy-MM-dd");
        if(formatDate1.equals(formatDate2)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 判断两个Long型时间是否为同一天
     */
    public static boolean isSameDay(long day1, long day2) {

        Calendar calDay1 = Calendar.getInstance();

        calDay1.setTimeInMillis(day1);

        Calendar calDay2 = Calendar.getInstance();
        calDay2.setTimeInMillis(day2);

        // Year, month and day of month together identify a calendar day in the default zone; this
        // overload compares two arbitrary stamps instead of comparing against now.
        if (calDay1.get(Calendar.YEAR) == calDay2.get(Calendar.YEAR)
                && calDay1.get(Calendar.MONTH) == calDay2.get(Calendar.MONTH)
                && calDay1.get(Calendar.DAY_OF_MONTH) == calDay2.get(Calendar.DAY_OF_MONTH)) {
            return true;
        }else {
            return false;
        }

    }

    /**获取指定月月初时间的时间戳
     *
     */
    public static long getFirstDayMillisecond(int month,int year) {
        //月份是从0 开始数的，所以实际月份值应该取month+1来得到。
        String time = year+"-"+(month + 1) + "-01 00:00:00";
        // For month 0 and year 2000 the text is "2000-1-01 00:00:00"; the unpadded month still
        // parses against MM, and a ParseException leaves 0.
        long oldTime = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            oldTime = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return oldTime;
    }

    /**获取指定月月末时间的时间戳
     *
     * @param month 这里的月份是从0 开始数的
     */
    public static long getLastDayMillisecond(int month,int year) {
        // Month 1 of 2000 builds "2000-2-29 23:59:59" through getDaysInMonth, whose
        // IllegalArgumentException for a bad month is not caught here because only ParseException
        // is.
        String time = year+"-"+(month + 1) + "-"+getDaysInMonth(month,year)+" 23:59:59";
        long oldTime = 0;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            oldTime = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return oldTime;
    }


    /**
     * @description:获取漂亮的时间显示   年月日的显示方式，年-月-日 十二点月日
     */
    public static String getDateStr(long timeInMillis) {
        // Same day gives "", same year gives MM-dd, and other years give yyyy-MM-dd, each followed
        // by two spaces as a separator; the same-day check is reached only inside the same-year
        // branch.
        if(isSameYear(timeInMillis)){
            if(isSameDay(timeInMillis)){
                return  "";
            }else{
                return getFormatDate(timeInMillis, "MM-dd")+"  ";
            }
        }else{
            return getFormatDate(timeInMillis, "yyyy-MM-dd")+"  ";
        }
    }
    /**
     * @description:获取漂亮的时间显示   年月日的显示方式，年-月-日 月日
     */
    public static String getDateStr2(long timeInMillis) {
        // Like getDateStr, but the current day is shown too, as MM-dd.
        if(isSameYear(timeInMillis)){
            return getFormatDate(timeInMillis, "MM-dd")+"  ";
        }else{
            return getFormatDate(timeInMillis, "yyyy-MM-dd")+"  ";
        }
    }
    /**
     * @description:获取漂亮的时间显示   年月日的显示方式，年/月/日
     */
    public static String getDateStrVipClass(long timeInMillis) {
        // Slash-separated variant of getDateStr; getDateClassList below gives identical output.
        if(isSameYear(timeInMillis)){
            if(isSameDay(timeInMillis)){
                return  "";
            }else{
                return getFormatDate(timeInMillis, "MM/dd")+"  ";
            }
        }else{
            return getFormatDate(timeInMillis, "yyyy/MM/dd")+"  ";
        }
    }
    /**
     * @description:获取漂亮的时间显示   年月日的显示方式，年/月/日
     */
    public static String getDateClassList(long timeInMillis) {
        if(isSameYear(timeInMillis)){
            if(isSameDay(timeInMillis)){
                return  "";
            }else{
                return getFormatDate(timeInMillis, "MM/dd")+"  ";
            }
        }else{
            return getFormatDate(timeInMillis, "yyyy/MM/dd")+"  ";
        }
    }
    /**
     * @description:获取漂亮的时间显示   年月日的显示方式，年/月/日
     */
    public static String getDateClassListNew(long timeInMillis,String hour,String min) {
        // On the current day it returns hour and min joined by "-" exactly as passed in; other
        // dates get no trailing spaces.
        if(isSameYear(timeInMillis)){
            if(isSameDay(timeInMillis)){
                return hour+"-"+min;
            }else{
                return getFormatDate(timeInMillis, "MM/dd");
            }

        }else{
            return getFormatDate(timeInMillis, "yyyy/MM/dd");
        }
    }
    /**
     * @description:获取漂亮的时间显示   年月日的显示方式，年-月-日
     */
    public static String getVipVedioDate(long timeInMillis) {
        // Gives the same text as getDateStr.
        if(isSameYear(timeInMillis)){
            if(isSameDay(timeInMillis)){
                return  "";
            }else{
                return getFormatDate(timeInMillis, "MM-dd")+"  ";
            }
        }else{
            return getFormatDate(timeInMillis, "yyyy-MM-dd")+"  ";
        }
    }
    /*
     *获取当天零点的时间戳
     */
    public static long getTimesmorning(){
        // Midnight today by the device clock, found by clearing the hour, minute, second and
        // millisecond fields in the default zone.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    public static long getTimesnight(){
        Calendar cal = Calendar.getInstance();
        // Under Calendar's default lenient mode, hour 24 rolls over to midnight at the start of
        // tomorrow.
        cal.set(Calendar.HOUR_OF_DAY, 24);

        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);

        return cal.getTimeInMillis();
    }

    /**
     * Same day gives ""; otherwise it gives the date with HH:mm, and the year appears only for
     * other years.
     */
    public static String getDateDayHourMinuteFormat(long timeInMillis) {
        if(isSameYear(timeInMillis)){
            if(isSameDay(timeInMillis)){
                return  "";
            }else{
                return getFormatDate(timeInMillis, "MM-dd HH:mm")+"  ";
            }
        }else{
            return getFormatDate(timeInMillis, "yyyy-MM-dd HH:mm")+"  ";
        }
    }
    /**
     * getDateDayHourMinuteFormatOther returns the same text; neither of them blanks out the
     * current day.
     */
    public static String getDateDayHourMinuteFormat2(long timeInMillis) {
        if(isSameYear(timeInMillis)){
            return getFormatDate(timeInMillis, "MM-dd HH:mm")+"  ";
        }else{
            return getFormatDate(timeInMillis, "yyyy-MM-dd HH:mm")+"  ";
        }
    }
    /**
     * 获取模考的时间
     */
    public static String getDateDayHourMinuteFormatOther(long timeInMillis) {
        if(isSameYear(timeInMillis)){
            return getFormatDate(timeInMillis, "MM-dd HH:mm")+"  ";
        }else{
            return getFormatDate(timeInMillis, "yyyy-MM-dd HH:mm")+"  ";
        }
    }
    /**
     * 模考的时间
     */
    public static String getMockData(long timeInMillis) {
        // Slash form, still with two trailing spaces.
        if(isSameYear(timeInMillis)){
            return getFormatDate(timeInMillis, "MM/dd HH:mm")+"  ";
        }else{
            return getFormatDate(timeInMillis, "yyyy/MM/dd HH:mm")+"  ";
        }
    }


    /**
     * @Description: 获取vip过期时间（显示方式yyyy.MM.dd）
     */
    public static String getVipclassEndDate(long timeInMillis) {
        // Dot-separated, without the trailing spaces that most other display helpers add.
        if (isSameYear(timeInMillis)) {
            return getFormatDate(timeInMillis, "MM.dd");
        } else {
            return getFormatDate(timeInMillis, "yyyy.MM.dd");
        }
    }
    /**
     * @description 返回当前时间距离给出日期零点差几天
     */
    public static int getDayNum(long millis) {
        // Only the target is cut to a UTC+8 midnight by getMorningTime, and now is used as is.
        // Integer division drops partial days toward zero, so a midnight 36 hours ahead gives 1
        // and one 12 hours past gives 0.
        long m1 =getMorningTime(millis);//转换日期
        long m2 =ServerTimeHelper.currentTimeMillis();//获取现在的时间
        int day = (int) ((m1 - m2) / 1000 / 60 / 60 / 24);

        return day ;
    }

    /**
     * @description 返回两个日期相差几天（绝对值）
     */
    public static int getDayNum(long millis0,long millis) {
        // Both stamps are cut to UTC+8 midnight before subtracting, so any two times on the same
        // such day give 0; the absolute value removes the order.
        long m1 =getMorningTime(millis);
        long m2 =getMorningTime(millis0);
        int day = (int) ((m1 - m2) / 1000 / 60 / 60 / 24);

        return Math.abs(day) ;
    }
    /**
     * @description 返回两个日期相差几天
     */
    public static int getDayNumReal(long millis0,long millis) {
        long m1 =getMorningTime(millis);
        long m2 =getMorningTime(millis0);
        // Signed form: the result is positive when millis falls on a later day than millis0.
        int day = (int) ((m1 - m2) / 1000 / 60 / 60 / 24);

        return  day ;
    }

    /**
     * 将时间戳 转换成0点0分0秒格式
     */
    public static long getMorningTime(long millis){
        // Shifting by 8 hours puts the day boundary at UTC+8 midnight whatever the device zone is.
        // For millis 0, diff is 28800 s and the result is -28800000, which is 00:00 on 1 January
        // 1970 at UTC+8. The first division drops any sub-second part.
        long secondSince = millis /1000;
        long diff = (secondSince +8*60*60)%(60*60*24);
        return  (secondSince - diff)*1000;
    }
    /**
     * 将 08:00 这种格式转换成秒数
     */
    public static int getHourMinute(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        int totalSecond = 0;
        String[] timeTemp = null;
        // Both ASCII and full-width colons are accepted; text with neither leaves timeTemp null,
        // and the method returns 0.
        if (time.contains(":")) {
            timeTemp = time.split(":");
        } else if (time.contains("：")) {
            timeTemp = time.split("：");
        }
        if (timeTemp != null) {
            try {
                int hour = Integer.valueOf(timeTemp[0]);
                int minute = Integer.valueOf(timeTemp[1]);
                // "08:30" gives 8*3600 + 30*60 = 30600 seconds; a missing minute part or
                // non-numeric text is logged and leaves 0.
                totalSecond =  totalSecond + 60*60 * hour +(minute * 60);
            } catch (Exception e) {
                Log.e("LG", "时间格式为hh:mm的工具转换异常：" + e.getMessage());
            }
        }
        return totalSecond;
    }
    /**
     * 将 08:00 这种格式转换成秒数
     */
    public static int getMinuteSecond(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        int totalSecond = 0;
        String[] timeTemp = null;
        if (time.contains(":")) {
            timeTemp = time.split(":");
        } else if (time.contains("：")) {
            timeTemp = time.split("：");
        }
        if (timeTemp != null) {
            try {
                int hour = Integer.valueOf(timeTemp[0]);
                int minute = Integer.valueOf(timeTemp[1]);
                // The parts are treated as minutes and seconds: "08:30" gives 8*60 + 30 = 510.
                totalSecond =  totalSecond + 60 * hour +minute;
            } catch (Exception e) {
                Log.e("LG", "时间格式为hh:mm的工具转换异常：" + e.getMessage());
            }
        }
        return totalSecond;
    }
    /**
     * 将 08:00 这种格式转换成08分钟格式
     */
    public static String getMinuteStr(String time) {
        if (TextUtils.isEmpty(time)) {
            return "0分钟";
        }
        int minute = 0;
        String[] timeTemp = null;
        if (time.contains(":")) {
            timeTemp = time.split(":");
        } else if (time.contains("：")) {
            timeTemp = time.split("：");
        }
        if (timeTemp != null) {
            try {
                // Only the part before the colon is used, so "08:30" becomes "8分钟"; unparseable
                // text keeps the initial 0 and gives "0分钟".
                minute = Integer.valueOf(timeTemp[0]);
            } catch (Exception e) {
                Log.e("LG", "时间格式为hh:mm的工具转换异常：" + e.getMessage());
            }
            return minute+"分钟";
        } else {
            return "0分钟";
        }
    }
    /**
     * 将 08:00 这种格式转换成分钟数格式
     */
    public static String getMyMinuteStr(String time) {
        if (TextUtils.isEmpty(time)) {
            return "0分钟";
        }
        int minute = 0;
        String[] timeTemp = null;
        if (time.contains(":")) {
            timeTemp = time.split(":");
        } else if (time.contains("：")) {
            timeTemp = time.split("：");
        }
        if (timeTemp != null) {
            try {
                // Three parts are read as hours and minutes, with the third ignored: "01:05:30"
                // gives 1*60 + 5 = 65. Two parts keep just the first, so "08:30" gives 8.
                if(timeTemp.length>2){
                    int hour = Integer.valueOf(timeTemp[0]);//小时
                    minute = Integer.valueOf(timeTemp[1])+hour*60;//分钟
                }else{
                    minute = Integer.valueOf(timeTemp[0]);//分钟
                }
            } catch (Exception e) {
                Log.e("LG", "时间格式为hh:mm的工具转换异常：" + e.getMessage());
            }
            return minute+"分钟";
        } else {
            return "0分钟";
        }
    }
    /**
     * 将todayMillis所在日期与时间time拼接后转换成时间戳
     * @param todayMillis 当前去到这个界面的时间
     * @param time  15:00
     */
    public static long getDate(long todayMillis,String time) {
        // Joins the yyyy-MM-dd date of todayMillis with a time such as "15:00" and parses the
        // result with HH:mm; an unparseable time makes date2Long return 0.
        String hourTime = getFormatDate(todayMillis, "yyyy-MM-dd");
        String finalTime = hourTime+" "+time;
        long l = date2Long(finalTime, "yyyy-MM-dd HH:mm");
        return l;
    }
    /**
     * 将时间starttime  endtime 转换成视频的分钟数
     */
    public static String getVideoLength(String starttime,String endtime) {
        String strtime[] = starttime.split(":");
        String endtim[] = endtime.split(":");
        // Exceptions from array indexing or Integer.valueOf propagate to the caller. "10:15" to
        // "12:05" gives (12-10)*60 + (5-15) = 110 minutes.
        int stratmintie = Integer.valueOf(strtime[0]);
        int strtimecond = Integer.valueOf(strtime[1]);
        int endmintie = Integer.valueOf(endtim[0]);
        int endtimecond = Integer.valueOf(endtim[1]);
        String downloadtime = (endmintie - stratmintie) * 60
                + (endtimecond - strtimecond)
                + "分钟";
        return downloadtime;
    }
    /**
     * 将秒转换成时分秒，带中文说明从而在文本框进行显示，比如4小时3分20秒
     */
    public static String convertTimeToString(int second) {
        // 14600 seconds gives hour 4, leaving 200, so minute 3 and second 20; leading zero units
        // are left out, so 65 becomes 1分5秒.
        int hour = second / 3600;
        second = second - hour * 3600;
        int minute = second / 60;
        second = second % 60;
        if(hour > 0){
            return hour + "小时" + minute + "分" + second + "秒";
        }else if(minute > 0){
            return minute + "分" + second + "秒";
        }else{
            return second + "秒";
        }
    }
    /**
     * 将秒转换成时分秒，格式为hh:mm:ss，比如04:03:20
     */
    public static String convertTimeToString1(int second) {
        int hour = second / 3600;
        second = second - hour * 3600;
        int minute = second / 60;
        second = second % 60;

        String hourStr ="00";
        String minuteStr ="00";
        String secondStr ="00";

        // Each unit is padded to two digits, and zero or negative becomes "00"; hours of 100 or
        // more keep all their digits. So 14600 gives 04:03:20.
        if(hour <=0){
            hourStr ="00";
        }else if(hour >0 && hour<10){
            hourStr = "0"+hour;
        }else{
            hourStr = hour + "";
        }

        if(minute <=0){
            minuteStr ="00";
        }else if(minute >0 && minute<10){
            minuteStr = "0"+minute;
        }else{
            minuteStr = minute + "";
        }

        if(second <=0){
            secondStr ="00";
        }else if(second >0 && second<10){
            secondStr = "0"+second;
        }else{
            secondStr = second + "";
        }
        return hourStr+":"+minuteStr+":"+secondStr;
    }

    /*
 *获取系统当前年
 */
    public static String getYear(){
        return getFormatDate(ServerTimeHelper.currentTimeMillis(),"yyyy");
    }

    /*
     *获取系统当前月份
     */
    public static String getMonth(){
        return getFormatDate(ServerTimeHelper.currentTimeMillis(), "MM");
    }

    /*
     *获取系统当前天
     */
    public static String getDay(){
        return getFormatDate(ServerTimeHelper.currentTimeMillis(),"dd");
    }

    /*
     *从1960年到2004年
     */
    public static  List<String> getTimeYear(){
        List<String> year = new ArrayList<>();
        // Fixed inclusive range of 45 entries, independent of the current date.
        for (int i = 1960;i<=2004;i++){
            year.add(i+"");
        }
        return year;
    }

    /*
     *从1960年到系统当前年份
     */
    public static  List<String> getTodayYear(){
        List<String> year = new ArrayList<>();
        // The upper bound is the current year, taken as text from getYear.
        int yearToday = Integer.valueOf(getYear());
        for (int i = 1960;i<=yearToday;i++){
            year.add(i+"");
        }
        return year;
    }
    /*
*从1960年到系统当前年份加year1
*/
    public static  List<String> getTimeYear(int year1){
        List<String> year = new ArrayList<>();
        int yearToday = Integer.valueOf(getYear());
        // year1 moves the upper bound past the current year Y: year1 = 2 lists 1960 through Y+2,
        // and a negative year1 shortens the list.
        int timeYear = yearToday+year1;
        for (int i = 1960;i<=timeYear;i++){
            year.add(i+"");
        }
        return year;
    }
    /*
     *从1月到系统当前月
     */
    public static List<String> getTimeMonth() {
        List<String> timeMonth = new ArrayList<>();
        int todayMonth = Integer.valueOf(getMonth());
        // Zero-padded strings from "01" up to the current month, so the list is shorter early in
        // the year.
        for (int i = 1; i <= todayMonth; i++) {
            if(i<10){
                timeMonth.add("0"+i);
            }else{
                timeMonth.add(i+"");
            }
        }
        return timeMonth;
    }
    /*
      *获取全部12个月
      */
    public static List<String> getTimeMonthAll() {
        List<String> timeMonth = new ArrayList<>();
        int todayMonth = Integer.valueOf(getMonth());
        // Always twelve entries, "01" to "12".
        for (int i = 1; i <= 12; i++) {
            if(i<10){
                timeMonth.add("0"+i);
            }else{
                timeMonth.add(i+"");
            }
        }
        return timeMonth;
    }
    public static int getAge(long utc) {
        Calendar ca = Calendar.getInstance();
        // A birth stamp in the future gives 0; otherwise only the calendar years are subtracted,
        // whether or not the birthday has come yet this year.
        if (ca.getTimeInMillis() < utc) {
            return 0;
        }

        int yearNow = ca.get(Calendar.YEAR);
        ca.setTimeInMillis(utc);
        int birthday = ca.get(Calendar.YEAR);
        return yearNow - birthday;
    }
    /**
     * 根据年 月 获取对应的月份 天数
     */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, year);
        // month is 1-based here, unlike getDaysInMonth. Setting day 1 and then rolling DATE by -1
        // wraps within the same month to its last day: year 2000, month 2 gives 29.
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DATE, 1);
        cal.roll(Calendar.DATE, -1);
        int maxDate = cal.get(Calendar.DATE);
        return maxDate;
    }
    public static  List<String> getDayAll(int days) {
        List<String> timeDay = new ArrayList<>();
        int todayMonth = days;
        // A days value of 0 or less returns an empty list.
        for (int i = 1; i <= todayMonth; i++) {
            if(i<10){
                timeDay.add("0"+i);
            }else{
                timeDay.add(i+"");
            }
        }
        return timeDay;
    }
    /**
     * 根据时间获取  星期
     */
    public static String getWeekDay(long dataTaken){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dataTaken);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        String[] weekStrs = {"", "星期日", "星期一", "星期二", "星期三", "星期四",
                "星期五", "星期六"};
        // DAY_OF_WEEK runs from 1 (SUNDAY) to 7, so the empty entry at index 0 is never selected.
        return weekStrs[weekday];
    }
    /**
     * 根据时间获取  星期
     */
    public static String getPunchCardWeekDay(long dataTaken){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dataTaken);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        String str = "";
        // Same mapping as getWeekDay, through Calendar constants; str stays "" only if no case
        // matches.
        switch (week) {
            case Calendar.SUNDAY:
                str = "星期日";
                break;
            case Calendar.MONDAY:
                str = "星期一";
                break;
            case Calendar.TUESDAY:
                str = "星期二";
                break;
            case Calendar.WEDNESDAY:
                str = "星期三";
                break;
            case Calendar.THURSDAY:
                str = "星期四";
                break;
            case Calendar.FRIDAY:
                str = "星期五";
                break;
            case Calendar.SATURDAY:
                str = "星期六";
                break;
        }
        return str;
    }

    /**
     * 时间戳转换成字符串
     *
     * @param time
     * @param pattern
     */

    public static String timeStampDate(long time, String pattern) {
        // A null or empty pattern falls back to yyyy-MM-dd HH:mm:ss; unlike with getFormatDate, an
        // invalid pattern's exception reaches the caller.
        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        return new SimpleDateFormat(pattern).format(new Date(time));
    }
    /**
     * @description:获取漂亮的时间显示   年月日的显示方式，年/月/日
     */
    public static String getDateStrAI(long timeInMillis) {
        // Shows the current day too, and adds no trailing spaces.
        if(isSameYear(timeInMillis)){
            return getFormatDate(timeInMillis, "MM/dd");
        }else{
            return getFormatDate(timeInMillis, "yyyy/MM/dd");
        }
    }
    /**
     * 模考的时间
     */
    public static String getMockDataByAI(long timeInMillis) {
        if(isSameYear(timeInMillis)){
            return getFormatDate(timeInMillis, "MM/dd HH:mm");
        }else{
            return getFormatDate(timeInMillis, "yyyy/MM/dd HH:mm");
        }
    }
    /**
     * @description:获取漂亮的时间显示   年月日的显示方式，年/月/日  时分-时分
     */
    public static String getAIClassList(long startTimeInMillis,long endTimeInMillis) {
        // The end stamp is shown as HH:mm only, so a range that crosses midnight shows just the
        // end clock time. The start gains MM/dd when it is not today, and yyyy/MM/dd when it is
        // not this year.
        if(isSameYear(startTimeInMillis)){
            if(isSameDay(startTimeInMillis)){
                return getFormatDate(startTimeInMillis, "HH:mm")+"-"+
                        getFormatDate(endTimeInMillis, "HH:mm");
            }else{
                return getFormatDate(startTimeInMillis, "MM/dd HH:mm")+"-"+
                        getFormatDate(endTimeInMillis, "HH:mm");
            }
        }else{
            return getFormatDate(startTimeInMillis, "yyyy/MM/dd HH:mm")+"-"+
                    getFormatDate(endTimeInMillis, "HH:mm");
        }
    }
    /**
     * @description:获取漂亮的时间显示   今日/昨日/月日/年月日
     */
    public static String getLearnRecordDate(long timeInMillis) {
        // The today and yesterday checks sit inside the same-year branch, so on 1 January a stamp
        // from 31 December falls through to the yyyy年MM月dd日 form.
        if(isSameYear(timeInMillis)){
            if(isSameDay(timeInMillis)){
                return  "今日";
            } else if(isYestDay(timeInMillis)){
                return  "昨日";
            }else{
                return getFormatDate(timeInMillis, "MM月dd日");
            }
        }else{
            return getFormatDate(timeInMillis, "yyyy年MM月dd日");
        }
    }

    /**
     *获取学习记录的时间
     */
    public static String getLearnRecordTime(long timeInMillis) {
        // Time of day only, with no date part, in the default zone.
        String time = getFormatDate(timeInMillis, "HH:mm:ss");
        return time;
    }

    public static String getDateFormatBaoban(long timeInMillis) {
        // M and d are unpadded, so 5 March of the current year gives 3月5日.
        if(isSameYear(timeInMillis)){
            return getFormatDate(timeInMillis, "M月d日");
        }else{
            return getFormatDate(timeInMillis, "yyyy年M月d日");
        }
    }
}
