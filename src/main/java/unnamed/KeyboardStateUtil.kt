package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Device helpers of the forum's input screens.
 */
object KeyboardStateUtil {

    /** The device's Android id, the "sig" the forum's links carry; "" when the system has none. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /** The screen height in pixels, system bars included. */
    @JvmStatic
    fun getScreenHeight(activity: Activity): Int = activity.window.decorView.rootView.height.takeIf { it > 0 }
            ?: activity.resources.displayMetrics.heightPixels

    /** The height left to the app's window content: the screen less the keyboard and the bars. */
    @JvmStatic
    fun getAppContentHeight(activity: Activity): Int {
        val r = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }

    /** The soft keyboard's height; 0 when it is hidden. */
    @JvmStatic
    fun getKeyboardHeight(activity: Activity): Int {
        val r = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(r)
        return (getScreenHeight(activity) - r.bottom).coerceAtLeast(0)
    }

    /** Whether the soft keyboard covers part of the screen (more than a navigation bar would). */
    @JvmStatic
    fun isKeyBoardShow(activity: Activity): Boolean =
            getKeyboardHeight(activity) > activity.resources.displayMetrics.density * 100

    @JvmStatic
    fun hideSoftInput(view: View?) {
        view ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun showKeyBoard(view: View?) {
        view ?: return
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }
}
