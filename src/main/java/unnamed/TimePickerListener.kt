/*
 * Callback for a picked time string and its view, which may throw ParseException.
 */
package unnamed

import android.view.View

import java.text.ParseException

/**
 * 选中条目的时间callback
 */
interface TimePickerListener {
    @Throws(ParseException::class)
    fun timePickerSelected(
            date: String,
            view: View)
}
