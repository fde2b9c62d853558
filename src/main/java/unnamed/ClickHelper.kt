/*
 * Wraps a click listener in an RxView click stream with throttleFirst of one second. The first
 * click in each one-second window reaches the listener and later clicks in that window are
 * dropped.
 */
package unnamed

import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

object ClickHelper {
    /**
     * Returns the object itself.
     */
    val instance: ClickHelper get() = this

    fun preventRepeatedClick(target: View, listener: View.OnClickListener) {
        val subscribe = RxView.clicks(target)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(ThrottledClickConsumer(listener, target))
        subscribe.isDisposed
    }

    private class ThrottledClickConsumer(private val listener: View.OnClickListener, private val view: View) : Consumer<Any> {

        override fun accept(o: Any) {
            listener.onClick(view)
        }
    }
}
