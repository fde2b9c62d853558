/*
 * Binds search label items into list rows, showing each label's text over a background image
 * picked by row position from a fixed set of twelve drawables. The list is typed as Any, so
 * convert casts each item and hands it to bindLabel, which does the work.
 */
package com.evdanix.duiba.luntan.label.view

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.evdanix.library.duia_utils.FrescoUtils
import com.facebook.drawee.view.SimpleDraweeView

class FiltrateLabelAdapter(data: List<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.lt_sq_item_filtrate_label, data) {

    var sqHomePageLabelDrawableIdArray = arrayOf(R.drawable.lt_sq_home_page_label_01, R.drawable.lt_sq_home_page_label_02,
                                                        R.drawable.lt_sq_home_page_label_03, R.drawable.lt_sq_home_page_label_04,
                                                        R.drawable.lt_sq_home_page_label_05, R.drawable.lt_sq_home_page_label_06,
                                                        R.drawable.lt_sq_home_page_label_07, R.drawable.lt_sq_home_page_label_08,
                                                        R.drawable.lt_sq_home_page_label_09, R.drawable.lt_sq_home_page_label_10,
                                                        R.drawable.lt_sq_home_page_label_11, R.drawable.lt_sq_home_page_label_12)

    override fun convert(helper: BaseViewHolder, item: Any?) {
        // Every item must be a LabelLunTanHomeSearch or null; any other type in the list throws
        // ClassCastException here.
        bindLabel(helper,item as LabelLunTanHomeSearch?)
    }


    protected fun bindLabel(helper: BaseViewHolder, search: LabelLunTanHomeSearch?) {
        // A null item passes a null label text rather than skipping the row.
        helper.setText(R.id.sq_item_filtrate_label_tv, search?.showLabel)

        val sqItemFiltrateLabelSdv = helper.itemView?.findViewById<SimpleDraweeView>(R.id.sq_item_filtrate_label_sdv)

        // 按位置循环取标签背景图
        val intValue = sqHomePageLabelDrawableIdArray[helper.layoutPosition % sqHomePageLabelDrawableIdArray.size]

        // Backgrounds repeat every twelve rows: layoutPosition 13 gives 13 % 12 = 1, the second
        // drawable. If the view is missing from the layout, the safe call skips setting the image.
        sqItemFiltrateLabelSdv?.setImageURI(FrescoUtils.getUriByRes(intValue), sqItemFiltrateLabelSdv.context)

    }

}
