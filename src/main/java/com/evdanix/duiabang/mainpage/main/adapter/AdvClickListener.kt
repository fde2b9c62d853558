/*
 * Click handler that opens the detail screen for an advertisement, using the adapter's context. It
 * reads the shared reference only when clicked, so it uses whatever list advList holds at that
 * moment. The holder, helper and item arguments are stored but never read.
 */
package com.evdanix.duiabang.mainpage.main.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.duiabang_core.baseui.ClickHandler
import com.evdanix.duiba.duiabang_core.bean.HottestAdvertiseInfo
import kotlin.jvm.internal.Ref
import unnamed.mainFragmentAdvToDetail

class AdvClickListener (private val advList:Ref.ObjectRef<List<HottestAdvertiseInfo>>,
                        private val holder:BaseViewHolder,
                        private val adapter: HottestFragmentAdatpter,
                        private val helper: BaseViewHolder,
                        private val item:MultiItemEntity): ClickHandler {
    override fun click(view: View) {
        // This always takes the first entry, so the list in the reference must be non-null and
        // non-empty or this line throws.
        mainFragmentAdvToDetail(adapter.context, advList.element!![0])
    }
}
