package com.evdanix.qbank.ui.recite.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.recite.ReciteEntryListVo

/** The AI exam points to memorise, each with how many cards it has. */
class QbankReciteListAdapter : BaseQuickAdapter<ReciteEntryListVo, BaseViewHolder>(R.layout.nqbank_item_recite_list) {
    override fun convert(helper: BaseViewHolder, item: ReciteEntryListVo?) {
        helper.setText(R.id.qbank_tv_recite_point_name, item?.examPointName ?: "")
        helper.setText(R.id.qbank_tv_recite_entry_num, "${item?.entryNum ?: 0}条")
    }
}
