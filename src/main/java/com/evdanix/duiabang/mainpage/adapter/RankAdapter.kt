/*
 * Binds PriticeRank items into item_pratice_rank rows through BaseQuickAdapter, whose convert
 * callback hands each row to bindRank. Ranks 1 to 3 show a medal image and any other rank shows
 * its number as text; the row also shows the user name, createTime via RankTimeUtils, the right
 * rate with a percent sign, the use time formatted by converLong2TimeFormat and the avatar.
 */
package com.evdanix.duiabang.mainpage.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiabang.R
import com.evdanix.duiabang.bean.PriticeRank
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.facebook.drawee.view.SimpleDraweeView

import unnamed.RankTimeUtils

class RankAdapter(var mdata: MutableList<PriticeRank>) : BaseQuickAdapter<PriticeRank, BaseViewHolder>(R.layout.item_pratice_rank, mdata) {

    public override fun convert(helper: BaseViewHolder, item: PriticeRank?) {
        bindRank(helper, item)
    }

    protected fun bindRank(helper: BaseViewHolder, rank: PriticeRank?) {
        //赋值icon，number
        helper.getView<TextView>(R.id.tv_rank).visibility = View.GONE
        helper.getView<ImageView>(R.id.iv_rank).visibility = View.VISIBLE
        if (rank?.rank == 1) {
            helper.getView<ImageView>(R.id.iv_rank).setImageResource(R.drawable.rank1)
        } else if (rank?.rank == 2) {
            helper.getView<ImageView>(R.id.iv_rank).setImageResource(R.drawable.rank2)
        } else if (rank?.rank == 3) {
            helper.getView<ImageView>(R.id.iv_rank).setImageResource(R.drawable.rank3)
        } else {
            helper.getView<ImageView>(R.id.iv_rank).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_rank).visibility = View.VISIBLE
            // Clearing the background leaves the plain number with no backdrop.
            helper.getView<TextView>(R.id.tv_rank).background = null
            helper.getView<TextView>(R.id.tv_rank).text = "" + rank?.rank
        }

        val username = rank?.user?.username
        helper.setText(R.id.tv_name, username)
        // rank and its createTime must be non-null here; !! throws otherwise.
        helper.setText(R.id.tv_timeinfo, RankTimeUtils.getHourAndMin(rank!!.createTime!!))
        helper.setText(R.id.tv_rank_percent, rank.rightRate.toString() + "%")

        helper.setText(R.id.tv_time_count, converLong2TimeFormat(rank.useTime))


        helper.getView<SimpleDraweeView>(R.id.sdv_header_img)
                .setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(rank.user?.picUrl))

    }


    /**
     * Formats a count as minutes'seconds with two-digit seconds, 60 to the minute: 7 gives 0'07,
     * 45 gives 0'45, 75 gives 1'15, 120 gives 2'00 and 125 gives 2'05.
     */
    fun converLong2TimeFormat(time: Int): String {
        if (time / 10 == 0) {
            return "0'0" + time
        } else {
            val minute = time / 60

            if (minute < 1) {
                return "0'" + time
            } else if (minute >= 1) {
                val seconds = time % 60
                if (seconds == 0) {
                    return "" + minute + "'" + "00"
                } else if (seconds >= 10) {

                    return "" + minute + "'" + seconds
                } else if (seconds < 10) {
                    return "" + minute + "'" + "0" + seconds
                }

            }
        }

        return "0'00"
    }


}
