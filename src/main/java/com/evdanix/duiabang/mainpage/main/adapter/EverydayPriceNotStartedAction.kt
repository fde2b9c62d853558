/*
 * Callback, run as a no-argument function, that switches an everyday-price item's state label once
 * the current time passes info.beginTime. Before then it changes nothing, so the label keeps
 * whatever earlier code set. Once past, it marks the label selected, sets the not-started text and
 * makes clicks set HottestFragment.isToTiku. It then disposes adapter.timedispose.
 */
package com.evdanix.duiabang.mainpage.main.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.duiabang.R
import com.evdanix.duiabang.mainpage.ui.maintabfragments.HottestFragment
import unnamed.ViewClickHelper

class EverydayPriceNotStartedAction (private val info:HottestEverydayPriceInfo, private val holder:BaseViewHolder, private val adapter: HottestFragmentAdatpter, private val helper: BaseViewHolder, private val item:MultiItemEntity): () -> Unit {
    override fun invoke() {
        // The comparison is strict, so at exactly beginTime nothing changes yet.
        if (System.currentTimeMillis() > info.beginTime) {
            //未开始
            holder.itemView.findViewById<TextView>(R.id.tv_everyprise_state).isSelected = true
            holder.itemView.findViewById<TextView>(R.id.tv_everyprise_state).text = adapter.context.getString(R.string.main_everydayprise_nostart)
            ViewClickHelper.clicks(holder.itemView.findViewById<TextView>(R.id.tv_everyprise_state), object : ClickHandler {
                override fun click(view: View) {
                    HottestFragment.isToTiku = true
                }
            })
            // This is skipped when timedispose is null.
            adapter.timedispose?.dispose()
        }
    }
}
