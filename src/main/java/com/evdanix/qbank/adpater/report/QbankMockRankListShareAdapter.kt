/*
 * Builds one row of a shareable mock-exam ranking list from a MockRankBean.AllRankingBean, and
 * convert hands each row to bindRankItem. Each bind sets the rank text, a circle-cropped avatar,
 * the name, the time, the score, a marker for the current user, an optional level badge and the
 * row divider. Every visibility is set in both branches because recycled holders keep the state of
 * the row they showed before.
 */
package com.evdanix.qbank.adpater.report

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankUserInfo
import com.evdanix.qbank.bean.report.MockRankBean
import com.evdanix.qbank.utils.NumberFormatter
import com.evdanix.qbank.utils.PicUrlBuilder
import com.evdanix.qbank.utils.TimeUtils

/**
 * 模考排行榜 分享
 */
class QbankMockRankListShareAdapter : BaseQuickAdapter<MockRankBean.AllRankingBean, BaseViewHolder>(R.layout.nqbank_item_moke_rank_list_share) {

    public override fun convert(helper: BaseViewHolder, item: MockRankBean.AllRankingBean) {
        bindRankItem(helper, item as MockRankBean.AllRankingBean)
    }

    /**
     * 绑定排行榜数据
     */
    @SuppressLint("SetTextI18n")
    protected fun bindRankItem(helper: BaseViewHolder, item: MockRankBean.AllRankingBean) {
        // The rank always gets a literal leading "0", so rank 5 shows "05" and rank 12 shows
        // "012".
        helper.setText(R.id.tv_rank, "0${item.getRanking()}")
        val options = RequestOptions.bitmapTransform(CircleCrop())
        // The avatar is circle-cropped with a placeholder, and DiskCacheStrategy.NONE keeps it out
        // of Glide's disk cache.
        Glide.with(mContext)
                .load(PicUrlBuilder.getPicUrl(item.getHeadUrl()))
                .apply(options)
                .placeholder(R.drawable.nqbank_mock_share_def_head_pic)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(helper.getView<ImageView>(R.id.iv_head)!!)
        //姓名
        helper.setText(R.id.tv_nickname, item.getUserName())
        //时长
        helper.setText(R.id.tv_time, TimeUtils.parseToMS((item.getTotalTime())))
        //成绩
        val grade = NumberFormatter.doubleTrans(item.getScore()).toString() + "分"
        helper.setText(R.id.tv_grade, grade)
        //我
        val ivLocation = helper.getView<ImageView>(R.id.iv_location)!!
        // The location marker is shown only on the row whose user id equals QbankUserInfo.userId.
        if (item.getUserId() == QbankUserInfo.userId) {
            ivLocation.visibility = View.VISIBLE
        } else {
            ivLocation.visibility = View.GONE
        }

        val vipTag = helper.getView(R.id.iv_vip_tag) as ImageView
        val picUrl = PicUrlBuilder.getPicUrl(item.getLevelIcon())
        // The badge is shown only when appType is 1 and the level icon gives a non-null URL; in
        // every other case it is hidden.
        if (QbankConfig.appType == 1)
            if (picUrl != null) {
                Glide.with(mContext).load(picUrl).into(vipTag)
                vipTag.visibility = View.VISIBLE
            } else {
                vipTag.visibility = View.GONE
            }
        else
            vipTag.visibility = View.GONE

        val viewLine = helper.getView<View>(R.id.v_line)!!
        // The layout position minus the header count gives the index in data, and the last item
        // hides its divider. For example, with 1 header and 3 items the last row has position 3,
        // and 3 - 1 = 2 = size - 1.
        if (helper.layoutPosition - headerLayoutCount == data.size - 1) {
            viewLine.visibility = View.GONE
        } else {
            viewLine.visibility = View.VISIBLE
        }
    }
}
