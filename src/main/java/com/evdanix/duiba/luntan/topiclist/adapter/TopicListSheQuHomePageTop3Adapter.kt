/*
 * Fills the top3 post layout from TopicGeneralTop3 items: title, first image, highlight label,
 * post time and a formatted reply count. Items arrive as Any and are cast in convert. Every field
 * is read through safe calls, so a null item binds as blank text, a hidden label and zero replies.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3
import com.facebook.drawee.view.SimpleDraweeView
import unnamed.NumberFormatUtil

/**
 * 类描述：社区首页 内容与回复区域下面的top3贴子
 */
@Deprecated("直接用TopicListAdapter就行，这个留着吧，说不定啥时候有用了呢")
class TopicListSheQuHomePageTop3Adapter(datas: List<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.lt_topic_list_she_qu_home_page_top3, datas) {
    /**
     * The cast allows null but throws ClassCastException for a non-null item of any other type.
     */
    override fun convert(helper: BaseViewHolder, top: Any?) {
        bindTop3(helper, top as TopicGeneralTop3?)
    }

    protected fun bindTop3(helper: BaseViewHolder, top: TopicGeneralTop3?) {
        var titleTv = helper.itemView?.let { it.findViewById<View>(R.id.lt_item_topic_list_topic_title_tv) as TextView }
        var tuSdv = helper.itemView?.let { it.findViewById<View>(R.id.lt_item_topic_list_home_page_top3_sdv) as SimpleDraweeView }
        var jiaJing = helper.itemView?.let { it.findViewById<View>(R.id.lt_item_topic_list_home_page_top3_jia_jing_tv) as TextView }
        var sendTopicDataTv = helper.itemView?.let { it.findViewById<View>(R.id.lt_item_topic_list_send_topic_data_tv) as TextView }
        var replyNumTv = helper.itemView?.let { it.findViewById<View>(R.id.lt_item_topic_list_home_page_top3_reply_num_tv) as TextView }

        // A null item leaves the title null. The next step passes the first image URL to
        // HttpUrlUtils, or an empty string when imgs is null or empty.
        titleTv?.text = top?.title
        //图片
        tuSdv?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(if ((top?.imgs?.size ?: 0) > 0) top?.imgs?.get(0) else ""))

        // Compared with true so that a null item or null flag hides the label.
        jiaJing?.visibility = if (top?.isHightLight== true) View.VISIBLE else View.GONE

        sendTopicDataTv?.text = top?.getDuiaTopicTime()
        // A missing reply count is formatted as 0.
        replyNumTv?.text = NumberFormatUtil().formatNumberToW(top?.replyNum?:0)
    }
}
