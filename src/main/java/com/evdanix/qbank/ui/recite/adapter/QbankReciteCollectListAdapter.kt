package com.evdanix.qbank.ui.recite.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.recite.ReciteCollectListItemVo

/** The collected (or remembered) cards grouped by exam point, with how many each point has. */
class QbankReciteCollectListAdapter : BaseQuickAdapter<ReciteCollectListItemVo, BaseViewHolder>(R.layout.nqbank_item_recite_collect_list) {
    override fun convert(helper: BaseViewHolder, item: ReciteCollectListItemVo?) {
        helper.setText(R.id.qbank_tv_recite_collect_name, item?.threePointName ?: "")
        helper.setText(R.id.qbank_tv_recite_collect_num, "${item?.num ?: 0}条")
    }
}
