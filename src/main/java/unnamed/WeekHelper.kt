package unnamed

import java.util.Calendar

/** Chinese weekday names of a date. */
class WeekHelper private constructor() {
    companion object {
        val instance: WeekHelper by lazy { WeekHelper() }
        private val NAMES = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    }

    /** The weekday of the calendar's date, 周日 to 周六. */
    fun weekCN(calendar: Calendar): String = NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1]
}
