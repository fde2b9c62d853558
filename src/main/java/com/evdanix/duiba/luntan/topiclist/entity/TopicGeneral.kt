package com.evdanix.duiba.luntan.topiclist.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter

/**
 * A general (user-posted) topic, shown in a list as a plain post; type tells radio (1), activity (2), material (3) or
 * a plain post. A row of a list may instead be an advert (adImgUrl and adLink, adType saying where the link leads),
 * and a post with voteOpen 1 and shareType 7 shows its vote in place of its pictures.
 */
open class TopicGeneral : TopicPublic(), MultiItemEntity {
    var type: Int = 0
    var adImgUrl: String? = null
    var adLink: String? = null
    var adType: Int = 0
    var advertTypeName: String? = null
    var voteOpen: Int = 0
    var shareType: Int = 0

    override fun getItemType(): Int = TopicListAdapter.TOPOC_ITEM_TYPE_OTHER

    companion object {
        /** The type of a question (help) post. */
        const val TOPIC_TYPE_QIU_ZHU = 1

        /** The general topic types that have a name of their own, as a push message gives them. */
        val TOPIC_TYPE_TO_NAME_MAP: Map<Int, String>
            get() = mapOf(TOPIC_TYPE_QIU_ZHU to ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_qiu_zhu))
    }
}
