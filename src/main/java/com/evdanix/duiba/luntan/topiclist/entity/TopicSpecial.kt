/*
 * Describes a special forum topic (radio, activity or news), and picks the list-adapter row layout
 * from its numeric type. getItemType turns type into a name through typeToNameMap, then compares
 * that name with the same string resources to choose an adapter constant. The companion helpers
 * turn a list's use-where code into one of these type codes and read the join flag. typeToNameMap
 * loads string resources when the companion is first used, so ApplicationHelper.mAppContext must
 * already be set by then.
 */
package com.evdanix.duiba.luntan.topiclist.entity

import android.text.TextUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.util.TimeUtil
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.adapter.TopicListAdapter
import com.evdanix.duiba.luntan.topiclist.view.TopicListView

class TopicSpecial : TopicPublic(), MultiItemEntity

{
    var type:Int = 0
    //点台的话题时的音频平铺图
    var coverUrl: String? = null
    //点台的话题时的音频的链接
    var fileUrl:String? = null
    //点台的话题时的音频的时长
    var fileSize:Int = 0
    var actNum: Int = 0
    //活动话题是否已经参加了活动   1:参加了    0:没有参加
    var isJoin:Int = 0
    //点台的播放次数（或者说参加话题的答题数量）
    var listenNum:Int = 0
    var usersList: List<UsersListBean>? = null

    // A type missing from typeToNameMap, such as the default 0, matches no name and returns 0. For
    // example, type 2 looks up the activity name and returns TOPOC_ITEM_TYPE_HUODONG, while -1
    // returns the unknown-special constant.
    override fun getItemType(): Int
        {
            val typeDianTai = ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_diantai)
            val typeZiXun = ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_zixun)
            val typeHuoDong = ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_huodong)
            val typeUnknownSpecial = ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_unknown_special)
            val typeName = typeToNameMap[type]
            if (typeName == typeDianTai) {
                return TopicListAdapter.TOPOC_ITEM_TYPE_DIANTAI
            } else if (typeName == typeZiXun) {
                return TopicListAdapter.TOPOC_ITEM_TYPE_ZIXUN
            } else if (typeName == typeHuoDong) {
                return TopicListAdapter.TOPOC_ITEM_TYPE_HUODONG
            } else if (typeName == typeUnknownSpecial) {
                return TopicListAdapter.TOPOC_ITEM_TYPE_UNKNOWN_SPECAIL
            }
            return 0
        }

    // Uses this topic's own coverUrl when it is non-empty; a null or empty value falls back to the
    // parent's cover.
    override fun getTopicCoverUrl(): String? {
        if (!TextUtils.isEmpty(coverUrl)) {
            return coverUrl
        }
        return super.getTopicCoverUrl()
    }

    // fileSize is multiplied by 1000 before formatting, so 90 is passed as 90000.
    fun getDianTaiFileSize(timeUtil: TimeUtil): String {
        return timeUtil.formatHH_mm_ssBysss(fileSize * 1000)
    }

    class UsersListBean {
        var id: Long = 0
        var picUrl: String? = null
        var username: String? =  null
    }

    companion object {
        val TYPE_DIAN_TAI_NO_JOIN = 0 //点台的话题时未参加的
        val HUO_DONG_JOIN_STATE_ALREADY_JOIN = 1 //活动话题时已参加的
        private val TYPE_DIAN_TAI = 1
        private val TYPE_HUO_DONG = 2
        private val TYPE_ZI_XUN = 3
        private val UNKNOWN_SPECAIL_TYPE = -1
        val typeToNameMap = mapOf(
                TYPE_DIAN_TAI to ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_diantai),
                TYPE_HUO_DONG to ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_huodong),
                TYPE_ZI_XUN to ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_zixun),
                UNKNOWN_SPECAIL_TYPE to ApplicationHelper.mAppContext.getString(R.string.lt_topic_type_unknown_special)
        )

        //    返回将这个话题判断是否已参加
        fun isJoinWithIsJoin(isJoin: Int): Boolean {
            if (isJoin == TYPE_DIAN_TAI_NO_JOIN) {
                return false
            } else if (isJoin == HUO_DONG_JOIN_STATE_ALREADY_JOIN) {
                return true
            }
            return false
        }

        //    将used_where转为特殊话题的类型
        fun getTypeByUseWhere(useWhere: Int): Int {
            when (useWhere) {
                TopicListView.USE_WHERE_SHE_QU_DIAN_TAI,
                TopicListView.USE_WHERE_SHE_QU_DIAN_TAI_SEARCH,
                TopicListView.USE_WHERE_COLLECT_SPECIAL_DIAN_TAI -> return TYPE_DIAN_TAI
                TopicListView.USE_WHERE_HOME_PAGE_HUO_DONG,
                TopicListView.USE_WHERE_COLLECT_SPECIAL_HUO_DONG -> return TYPE_HUO_DONG
                TopicListView.USE_WHERE_HOME_PAGE_ZI_XUN,
                TopicListView.USE_WHERE_COLLECT_SPECIAL_ZI_XUN -> return TYPE_ZI_XUN
                else -> return UNKNOWN_SPECAIL_TYPE
            }
        }
    }
}
