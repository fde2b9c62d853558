/*
 * Handles errors from click streams by writing the stack trace to the xlog log and then rethrowing
 * unless the build level is release, so only release builds swallow the error.
 */
package unnamed

import com.evdanix.duiba.base_core.global.config.ApkLevelHelper
import com.tencent.mars.xlog.Log

import io.reactivex.functions.Consumer

internal object ClickErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        Log.printErrStackTrace("ClickView", throwable, "UTF-8", "")
        if (ApkLevelHelper.APK_LEVEL != ApkLevelHelper.APK_LEVEL_RELEASE) {
            throw throwable
        }
    }
}
