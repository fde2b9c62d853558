/*
 * Converts an "H:MM" string to milliseconds after midnight; for example, "7:05" gives 7×3,600,000
 * + 5×60,000 = 25,500,000.
 */
package unnamed

class TimeOfDayUtils {
    companion object {
        /**
         * "7:05" 转换成当天7点5分的毫秒数
         * [timeStr] should be like "12:05"
         */
        fun getMillsInDay(timeStr: String?): Long {
            if (timeStr == null) {
                return 0L
            }
            val split = timeStr.split(":")
            // Null input, a single part or a non-numeric part gives 0. A third part, such as
            // seconds, is ignored.
            return if (split.size > 1) {
                try {
                    (split[0].toInt() * 60 * 60 * 1000 + split[1].toInt() * 60 * 1000).toLong()
                } catch (e: NumberFormatException) {
                    0L
                }
            } else {
                0L
            }
        }
    }
}
