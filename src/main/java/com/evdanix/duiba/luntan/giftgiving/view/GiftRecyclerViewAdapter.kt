/*
 * Lays out gift goods as equal square-width grid cells, GRID_ROW_NUM per row. The init block
 * computes one cell width from the screen width, 15dp side margins and LAYOUT_MARGIN gaps.
 * bindGoods applies that width to every item view, fills in the image, name and price, and
 * highlights the cell whose id matches the dialog's shared SELECTED_GIFT.
 */
package com.evdanix.duiba.luntan.giftgiving.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.giftgiving.entity.GoodsDetail
import com.evdanix.library.duia_utils.ScreenUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mars.xlog.Log

class GiftRecyclerViewAdapter(giftList: MutableList<Any>?)
    : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.lt_item_gift_giving, giftList) {

    var LAYOUT_WIDTH_HEIGHT = -5;

    init {
        val width = ScreenUtil.getScreenWidth(ApplicationHelper.mAppContext)
        val margin: Int = ScreenUtil.dip2px(ApplicationHelper.mAppContext, 15f)
        val num: Int = GRID_ROW_NUM
        //屏宽 - 左右两边空白 - 每格之间的空白
        val calWidth = (width - margin - margin - LAYOUT_MARGIN * (num - 1)) / num
        // If dip2px gives 45px and 12px on a 1080px screen, the width is (1080 - 45 - 45 - 12 * 3)
        // / 4 = 238px, with integer division dropping the remainder.
        LAYOUT_WIDTH_HEIGHT = calWidth
        Log.d(GiftRecyclerViewAdapter::class.java.simpleName, "PIC_WIDTH_HEIGHT = $LAYOUT_WIDTH_HEIGHT")
    }

    /**
     * Every list item must be a GoodsDetail or null, or the cast throws.
     */
    public override fun convert(helper: BaseViewHolder, item: Any?) =
            bindGoods(helper, item as GoodsDetail?)


    protected fun bindGoods(helper: BaseViewHolder, detail: GoodsDetail?) {
        val iv = helper.itemView?.run { findViewById<View>(R.id.lt_item_gift_giving_sdv) as SimpleDraweeView }
        val tv = helper.itemView?.run { findViewById<View>(R.id.lt_item_gift_giving_name_tv) as TextView }
        val tvTheTegral = helper.itemView?.run { findViewById<View>(R.id.lt_item_gift_giving_the_integral_tv) as TextView }

        // Only the width is forced; the existing height is kept, or 105dp is used when there are
        // no layout params yet.
        helper.itemView?.layoutParams = ViewGroup.LayoutParams(
                LAYOUT_WIDTH_HEIGHT,
                helper.itemView?.layoutParams?.height ?: ScreenUtil.dip2px(mContext, 105f)
        )

        detail?.let {
            iv?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(it.imgUrl))
            tv?.text = it.goodsName
            tvTheTegral?.text = "${it.money}${mContext.getString(R.string.lt_select_gift_giving_integral_text)}"


            if (GiftGivingBottomSheetDialog.SELECTED_GIFT != null
                    && GiftGivingBottomSheetDialog.SELECTED_GIFT?.id == it.id) {
                helper.itemView?.setBackgroundResource(R.drawable.lt_gift_checked_bg)
            } else {
                // Recycled views may still carry an earlier highlight, so the background is
                // cleared here.
                helper.itemView?.setBackground(null)
            }
        }
    }

    companion object {
        var GRID_ROW_NUM = 4
            private set

        val LAYOUT_MARGIN = ScreenUtil.dip2px(ApplicationHelper.mAppContext, 4f)
    }
}
