/*
 * Describes how long ago a millisecond timestamp was with a Chinese relative-time label, testing
 * the gap in seconds against thresholds from largest to smallest.
 */
package unnamed

object TimeAgoFormatter {

    fun getDescriptionTime15(timestamp: Long): String {
        // 当前时间与给定时间戳的差值（秒）
        val timeGap = (System.currentTimeMillis() - timestamp) / 1000

        println("timeGap: $timeGap")

        // 根据时间差的不同范围，返回相应的描述字符串
        return when {

            timeGap > 31536000 -> "${timeGap / 31536000}年前"
            timeGap > 2592000 -> "${timeGap / 2592000}个月前"
            // Gaps above 604800 s are shown in days, e.g. 700000 gives 8天前, while gaps from 259201
            // to 604800 s give 近期.
            timeGap > 604800 -> "${timeGap / 86400}天前"
            timeGap > 259200 -> "近期"
            timeGap > 86400 -> "${timeGap / 86400}天前"
            timeGap > 3600 -> "${timeGap / 3600}小时前"
            timeGap > 900 -> "${timeGap / 60}分钟前"
            timeGap > 60 -> "刚刚"
            else -> "${timeGap % 60}秒前"
        }
    }
}
