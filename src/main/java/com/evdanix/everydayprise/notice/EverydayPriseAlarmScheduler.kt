/*
 * Schedules or cancels one repeating wake-up alarm that sends a broadcast to TimingRemindRecerver
 * once a day. The time comes from the online config key everyDayExeAlertTime and falls back to
 * 10:00. The alarm is cancelled when the PriseState flag is false, when the stored reminder switch
 * is off, or when the time string lacks an hour and a minute. Callers set the flag before calling,
 * so each call follows the latest fetch.
 */
package com.evdanix.everydayprise.notice

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.evdanix.duiba.base_core.kt.ext.DelegatesExt
import com.evdanix.duiba.duiabang_core.PriseState
import com.evdanix.library.duia_utils.StringUtil
import com.evdanix.onlineconfig.api.OnlineConfigAgent
import com.tencent.mars.xlog.Log
import java.util.Calendar
import java.util.TimeZone

object EverydayPriseAlarmScheduler {

    private var exerciseKey = "isExercise"
    /**
     * Exposes the reminder switch's preference key read-only, so other code uses the same key this
     * object reads.
     */
    val IS_EXERCISE: String
        get() = exerciseKey

    private var defaultAlertTime = "10:00"

    fun checkAndStartReciteEveryDayPriseAlert(context: Context) {
        var alertTime = OnlineConfigAgent.getInstance().getConfigParams(context, "everyDayExeAlertTime")
        if (TextUtils.isEmpty(alertTime)) alertTime = defaultAlertTime

        Log.e("EveryDayPriseTimingNotification", "reciteEveryDayPriseAlertTime = $alertTime")
        val intent = Intent(
                context,
                TimingRemindRecerver::class.java
        )
        intent.setPackage(context.packageName)
        intent.action = StringUtil.appendStrings(context.packageName, ".dingShiTiXingEveryDayPriseCiAction")
        // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier PendingIntent for this
        // intent. am.cancel removes alarms whose intent matches, so every path below leaves at
        // most one alarm.
        val sender = PendingIntent.getBroadcast(
                context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT
        )
        val am = context.
                getSystemService(Context.ALARM_SERVICE) as AlarmManager
        if (!PriseState.IS_HAS_EVERY_DAY_PRISE) {
            am.cancel(sender)
            return
        }

        // Whether the user has the daily exercise reminder switched on
        var mIsEverydayJpush: Boolean by DelegatesExt.preference(context, exerciseKey, true)
        // true is passed as the default, so the reminder stays on until that preference is stored
        // as false.
        if (!mIsEverydayJpush) {
            am.cancel(sender)
            return
        }

        if (!alertTime.contains(":")) {
            am.cancel(sender)
            return
        }
        // Trailing empty parts are dropped, so "10:" gives one part and is rejected below, while
        // "10:00" gives "10" and "00".
        val timeArray = alertTime.split(":".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
        if (timeArray.size < 2) {
            am.cancel(sender)
            return
        }
        val calendar = Calendar.getInstance(TimeZone.getDefault())
        calendar.set(Calendar.HOUR_OF_DAY, timeArray[0].toInt())
        calendar.set(Calendar.MINUTE, timeArray[1].toInt())
        // Seconds are set to 10, so "10:00" fires at 10:00:10 local time. If that moment has
        // already passed today, the trigger moves to the same time tomorrow.
        calendar.set(Calendar.SECOND, 10)
        calendar.set(Calendar.MILLISECOND, 0)
        Log.e(
                "EveryDayPriseTimingNotification",
                "calendar.getTimeInMillis() = " + calendar.timeInMillis + " , System.currentTimeMillis() = " + System.currentTimeMillis()
        )
        if (calendar.timeInMillis <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            Log.e(
                    "EveryDayPriseTimingNotification",
                    "加了1天 ， calendar.getTimeInMillis() = " + calendar.timeInMillis + " }"
            )
        }
        // Cancelling first clears any alarm set by an earlier call before the new one is
        // registered.
        am.cancel(sender)
        am.setRepeating(
                AlarmManager.RTC_WAKEUP,
                calendar.timeInMillis,
                repeatIntervalMillis.toLong(),
                sender
        )
    }

    /**
     * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000, so the alarm repeats daily from
     * its first trigger.
     */
    private var repeatIntervalMillis = 24 * 60 * 60 * 1000
}
