/*
 * Click handler for an everyday-price item that logs an analytics event through MobclickAgent and
 * then sets the static HottestFragment.isToTiku flag. Of its constructor arguments, click reads
 * only the adapter, for its context.
 */
package com.evdanix.duiabang.mainpage.main.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.duiabang.mainpage.ui.maintabfragments.HottestFragment
import com.umeng.analytics.MobclickAgent

class EventTikuClickListener(private val info:HottestEverydayPriceInfo,
                             private val holder:BaseViewHolder,
                             private val adapter: HottestFragmentAdatpter,
                             private val helper: BaseViewHolder,
                             private val item:MultiItemEntity
                       ) : ClickHandler {
    override fun click(view: View) {
        // The event ID is the SKU group ID with a fixed suffix appended, so each group reports
        // under its own key.
        MobclickAgent.onEvent(adapter.context, "${SkuHelper.GROUP_ID}mrylztan")
        // This is a static flag on HottestFragment, shared across the process, so it stays set
        // until other code clears it.
        HottestFragment.isToTiku = true
    }
}
