package com.evdanix.duiba.luntan.topicsearch

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.luntan.R

/**
 * The past searches of the topic search screen, newest first, each with a delete button.
 */
class SearchRecordAdapter(records: MutableList<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.lt_item_search_record, records) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.lt_item_search_record_tv, item)
        helper.addOnClickListener(R.id.lt_item_search_record_delete_itv)
    }
}
