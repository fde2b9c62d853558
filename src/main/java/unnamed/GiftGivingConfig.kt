/*
 * Reads the boolean lunTanNeadDianTaiGiftGiving from the application's manifest meta-data,
 * defaulting to false when it is absent, and logs the whole meta-data bundle.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

import com.tencent.mars.xlog.Log

class GiftGivingConfig {
    fun lunTanShowDianTaiGiftGiving(context: Context) : Boolean {
        var packageManager = context.packageManager

        val appInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
        val metaDatas = appInfo.metaData
        val neadshow = metaDatas.getBoolean("lunTanNeadDianTaiGiftGiving", false)
        Log.d("GiftGivingConfig", "metaDatas =  " + metaDatas.toString());
        return if (neadshow) {
            true
        } else {
            false
        }
    }
}
