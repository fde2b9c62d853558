/*
 * Gives the current time from SystemTimeHelper as a string or a long, and turns second counts into
 * clock text. secToTime gives HH:MM:SS, or MM:SS under an hour when hasDay is false, and caps at
 * 99:59:59. millisToTime formats the seconds elapsed since a start, and parseToMS always gives
 * minutes and seconds.
 */
package com.evdanix.qbank.utils;

import com.evdanix.onlineconfig.api.SystemTimeHelper;
import com.tencent.mars.xlog.Log;

public class TimeUtils {

    //获取校正后时间String
    public static String getCorrectionTime() {
        String ctime = String.valueOf(SystemTimeHelper.currentTimeMillis());
        Log.e("QBankLog", "getTimestamp:  CorrectionTime: "+ctime );
        return ctime;
    }

    //获取校正后时间Long
    public static long  getCorrectionTimeToLong() {
        return SystemTimeHelper.currentTimeMillis();
    }



    /**
     * Defaults hasDay to true, so the result always has three fields.
     */
    public static String secToTime( Long time) {
        return secToTime(time, true);
    }
    /**
     * 秒数转时间(超过99小时后显示为99:59:59)
     */
    public static String secToTime(Long time, boolean hasDay) {
        String timeStr = null;
        long hour = 0;
        long minute = 0;
        long second = 0;
        // The Long is unboxed here, so a null time throws NullPointerException.
        if (time <= 0) {
            return hasDay ? "00:00:00" : "00:00";
        } else {
            minute = time / 60;
            // Under an hour: 125 s gives minute 2 and second 5, so "00:02:05", or "02:05" without
            // hasDay.
            if (minute < 60) {
                second = time % 60;
                timeStr = hasDay ? "00:" + unitFormat(minute) + ":" + unitFormat(second)
                        : unitFormat(minute) + ":" + unitFormat(second);
            } else {
                // An hour or more always yields three fields: 3725 s gives hour 1, minute 2 and
                // second 3725 - 3600 - 120 = 5, so "01:02:05".
                hour = minute / 60;
                // Hour 99 is still formatted; from 360000 s on, the cap is returned.
                if (hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * @param time      毫秒值时间
     * @param startTime 开始时间（秒）
     * @return 转为正常显示的时间
     */
    public static String millisToTime(Long time, long startTime) {
        // Whole seconds since startTime: time 65000 ms with startTime 5 gives 60, shown as
        // "01:00".
        long secToTime = (time - startTime * 1000) / 1000;
        return secToTime(secToTime, false);
    }

    private static String unitFormat(long i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + i;
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * 将秒转化为 00:00格式
     */
    public static String parseToMS(long second) {
        // Minutes are not wrapped into hours, so 3725 gives "62:05"; the input is assumed
        // non-negative.
        long m = second / 60;
        long s = second % 60;
        String mStr;
        String sStr;
        if (m < 10) {
            mStr = "0" + m + ":";
        } else {
            mStr = m + ":";
        }

        if (s < 10) {
            sStr = "0" + s;
        } else {
            sStr = s + "";
        }
        return mStr + sStr;
    }
}
