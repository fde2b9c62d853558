package unnamed

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Times of the daily practice ranking.
 */
object RankTimeUtils {

    /** A duration in milliseconds as hours:minutes:seconds, each two digits ("01:02:05"). */
    fun formatLongToTimeStr(millis: Long): String {
        val seconds = millis / 1000
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    /** The hour and minute of a moment in epoch milliseconds ("09:30"). */
    fun getHourAndMin(millis: Long): String = SimpleDateFormat("HH:mm", Locale.US).format(millis)
}
