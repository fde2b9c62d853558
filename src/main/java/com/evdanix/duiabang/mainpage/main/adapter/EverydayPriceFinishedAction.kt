/*
 * Callback, run as a function with no arguments, that sets an everyday-price item's state label
 * from how far the current time is from info.reportTime. It picks one of three states. Once the
 * time has passed, the answer is finished and the label is clickable. Within
 * adapter.thrirtyminitesSeconds it shows a countdown in minutes. Anything later shows that the
 * answer is not yet published. Only the finished state also disposes adapter.timedispose.
 */
package com.evdanix.duiabang.mainpage.main.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.duiabang.R
import com.evdanix.duiabang.mainpage.ui.maintabfragments.HottestFragment
import com.umeng.analytics.MobclickAgent
import unnamed.ViewClickHelper

internal class EverydayPriceFinishedAction (private val info:HottestEverydayPriceInfo,
                                            private val holder:BaseViewHolder,
                                            private val adapter: HottestFragmentAdatpter,
                                            private val helper: BaseViewHolder,
                                            private val item:MultiItemEntity): () -> Unit {
    override fun invoke() {
        // Both values are in milliseconds, and a difference of zero or less means the report time
        // has been reached.
        if (info.reportTime - System.currentTimeMillis() <= 0) {
            //已完成
            holder.itemView.findViewById<TextView>(R.id.tv_everyprise_state).text = adapter.context.getString(R.string.main_everydayprise_finished)
            // Selected marks the finished, clickable look, and both other branches clear it.
            holder.itemView.findViewById<TextView>(R.id.tv_everyprise_state).isSelected = true
            // Clicking the finished label logs the same analytics event as EventTikuClickListener
            // and sets HottestFragment.isToTiku.
            ViewClickHelper.clicks(holder.itemView.findViewById<TextView>(R.id.tv_everyprise_state), object : ClickHandler {
                override fun click(view: View) {
                    MobclickAgent.onEvent(adapter.context, "${SkuHelper.GROUP_ID}mrylztan")
                    HottestFragment.isToTiku = true
                }
            })
            // This is skipped when timedispose is null.
            adapter.timedispose?.dispose()
        } else if (info.reportTime - System.currentTimeMillis() in 1L..adapter.thrirtyminitesSeconds) {
            //距离倒计时
            holder.itemView.findViewById<TextView>(R.id.tv_everyprise_state).text = "${(info.reportTime - System.currentTimeMillis()) / 60000 + 1}分钟后公布答案"
            holder.itemView.findViewById<TextView>(R.id.tv_everyprise_state).isSelected = false
            // This removes a listener that an earlier finished-state call may have attached, so
            // the label isn't clickable before the answer is out.
            holder.itemView.findViewById<TextView>(R.id.tv_everyprise_state).setOnClickListener(null)
        } else {
            //暂未公布答案
            holder.itemView.findViewById<TextView>(R.id.tv_everyprise_state).text = "暂未公布答案"
            holder.itemView.findViewById<TextView>(R.id.tv_everyprise_state).isSelected = false
            // The listener is cleared for the same reason as in the countdown branch.
            holder.itemView.findViewById<TextView>(R.id.tv_everyprise_state).setOnClickListener(null)
        }
    }
}
