/*
 * Returns the app's display label by reading the label resource id from the package's own
 * PackageInfo, or null for a null context.
 */
package unnamed

import android.content.Context

class AppInfoUtils {
    companion object {
        fun getAppName(context: Context?): String? {
            if (context == null) {
                return null
            }
            return try {
                val packageManager = context.packageManager
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                // labelRes is 0 when the label is a literal string, so getString throws and the
                // catch returns null.
                val labelRes = packageInfo.applicationInfo.labelRes
                context.resources.getString(labelRes)
            } catch (e: Exception) {
                null
            }
        }
    }
}
