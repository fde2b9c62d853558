/*
 * Groups small helpers that turn a possibly partial URL into a Uri, format timestamps with fixed
 * patterns, read the SDK level and check whether permissions are granted.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build

import com.evdanix.duiba.base_core.http.HttpUrlUtils

import java.text.SimpleDateFormat

object CommonUtils2 {

fun getUriByNetUrl(url: String?): Uri {
    return Uri.parse(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(url))
}

/**
 * Each formatter builds a new SimpleDateFormat in the default time zone and locale, and format on
 * a Long reads the value as milliseconds since the epoch.
 */
fun geMmandDDByMilliseconds(temp: Long): String {
    val format = SimpleDateFormat("MM.dd")
    return format.format(temp)
}

fun getTimeByMilliseconds(temp: Long): String {
    val format = SimpleDateFormat("mm:ss")
    return format.format(temp)
}

fun getHandMByMilliseconds(temp: Long): String {
    val format = SimpleDateFormat("HH:mm")
    return format.format(temp)
}

fun getTimeYYmmDDBySeconds(temp: Long): String {
    val format = SimpleDateFormat("yyyy/MM/dd")
    return format.format(temp)
}


/**
 * Returns 0 when the SDK string cannot be parsed as an integer.
 */
fun getAndroidSDKVersion(): Int {
    var version = 0
    try {
        version = Integer.valueOf(Build.VERSION.SDK)

    } catch (e: NumberFormatException) {

    }
    return version
}

/**
 * 判断是否已经有了权限
 */
fun isAllow(c: Context, type: Array<String>?): Boolean {
    // A null or empty array counts as allowed; otherwise the first permission not granted to this
    // package makes the result false.
    val packageManager = c.packageManager
    if (null != type && type.size > 0) {
        val length = type.size
        var permission: String
        for (i in 0 until length) {
            c.packageManager
            permission = type[i]
            if (PackageManager.PERMISSION_GRANTED != packageManager.checkPermission(permission, c.packageName)) {
                return false
            }
        }
    }
    return true
}

}
