/*
 * Click handler that opens the live-session list screen through jumpZhiBoListActivity on the
 * adapter's context. The holder, helper and item are stored but never read, so every instance
 * behaves the same whichever row created it.
 */
package com.evdanix.duiabang.mainpage.main.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import unnamed.jumpZhiBoListActivity

class ZhiBoListClickListener (private val holder:BaseViewHolder,
                              private val adapter: HottestFragmentAdatpter,
                              private val helper: BaseViewHolder,
                              private val item:MultiItemEntity): ClickHandler {
    override fun click(view: View) {
        adapter.context.jumpZhiBoListActivity()
    }
}
