/*
 * Formats a Long millisecond timestamp as year.month or month.day text, using a new
 * SimpleDateFormat on each call.
 */
package com.evdanix.everydayprise

import java.text.SimpleDateFormat
import java.util.Date

/**
 * yyyy.MM 时间格式化
 */
fun Long.timeToYearAndMonth(): String {
    val format = SimpleDateFormat("yyyy.MM")
    return format.format(Date(this))

}

/**
 * MM.dd 时间格式化
 */
fun Long.timeToMonthAndDay(): String {
    val format = SimpleDateFormat("MM.dd")
    return format.format(Date(this))
}
