/*
 * Click handler for an everyday-price question bank entry that logs the analytics event built from
 * the SKU group ID, then sets HottestFragment.isToTiku. Both branches set the flag. The only
 * difference is that a non-null tikuInfo.h also logs the b, h, g and c fields at error level under
 * the "hottest" tag.
 */
package com.evdanix.duiabang.mainpage.main.adapter

import android.util.Log
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.duiba.duiabang_core.bean.EverydayPriceTikuInfo
import com.evdanix.duiba.duiabang_core.bean.HottestEverydayPriceInfo
import com.evdanix.duiabang.mainpage.ui.maintabfragments.HottestFragment
import com.umeng.analytics.MobclickAgent

class PriceTikuClickListener (private val tikuInfo:EverydayPriceTikuInfo, private val everydayInfo:HottestEverydayPriceInfo, private val holder:BaseViewHolder, private val adapter: HottestFragmentAdatpter, private val helper: BaseViewHolder, private val item:MultiItemEntity): ClickHandler {
    override fun click(view: View) {
        MobclickAgent.onEvent(adapter.context, "${SkuHelper.GROUP_ID}mrylztan")
        // tikuInfo has a non-null type, so this test depends only on h.
        if (tikuInfo?.h == null) {
            HottestFragment.isToTiku = true
        } else {
            // This only logs and does not change the outcome.
            Log.e("hottest", "b=${tikuInfo.b}  h=${tikuInfo.h}   g=${tikuInfo.g} c=${tikuInfo.c}")
            HottestFragment.isToTiku = true
        }
    }
}
