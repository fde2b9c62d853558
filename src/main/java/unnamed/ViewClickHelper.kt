/*
 * Subscribes views to throttled click streams. Only the first click in each two-second window
 * reaches the handler through ClickConsumer, and stream errors go to ClickErrorConsumer.
 */
package unnamed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.jakewharton.rxbinding2.view.RxView

import java.util.concurrent.TimeUnit

object ViewClickHelper {

    /**
     * 给单一View添加事件
     */
    fun clicks(view: View?, b: ClickHandler?) {
        // A null view returns before any subscription is made.
        if (view == null) return
        RxView.clicks(view).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(ClickConsumer(b, view), ClickErrorConsumer)
    }

    /** clicks(view, b) for the callers that write it on the view. */
    @JvmName("clicksOn")
    fun View.clicks(b: ClickHandler?) = clicks(this, b)

    fun itemClick(recyclerView: RecyclerView) {

    }

}
