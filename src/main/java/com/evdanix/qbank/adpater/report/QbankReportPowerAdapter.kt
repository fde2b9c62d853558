/*
 * Binds each PointInfos to a report row with the point name, an arrow for how it moved and two
 * rows of stars, one for the rate before and one for the rate after. convert hands each item to
 * bindPowerItem, which sets the arrow and calls starNum for both star rows. starNum first calls
 * resetStars. On its first use, resetStars stores each star's layout image in the view's tag, and
 * it restores that image on every later bind. This keeps stars lit for an earlier item on a
 * recycled view from carrying over.
 */
package com.evdanix.qbank.adpater.report

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.report.ReportEntity

/**
 * @类： 报告巩固知识点列表
 */
class QbankReportPowerAdapter : BaseQuickAdapter<ReportEntity.PointInfos, QbankReportPowerAdapter.ReportPowerViewHodler>(R.layout.nqbank_item_report_power_view) {

    /**
     * Called by BaseQuickAdapter for each item it binds; all of the binding work is in
     * bindPowerItem.
     */
    override fun convert(helper: ReportPowerViewHodler, item: ReportEntity.PointInfos) {
        bindPowerItem(helper, item)
    }

    protected fun bindPowerItem(helper: ReportPowerViewHodler, item: ReportEntity.PointInfos) {
        helper.qbank_tv_r_pointname?.text=item.pointName
        //波动：-1 下降，0 持平，1 上升
        when(item.fluctuate){
            -1->{
                 // Only -1, 0 and 1 set an image; any other value leaves the arrow showing
                 // whatever it had before.
                 helper.qbank_iv_t_diline?.setImageResource(R.drawable.nqbank_report_down_daynight)
            }
            0->{
                helper.qbank_iv_t_diline?.setImageResource(R.drawable.nqbank_report_right_daynight)
            }
            1->{
                helper.qbank_iv_t_diline?.setImageResource(R.drawable.nqbank_report_up_daynight)
            }
        }
        // The before rate fills the left star row and the after rate the right, so a point that
        // went from 45 to 85 shows 2 stars, then 4.
        starNum(item.beforeAccuracRate, helper.qbank_ll_r_leftstart)
        starNum(item.afterAccuracRate, helper.qbank_ll_r_rightstart)

    }
    /**
     * Lights stars by rate band: (0,40) gives 1, [40,60) 2, [60,80) 3, [80,100) 4, and 100 or
     * above 5. For example, 65 lights 3. A rate of 0, below 0 or NaN lights none. Stars first go
     * back to the image the layout gave them, then the band's stars are set to the selected image.
     * lin needs ImageView children at indexes 0–4 for the top band, and a null lin fails the cast.
     */
    fun starNum(accuracRate: Float, lin: LinearLayout?):Unit{
        // Must run before any star is lit. The branches below only ever turn stars on, so without
        // the reset a recycled row would keep stars lit for an earlier item.
        resetStars(lin)
        //星星计算正确率一部分星两部分星
        if (accuracRate>0&&accuracRate<40){
            // The bands are half-open, so a rate of exactly 40 falls into the two-star branch, not
            // this one.
            val  iv_one = lin?.getChildAt(0) as ImageView
            iv_one.setImageResource(R.drawable.nqbank_report_star_sel_daynight)
        }else if (accuracRate>=40&&accuracRate<60){
            val  iv_one = lin?.getChildAt(0) as ImageView
            iv_one.setImageResource(R.drawable.nqbank_report_star_sel_daynight)
            val  iv_two = lin?.getChildAt(1) as ImageView
            iv_two.setImageResource(R.drawable.nqbank_report_star_sel_daynight)
        }else if (accuracRate>=60&&accuracRate<80){
            val  iv_one = lin?.getChildAt(0) as ImageView
            iv_one.setImageResource(R.drawable.nqbank_report_star_sel_daynight)
            val  iv_two = lin?.getChildAt(1) as ImageView
            iv_two.setImageResource(R.drawable.nqbank_report_star_sel_daynight)
            val  iv_three = lin?.getChildAt(2) as ImageView
            iv_three.setImageResource(R.drawable.nqbank_report_star_sel_daynight)
        }else if (accuracRate>=80&&accuracRate<100){
            val  iv_one = lin?.getChildAt(0) as ImageView
            iv_one.setImageResource(R.drawable.nqbank_report_star_sel_daynight)
            val  iv_two = lin?.getChildAt(1) as ImageView
            iv_two.setImageResource(R.drawable.nqbank_report_star_sel_daynight)
            val  iv_three = lin?.getChildAt(2) as ImageView
            iv_three.setImageResource(R.drawable.nqbank_report_star_sel_daynight)
            val  iv_four = lin?.getChildAt(3) as ImageView
            iv_four.setImageResource(R.drawable.nqbank_report_star_sel_daynight)
        }else if (accuracRate>=100){
            // There is no upper bound, so any rate of 100 or more, such as 120, lights all five.
            val  iv_one = lin?.getChildAt(0) as ImageView
            iv_one.setImageResource(R.drawable.nqbank_report_star_sel_daynight)
            val  iv_two = lin?.getChildAt(1) as ImageView
            iv_two.setImageResource(R.drawable.nqbank_report_star_sel_daynight)
            val  iv_three = lin?.getChildAt(2) as ImageView
            iv_three.setImageResource(R.drawable.nqbank_report_star_sel_daynight)
            val  iv_four = lin?.getChildAt(3) as ImageView
            iv_four.setImageResource(R.drawable.nqbank_report_star_sel_daynight)
            val  iv_five = lin?.getChildAt(4) as ImageView
            iv_five.setImageResource(R.drawable.nqbank_report_star_sel_daynight)
        }
    }

    /**
     * Leaves the row showing only what the layout defined, using each star's tag as its stored
     * default. Any other non-null tag already on a star would be read as that default. A null lin
     * or a row with no children does nothing.
     */
    private fun resetStars(lin: LinearLayout?) {
        for (i in 0 until (lin?.childCount ?: 0)) {
            // Children that are not ImageViews are skipped.
            val iv = lin?.getChildAt(i) as? ImageView ?: continue
            // Unit stands for a layout that gave no image, so that too is remembered.
            if (iv.tag == null) iv.tag = iv.drawable ?: Unit
            // A stored Unit casts to null, which clears the image back to none.
            iv.setImageDrawable(iv.tag as? Drawable)
        }
    }


     /**
      * Looks up the four views once per item view, so each bind only sets content.
      */
     class ReportPowerViewHodler(view: View): BaseViewHolder(view){
         var qbank_tv_r_pointname: TextView
         //知识点起始的星级
         var qbank_ll_r_leftstart: LinearLayout
         //2个知识点的波动图标箭头
         var qbank_iv_t_diline: ImageView
         // 知识点结束的星级
         var qbank_ll_r_rightstart: LinearLayout

         init {
             qbank_tv_r_pointname = view.findViewById(R.id.qbank_tv_r_pointname)
             qbank_ll_r_leftstart = view.findViewById(R.id.qbank_ll_r_leftstart)
             qbank_iv_t_diline = view.findViewById(R.id.qbank_iv_t_diline)
             qbank_ll_r_rightstart = view.findViewById(R.id.qbank_ll_r_rightstart)

         }
    }
}
