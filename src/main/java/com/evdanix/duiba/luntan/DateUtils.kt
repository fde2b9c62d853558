/*
 * Formats a millisecond epoch Long as text, using a SimpleDateFormat pattern supplied by the
 * caller.
 */
package com.evdanix.duiba.luntan

import java.text.SimpleDateFormat
import java.util.Date

fun Long.formateDate(formate: String): String {
    var date = Date(this)
    var simpleDateFormat = SimpleDateFormat(formate)
    return simpleDateFormat.format(date)
}
