/*
 * Shows a topic's remaining images in square cells whose side fits three cells across the screen,
 * after 15dp padding on each side and two 4dp gaps. When exactly four images are given, at
 * construction or through setNewData, a placeholder string is inserted at index 2 of the passed
 * list itself, giving five entries. bindImg recognises the placeholder and draws a white drawable
 * in that cell instead of loading a URL.
 */
package com.evdanix.duiba.luntan.topiclist.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.base_core.global.config.ApplicationHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.luntan.R
import com.evdanix.library.duia_utils.ScreenUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.tencent.mars.xlog.Log

/**
 * 类描述：除去第一张图片后的其他图片
 */
class TopicOtherImgListAdapter(imgList: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.lt_item_topic_other_img, imgList) {
    /**
     * Stays -5 until init computes the real size.
     */
    var PIC_WIDTH_HEIGHT: Int = -5

    companion object {
        val NULL_IMG_URL = "PM says the location should be blank"
        val PIC_MARGIN = ScreenUtil.dip2px(ApplicationHelper.mAppContext,4f)
    }

    init {
        Log.d("TopicOtherImgListAdapter","左右边距为 = $PIC_MARGIN")

        // Only a list of exactly four is padded, so a list already padded to five is left alone.
        if (imgList.size == 4){
            imgList.add(2, NULL_IMG_URL)
        }
        val screenW = ScreenUtil.getScreenWidth(ApplicationHelper.mAppContext)
        val paddingL = ScreenUtil.dip2px(ApplicationHelper.mAppContext,15f)
        val paddingR = ScreenUtil.dip2px(ApplicationHelper.mAppContext,15f)

        // Integer division truncates. Example: on a 1080 px wide screen at 3x density, padding is
        // 45 px per side and the margin is 12 px, so (1080 - 90 - 24) / 3 = 322 px.
        PIC_WIDTH_HEIGHT = (screenW - paddingL - paddingR - (PIC_MARGIN * 2)) / 3
        Log.d("TopicOtherImgListAdapter","PIC_WIDTH_HEIGHT = $PIC_WIDTH_HEIGHT")
    }

    override fun convert(helper: BaseViewHolder, img: String?) {
        bindImg(helper,img)
    }

    /**
     * 设置新数据
     */
    override fun setNewData(data: MutableList<String>?) {
        //显示4张时，在第三个位置填充空数据进行占位
        if (data?.size == 4){
            // A null list fails the size check and is passed to super unchanged.
            data.add(2, NULL_IMG_URL)
        }

        super.setNewData(data)
    }

    /**
     * Each bind replaces the image view's layout params with a fixed square of PIC_WIDTH_HEIGHT,
     * discarding the params from the layout file.
     */
    protected fun bindImg(helper: BaseViewHolder, imgUrl: String?) {
        //图片尺寸
        helper.itemView?.findViewById<SimpleDraweeView>(R.id.lt_item_topic_other_img_sdv)?.layoutParams = ViewGroup.LayoutParams(PIC_WIDTH_HEIGHT,PIC_WIDTH_HEIGHT)

        //为空时兼容空位置
        if (imgUrl == NULL_IMG_URL)
            // Matches the placeholder by string equality and shows the white background resource
            // in that cell.
            helper.itemView?.findViewById<SimpleDraweeView>(R.id.lt_item_topic_other_img_sdv)?.setActualImageResource(R.drawable.lt_topic_list_bg_white)
        else
        //图片
            helper.itemView?.findViewById<SimpleDraweeView>(R.id.lt_item_topic_other_img_sdv)?.setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(imgUrl))
    }
}
