package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * Device helpers of the forum's input screens.
 */
object KeyboardStateUtil {

    /** The device's Android id, the "sig" the forum's links carry; "" when the system has none. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
