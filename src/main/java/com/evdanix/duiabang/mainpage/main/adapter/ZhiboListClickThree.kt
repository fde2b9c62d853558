package com.evdanix.duiabang.mainpage.main.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import unnamed.jumpZhiBoListActivity

class ZhiboListClickThree(
    val holder: BaseViewHolder,
    val adapter: HottestFragmentAdatpter,
    val viewHolder: BaseViewHolder,
    val entity: MultiItemEntity
) : ClickHandler {
    /**
     * Any tap opens the live list screen, started from the adapter's context.
     */
    override fun click(view: View) {
        adapter.context.jumpZhiBoListActivity()

    }

}
