package com.evdanix.duiba.base_core.util

/**
 * Time texts of the forum.
 */
class TimeUtil {

    /** A length in milliseconds as "mm:ss", or "HH:mm:ss" from an hour on. */
    fun formatHH_mm_ssBysss(millis: Int): String {
        val seconds = Math.max(0, millis / 1000)
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format("%02d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
    }
}
