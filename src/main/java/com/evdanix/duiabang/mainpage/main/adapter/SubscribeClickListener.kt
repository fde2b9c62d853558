/*
 * Click handler for subscribing to a live session. It sets the OpenLive subscriber count,
 * refreshes the count label if the row has one, then passes the session and row view to
 * adapter.clickZhiBoBt. The session is held through a Ref.ObjectRef, so the object read is
 * whichever one is stored at click time.
 */
package com.evdanix.duiabang.mainpage.main.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiabang.R
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.openlive.bean.OpenLive
import kotlin.jvm.internal.Ref

class SubscribeClickListener (private val openLive: Ref.ObjectRef<OpenLive>,
                              private val holder:BaseViewHolder,
                              private val adapter: HottestFragmentAdatpter,
                              private val helper: BaseViewHolder,
                              private val item: MultiItemEntity): ClickHandler {
    override fun click(view: View) {
        // The count is derived from trueSubscribeNum rather than incremented from subscribeNum, so
        // repeated clicks don't stack. For example, a trueSubscribeNum of 10 yields 11 every time.
        openLive.element.subscribeNum = openLive.element.trueSubscribeNum + 1
        // The lookup can yield null for rows without this label, and the nullable cast lets that
        // case skip the text update.
        val tvYuyue = holder.itemView.findViewById<View?>(R.id.tv_yuyuenumber) as TextView?
        if (tvYuyue != null) {
            tvYuyue.text = "" + openLive.element.subscribeNum + "人预约"
        }
        // This runs whether or not the label was found.
        adapter.clickZhiBoBt(openLive.element as OpenLive,holder.itemView )
    }
}
