/*
 * Shows one avatar for each user in the given list. BaseQuickAdapter inflates
 * lt_item_huodong_join_himg for each row and calls convert, which loads the user's picture into
 * the row's SimpleDraweeView.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topiclist.entity.TopicSpecial
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The avatars of the users who joined an activity topic, in a row under the topic.
 */
class TopicHuoDongJoinHImgAdapter(users: List<TopicSpecial.UsersListBean>) :
        BaseQuickAdapter<TopicSpecial.UsersListBean, BaseViewHolder>(R.layout.lt_item_huodong_join_himg, users) {

    override fun convert(helper: BaseViewHolder, item: TopicSpecial.UsersListBean) {
        // The picture URL passes through HttpUrlUtils before the view loads it, just as the medal
        // adapter does with its images.
        helper.getView<SimpleDraweeView>(R.id.lt_item_huodong_join_himg_sdv)
                .setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(item.picUrl))
    }
}
