package com.evdanix.qbank.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.answer.TitleTypeEntity

/** The paper's question types before it starts: type name, how many questions and the type's score. */
class QbankTypeIntroductionAdapter : BaseQuickAdapter<TitleTypeEntity, BaseViewHolder>(R.layout.nqbank_item_type_introduction) {
    override fun convert(helper: BaseViewHolder, item: TitleTypeEntity?) {
        helper.setText(R.id.qbank_tv_type_name, item?.typeName ?: "")
        helper.setText(R.id.qbank_tv_type_count, "共${item?.titles?.size ?: 0}题")
        helper.setText(R.id.qbank_tv_type_score, "${item?.score ?: 0.0}分")
    }
}
