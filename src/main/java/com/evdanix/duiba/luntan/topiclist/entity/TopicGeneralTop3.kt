package com.evdanix.duiba.luntan.topiclist.entity

import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter

/**
 * One of the pinned topics at the top of the forum home; isHightLight marks the ones shown with the highlight label.
 */
class TopicGeneralTop3 : TopicGeneral() {
    var isHightLight: Boolean = false

    override fun getItemType(): Int = TopicListAdapter.TOPOC_ITEM_TYPE_SHE_QU_HOME_TOP3
}
