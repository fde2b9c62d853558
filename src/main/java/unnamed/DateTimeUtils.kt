/*
 * Formats an epoch-millisecond time with the given SimpleDateFormat pattern in the default locale,
 * building a new formatter on every call.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateTimeUtils {
    companion object{

        @JvmStatic
        fun getDateTimeString(milliseconds:Long,format:String):String{
            val date = Date(milliseconds)
            val sdf = SimpleDateFormat(format, Locale.getDefault())
            val formattedDate = sdf.format(date)
            return formattedDate
        }
    }
}
