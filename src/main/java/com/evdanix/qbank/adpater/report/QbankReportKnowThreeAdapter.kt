/*
 * Binds each child knowledge point inside an expanded report row: its name, the count text from
 * QbankReportKnowOneAdapter.spanHelper, and a lower divider line. BaseQuickAdapter supplies
 * mContext and mData and calls convert for each item. setParentLastIndex decides whether the final
 * item hides its divider.
 */
package com.evdanix.qbank.adpater.report

import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.report.ReportEntity

class QbankReportKnowThreeAdapter : BaseQuickAdapter<ReportEntity.PointInfos, QbankReportKnowThreeAdapter.KnowThreeViewHolder>(R.layout.nqbank_item_report_know_three) {
    /**
     * Only when this is true does the final child drop its divider.
     */
    private var parentLastIndex : Boolean = false
    override fun convert(helper: KnowThreeViewHolder, item: ReportEntity.PointInfos?) {
        helper.qbank_tv_ithree_title?.text = item?.pointName
        val hasNumberMap = item?.hasNumberMap
        var  stringBuilder: SpannableStringBuilder = QbankReportKnowOneAdapter.spanHelper.spannableStrColor(mContext,hasNumberMap?.totleCount.toString(),hasNumberMap?.rightCount.toString())
        helper.qbank_tv_ithree_content?.text = stringBuilder
        // Reset to visible first because a recycled holder may still be INVISIBLE from binding a
        // last item. The last item is found by equality against the final element of mData.
        helper.qbank_v_ithree_line2?.visibility = View.VISIBLE
        if (item == mData.get(mData.size-1) && parentLastIndex){
            helper.qbank_v_ithree_line2?.visibility = android.view.View.INVISIBLE
        }

    }

    fun setParentLastIndex(lastIndex: Boolean) {
        parentLastIndex = lastIndex
    }

    /**
     * Looks up the three views once per holder, so convert does not search for them again.
     */
    class KnowThreeViewHolder(item : View) : BaseViewHolder(item)
    {
        var qbank_v_ithree_line2 : View
        var qbank_tv_ithree_title : TextView
        var qbank_tv_ithree_content : TextView
        init {
            qbank_v_ithree_line2 = item.findViewById(R.id.qbank_v_ithree_line2)
            qbank_tv_ithree_title = item.findViewById(R.id.qbank_tv_ithree_title)
            qbank_tv_ithree_content = item.findViewById(R.id.qbank_tv_ithree_content)

        }
    }
}
