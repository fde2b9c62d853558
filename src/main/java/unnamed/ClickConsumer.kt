/*
 * Turns each item an RxJava stream emits into a click on the view captured at construction; a null
 * handler drops it.
 */
package unnamed

import android.view.View

import com.evdanix.duiba.duiabang_core.baseui.ClickHandler

import io.reactivex.functions.Consumer

/**
 * 把点击事件转交给ClickHandler
 */
internal class ClickConsumer(private val handler: ClickHandler?, private val view: View) : Consumer<Any> {
    override fun accept(`object`: Any) {
        handler?.click(view)
    }
}
