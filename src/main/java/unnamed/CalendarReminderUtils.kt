/*
 * Adds reminder events to the device calendar through the calendar content provider and deletes
 * them again. addCalendarEvent checks the context and the WRITE_CALENDAR permission. It then gets
 * a calendar id from checkAndAddCalendarAccount, creating a local calendar if none exists. It
 * inserts the event and attaches a one-minute alert reminder to the new event id.
 * removeCalendarEvent deletes only events whose start, title and description match exactly, so
 * callers must pass the values used when adding.
 */
package unnamed

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.util.Log
import androidx.core.app.ActivityCompat
import com.evdanix.frame.AppInfoHelper
import com.evdanix.library.duia_utils.StringUtil
import java.util.Calendar
import java.util.TimeZone

class CalendarReminderUtils {
    companion object {

        /**
         * 设置单个日历账户的名称
         */
        private val calendarName = "calendars_name_acme_${AppInfoHelper.getAppType()}"

        /**
         * Serves as ACCOUNT_NAME, OWNER_ACCOUNT and a sync-adapter URI parameter. Like the other
         * names, it embeds AppInfoHelper.getAppType(), read once when the companion initializes.
         */
        private val accountName = "calendars_account_name_acme_${AppInfoHelper.getAppType()}@.acme.example"

        private val accountType = "calendars_account_type_acme_${AppInfoHelper.getAppType()}"

        private val calendarDisplayName = calendarName


        /**
         * Returns true only when the event and its reminder both get nonzero row ids. If only the
         * reminder insert fails, the event stays in the calendar and the result is false.
         */
        @JvmStatic
        fun addCalendarEvent(context: Context?, title: String?, description: String?, startReminderTime: Long, endReminderTime: Long): Boolean {
            //检查是否有增加日历的权限
            if (context == null) {
                return false
            }
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return false
            }

            val checkAndAddCalendarAccount = checkAndAddCalendarAccount(context)
            // A negative id means no calendar was found or created, so nothing is inserted.
            if (checkAndAddCalendarAccount >= 0) {
                // The Calendar round trip changes nothing: dtStart equals startReminderTime and
                // dtEnd equals endReminderTime, so 1,000 in gives 1,000 out.
                val startCalendar = Calendar.getInstance()
                startCalendar.timeInMillis = startReminderTime
                val startDate = startCalendar.time
                val dtStart = startDate.time
                startCalendar.timeInMillis = endReminderTime
                val endDate = startCalendar.time
                val dtEnd = endDate.time
                val event = ContentValues().apply {
                    put(CalendarContract.Events.TITLE, title)
                    put(CalendarContract.Events.DESCRIPTION, description)
                    put(CalendarContract.Events.CALENDAR_ID, checkAndAddCalendarAccount)
                    put(CalendarContract.Events.DTSTART, dtStart)
                    put(CalendarContract.Events.DTEND, dtEnd)
                    put(CalendarContract.Events.HAS_ALARM, 1)
                    // The provider requires EVENT_TIMEZONE, so the device default zone id is
                    // stored. DTSTART and DTEND stay epoch milliseconds.
                    val timezone = TimeZone.getDefault()
                    put(CalendarContract.Events.EVENT_TIMEZONE, timezone.id)
                }
                val result = context.contentResolver.insert(Uri.parse(CALENDAR_EVENT_URL), event)
                if (null != result) {
                    val eventId = ContentUris.parseId(result)
                    // An event id of 0 is treated as a failed insert.
                    if (eventId == 0L) {
                        return false
                    }
                    val reminder = ContentValues().apply {
                        put(CalendarContract.Reminders.EVENT_ID, eventId)
                        // One minute, so the alert fires a minute before DTSTART.
                        put(CalendarContract.Reminders.MINUTES, 1)
                        put(CalendarContract.Reminders.METHOD,
                                CalendarContract.Reminders.METHOD_ALERT)
                    }
                    val reminderResult = context.contentResolver.insert(Uri.parse(CALENDAR_REMINDER_URL), reminder)
                    return null != reminderResult && ContentUris.parseId(reminderResult) != 0L
                }
            }
            return false
        }

        /**
         * Returns an existing calendar id. Otherwise it creates a calendar and queries again
         * rather than using addId, so the result is again the first calendar row. It returns -1
         * when creation fails.
         */
        private fun checkAndAddCalendarAccount(context: Context): Int {
            val oldId = checkCalendarAccount(context)
            return if (oldId >= 0) {
                oldId
            } else {
                val addId = addCalendarAccount(context)
                if (addId >= 0) {
                    checkCalendarAccount(context)
                } else {
                    -1
                }
            }
        }

        @JvmStatic
        private fun checkCalendarAccount(context: Context): Int {
            // Has no selection, so it returns the _ID of the first row across all calendars, not
            // filtered by the names above. A null cursor or an empty result gives -1.
            val userCursor = context.contentResolver.query(Uri.parse(CALENDAR_URL),
                    null, null, null, null)
                    ?: return -1
            userCursor.use { useres ->
                val count = userCursor.count
                return if (count > 0) {//存在现有账户，取第一个账户的id返回
                    userCursor.moveToFirst()
                    return userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID))
                } else {
                    -1
                }
            }
        }


        /**
         * Inserts a visible calendar with owner access and returns the new row id, or -1 when the
         * provider returns no URI.
         */
        @JvmStatic
        private fun addCalendarAccount(context: Context): Long {
            val timezone = TimeZone.getDefault()
            val value = ContentValues().apply {
                put(CalendarContract.Calendars.NAME, calendarName)
                put(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName)
                put(CalendarContract.Calendars.VISIBLE, 1)
                put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
                put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                        CalendarContract.Calendars.CAL_ACCESS_OWNER)
                put(CalendarContract.Calendars.SYNC_EVENTS, 1)
                put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timezone.id)
                put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName)
                put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
            }
            var calendarUri = Uri.parse(CALENDAR_URL)
            // The provider accepts calendar inserts only from a sync adapter, identified by
            // CALLER_IS_SYNCADAPTER plus the account name and type parameters.
            calendarUri = calendarUri.buildUpon().appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                    .build()
            val result = context.contentResolver.insert(calendarUri, value) ?: return -1
            return ContentUris.parseId(result)
        }

        private const val CALENDAR_URL = "content://com.android.calendar/calendars"

        private const val CALENDAR_EVENT_URL = "content://com.android.calendar/events"

        private const val CALENDAR_REMINDER_URL = "content://com.android.calendar/reminders"

        @JvmStatic
        fun removeCalendarEvent(context: Context?, startTime: Long, title: String, description: String): Boolean {
            //检查是否有增加日历的权限
            if (context == null) {
                return false
            }
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
            // All three values bind as strings, startTime in decimal form, so it must equal the
            // stored DTSTART exactly.
            val selection = StringUtil.appendStrings(
                    CalendarContract.Events.DTSTART,
                    "=? AND ",
                    CalendarContract.Events.TITLE,
                    "=? AND ",
                    CalendarContract.Events.DESCRIPTION,
                    "=?")
            // Any provider exception is logged and counted as zero deleted rows.
            val rowNum = try {
                context.contentResolver.delete(Uri.parse(CALENDAR_EVENT_URL),
                        selection, arrayOf(startTime.toString(), title, description))

            } catch (e: Exception) {
                e.printStackTrace()
                Log.d("CalendarReminderUtils", Log.getStackTraceString(e))
                0
            }
            // True when at least one event matched; every identical duplicate is removed too.
            return rowNum > 0


        }

    }

}
