/*
 * Formatting helpers: the companion reads the app's version name, returning an empty string when
 * the package lookup fails, and an instance method shortens large counts.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import java.text.DecimalFormat

class NumberFormatUtil {
    companion object {
        fun getVersionName(context: Context): String {
            var packageInfo: PackageInfo? = null
            val packageManager = context.getPackageManager()
            try {
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            return if (packageInfo != null) packageInfo.versionName else ""
        }
    }


    /**
     * Null yields an empty string; values up to 9999, negatives included, are appended unchanged;
     * larger ones are divided by 10000 and printed with one decimal, e.g. 12345 → 1.2345 → "1.2w".
     */
    fun formatNumberToW(num : Int?):String{
        val convertSB = StringBuffer()
        if (num != null && num>9999){
            val temp  = num / 10000.0
            val df = DecimalFormat("#.0")
            convertSB.append(df.format(temp))
            convertSB.append("w")
        }else if (num != null&&num <= 9999){
            convertSB.append(num)
        }
        return convertSB.toString()
    }

}
